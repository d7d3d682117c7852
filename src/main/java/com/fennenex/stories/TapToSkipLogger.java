package com.fennenex.stories;

import a0.n;
import a0.t.b.p;
import a0.t.c.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

final class TapToSkipLogger extends m implements p<Context, StoriesCallbacks.Direction, n> {
    public static final TapToSkipLogger INSTANCE = new TapToSkipLogger();

    TapToSkipLogger() {
        super(2);
    }

    /**
     * Concatenation uses the enum's name, e.g. TOP, not getAnalyticParameterName.
     */
    public final void logTapToSkip(Context context, StoriesCallbacks.Direction direction) {
        l.e(context, "<anonymous parameter 0>");
        l.e(direction, "direction");
        Log.d("STORIES_CALLBACKS", "onStoryTapToSkip(" + direction + ")");
    }

    @Override
    public n h(Context context, StoriesCallbacks.Direction direction) {
        logTapToSkip(context, direction);
        return n.a;
    }
}
