/*
 * Manages java.util.Timer threads for ActivityMotionelf, each running one task at a fixed rate on
 * its own background thread. The local-info and download timers start in the constructor, and the
 * request timer starts only when startRequestTimer is called. Each start method does nothing while
 * its timer exists. Each stop method cancels and clears its timer, so a later start builds a fresh
 * Timer.
 */
package com.game.motionelf.activity;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    final ActivityMotionelf activity;

    private Timer spareTimer;
    private Timer downloadTimer;
    private Timer requestTimer;
    private Timer localInfoTimer;

    public TimerManager(ActivityMotionelf activity) {
        super();

        this.activity = activity;

        this.spareTimer = null;
        this.downloadTimer = null;
        this.requestTimer = null;
        this.localInfoTimer = null;

        // Both timers are scheduled inside the constructor, and the download task has zero delay.
        // scheduleRefresh may therefore run on its timer thread before the caller has finished
        // setting up.
        startLocalInfoTimer();
        startDownloadTimer();
    }

    public void startLocalInfoTimer() {
        if (this.localInfoTimer == null) {
            this.localInfoTimer = new Timer("TIMER_LOCALINFO");

            TimerTask task = new LocalInfoTimerTask(this);

            // First run after 2000 ms, then every 3000 ms. With fixed-rate scheduling, a late run
            // is followed by quicker runs until the schedule catches up.
            this.localInfoTimer.scheduleAtFixedRate(task, 2000L, 3000L);
        }
    }

    public void startRequestTimer() {
        if (this.requestTimer == null) {
            this.requestTimer = new Timer("TIMER_REQUEST");

            TimerTask task = new RequestTimerTask(this);

            // Zero delay: syncAccountData runs as soon as the timer thread starts, then every 3000
            // ms.
            this.requestTimer.scheduleAtFixedRate(task, 0L, 3000L);
        }
    }

    public void startDownloadTimer() {
        if (this.downloadTimer == null) {
            this.downloadTimer = new Timer("TIMER_DOWNLOAD");

            TimerTask task = new DownloadTimerTask(this);

            // Zero delay, then every 1000 ms, which makes it the most frequent of these timers.
            this.downloadTimer.scheduleAtFixedRate(task, 0L, 1000L);
        }
    }

    public void stopSpareTimer() {
        if (this.spareTimer != null) {
            this.spareTimer.cancel();
            this.spareTimer = null;
        }
    }

    public void stopDownloadTimer() {
        if (this.downloadTimer != null) {
            this.downloadTimer.cancel();
            this.downloadTimer = null;
        }
    }

    public void stopRequestTimer() {
        if (this.requestTimer != null) {
            this.requestTimer.cancel();
            this.requestTimer = null;
        }
    }

    public void stopLocalInfoTimer() {
        if (this.localInfoTimer != null) {
            this.localInfoTimer.cancel();
            this.localInfoTimer = null;
        }
    }

    /**
     * Cancels every timer this class holds. Cancel stops future runs but does not interrupt a task
     * that is already executing.
     */
    public void stopAllTimers() {
        stopSpareTimer();
        stopDownloadTimer();
        stopRequestTimer();
        stopLocalInfoTimer();
    }
}
