package com.fennenex.stories;

import a0.n;
import a0.t.b.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

/**
 * Writes the same message as ActiveArtistClickedLogger, so log output alone can't show which one
 * ran.
 */
final class ActiveArtistClickedSecondLogger extends m implements l<Context, n> {
    public static final ActiveArtistClickedSecondLogger INSTANCE = new ActiveArtistClickedSecondLogger();

    ActiveArtistClickedSecondLogger() {
        super(1);
    }

    public final void logActiveArtistClickedSecond(Context it) {
        a0.t.c.l.e(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoryActiveArtistClicked()");
    }

    @Override
    public n i(Context context) {
        logActiveArtistClickedSecond(context);
        return n.a;
    }
}
