package com.fennenex.stories;

import a0.n;
import a0.t.b.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

/**
 * Default active-artist-clicked handler; the context is handed to l.e and otherwise unused.
 */
final class ActiveArtistClickedLogger extends m implements l<Context, n> {
    public static final ActiveArtistClickedLogger INSTANCE = new ActiveArtistClickedLogger();

    ActiveArtistClickedLogger() {
        super(1);
    }

    public final void logActiveArtistClicked(Context it) {
        a0.t.c.l.e(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoryActiveArtistClicked()");
    }

    @Override
    public n i(Context context) {
        logActiveArtistClicked(context);
        return n.a;
    }
}
