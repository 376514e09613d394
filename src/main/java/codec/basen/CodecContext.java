package codec.basen;

/**
 * Working state of one encode or decode run: the output buffer, its write and read cursors, and
 * whether the end of the input was reached.
 */
class CodecContext {
    byte[] buffer;
    int pos;
    int readPos;
    boolean eof;

    CodecContext() {
    }
}
