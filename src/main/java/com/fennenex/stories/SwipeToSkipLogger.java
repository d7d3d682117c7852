package com.fennenex.stories;

import a0.n;
import a0.t.b.p;
import a0.t.c.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

final class SwipeToSkipLogger extends m implements p<Context, StoriesCallbacks.Direction, n> {
    public static final SwipeToSkipLogger INSTANCE = new SwipeToSkipLogger();

    SwipeToSkipLogger() {
        super(2);
    }

    /**
     * Logs the enum constant name, e.g. NEXT, not its analytic parameter name.
     */
    public final void logSwipeToSkip(Context context, StoriesCallbacks.Direction direction) {
        l.e(context, "<anonymous parameter 0>");
        l.e(direction, "direction");
        Log.d("STORIES_CALLBACKS", "onStorySwipeToSkip(" + direction + ")");
    }

    @Override
    public n h(Context context, StoriesCallbacks.Direction direction) {
        logSwipeToSkip(context, direction);
        return n.a;
    }
}
