/*
 * Runs onTick repeatedly on a Handler's thread: start posts the task once, each run ticks and
 * reposts itself after intervalMillis, and stop clears the flag and removes any pending post.
 */
package com.fennenex.stories;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;

public abstract class RepeatingTask implements Runnable {

    private final Handler handler;
    private final long intervalMillis;

    private boolean running;

    public RepeatingTask(Handler handler, long intervalMillis) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        this.intervalMillis = intervalMillis;
    }

    public abstract void onTick();

    public final void start() {
        if (!running) {
            running = true;
            handler.post(this);
        }
    }

    public final void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Checking the flag here keeps a run that still reaches the handler after stop from
        // ticking or reposting.
        if (running) {
            onTick();
            handler.postDelayed(this, intervalMillis);
        }
    }

}
