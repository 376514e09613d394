/*
 * Defines an abstract base for block codecs in which each unit of unitBytes raw bytes corresponds
 * to unitChars encoded bytes, with optional splitting of output into lines. Subclasses implement
 * process and isInAlphabet, and process writes its output into the growable buffer held by a
 * CodecContext. decode makes two process calls: first with all the data, then with length -1 to
 * mark the end of input. It then copies whatever is still unread out of that buffer.
 */
package codec.basen;

public abstract class BaseNCodec {
	@Deprecated
    protected final byte defaultPad = 61;
    private final int lineSeparatorLength;
    private final int unitBytes;
    private final int unitChars;
    protected final int lineLength;	
    protected final byte pad;

    /**
     * Delegates with a pad of 61, the same value as defaultPad.
     */
    protected BaseNCodec(int unitBytes, int unitChars, int lineLength, int lineSeparatorLength) {
        this(unitBytes, unitChars, lineLength, lineSeparatorLength, (byte) 61);
    }

    protected BaseNCodec(int unitBytes, int unitChars, int lineLength, int lineSeparatorLength, byte pad) {
        int chunked = 0;
        this.unitBytes = unitBytes;
        this.unitChars = unitChars;
        // Lines are split only when both a positive line length and a non-empty separator are
        // given; otherwise lineLength is stored as 0, which getEncodedLength reads as "no line
        // splitting".
        if (lineLength > 0 && lineSeparatorLength > 0) {
            chunked = 1;
        }
        // Line length is rounded down to a whole number of encoded units
        if (chunked != 0) {
            // For example, unitChars 4 and lineLength 78 give 78 / 4 = 19 units, times 4 = 76.
            lineLength = (lineLength / unitChars) * unitChars;
        } else {
            lineLength = 0;
        }
        this.lineLength = lineLength;
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }

    /**
     * On first use this allocates a buffer of the default size and resets both positions. On later
     * calls it doubles the length, keeping the contents and positions.
     */
    private byte[] initBuffer(CodecContext context) {
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] copyOf = new byte[(context.buffer.length * 2)];
            System.arraycopy(context.buffer, 0, copyOf, 0, context.buffer.length);
            context.buffer = copyOf;
        }
        return context.buffer;
    }

    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * Counts the bytes written by process that readResults has not yet copied out; 0 when no
     * buffer exists.
     */
    int available(CodecContext context) {
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * Subclasses append output to context.buffer at context.pos; decode passes length -1 as the
     * end-of-input call.
     */
    abstract void process(byte[] data, int offset, int length, CodecContext context);

    protected abstract boolean isInAlphabet(byte value);

    /**
     * Grows the buffer at most one step (the first allocation or one doubling) per call when it is
     * missing or has fewer than size bytes free past pos.
     */
    protected byte[] ensureBufferSize(int size, CodecContext context) {
        if (context.buffer == null || context.buffer.length < context.pos + size) {
            return initBuffer(context);
        }
        return context.buffer;
    }

    /**
     * Copies up to length unread bytes and advances readPos. Once everything is read, the buffer
     * is dropped so the next ensureBufferSize starts a fresh one. With no buffer it returns -1
     * after eof and 0 otherwise.
     */
    int readResults(byte[] target, int offset, int length, CodecContext context) {
        int min;
        if (context.buffer != null) {
            min = Math.min(available(context), length);
            System.arraycopy(context.buffer, context.readPos, target, offset, min);
            context.readPos += min;
            if (context.readPos >= context.pos) {
                context.buffer = null;
            }
        } else {
            min = context.eof ? -1 : 0;
        }
        return min;
    }

    /**
     * A null or empty input is returned as the same reference. If process produced nothing, pos
     * and readPos are both 0 and an empty array is returned.
     */
    public byte[] decode(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        CodecContext codeContext = new CodecContext();
        process(data, 0, data.length, codeContext);
        process(data, 0, -1, codeContext);
        // The result is sized exactly to the unread bytes, so readResults fills it completely.
        byte[] result = new byte[(codeContext.pos - codeContext.readPos)];
        readResults(result, 0, result.length, codeContext);
        return result;
    }

    /**
     * Stops at the first byte that is either the pad value or in the subclass alphabet; a null
     * array gives false.
     */
    protected boolean containsAlphabetOrPad(byte[] data) {
        boolean z = false;
        if (data == null) {
            return false;
        }
        for (byte b : data) {
            if (this.pad == b || isInAlphabet(b)) {
                return true;
            }
        }
        return z;
    }

    /**
     * For example, with unitBytes 3, unitChars 4 and 10 input bytes: (10 + 3 - 1) / 3 = 4 units,
     * so 16 chars. With lineLength 76 and a separator of 2, (76 + 16 - 1) / 76 = 1 line, so 18.
     * The last partial line also counts a separator.
     */
    public long getEncodedLength(byte[] data) {
        long length = (long) (((data.length + this.unitBytes) - 1) / this.unitBytes) * this.unitChars;
        // Line separators are added only when output is split into lines
        return this.lineLength > 0 ? length + ((((((long) this.lineLength) + length) - 1) / ((long) this.lineLength)) * ((long) this.lineSeparatorLength)) : length;
    }
}
