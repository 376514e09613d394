/*
 * Owns a background HandlerThread and an optional outside handler for ActivityMotionelf.
 * startThread creates the thread and wraps its looper in a ThreadMessageHandler. postToThread
 * queues messages on that thread, dispatchMessage sends to the handler given through setHandler,
 * and stopThread quits the thread. Both send methods silently drop the message when their target
 * is absent.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class HandlerThreadHolder {
    final ActivityMotionelf activity;
    Handler handler;

    private HandlerThread handlerThread;
    private Handler threadHandler;

    public HandlerThreadHolder(ActivityMotionelf activity) {
        super();

        this.activity = activity;

        this.handler = null;
        this.threadHandler = null;
        this.handlerThread = null;
    }

    /**
     * Calling this while the thread exists does nothing. After stopThread, a new thread and a new
     * ThreadMessageHandler are created.
     */
    public void startThread() {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("MAIN_HANDLER_THR");
            this.handlerThread.start();

            this.threadHandler = new ThreadMessageHandler(this, this.handlerThread.getLooper());
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void dispatchMessage(Message message) {
        if (this.handler != null) {
            this.handler.sendMessage(message);
        }
    }

    public void stopThread() {
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    /**
     * The check is on handlerThread, not threadHandler, so once stopThread has run, messages are
     * dropped rather than sent to the quit looper.
     */
    public void postToThread(Message message) {
        if (this.handlerThread != null) {
            this.threadHandler.sendMessage(message);
        }
    }
}
