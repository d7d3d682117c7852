package com.fennenex.stories;

import a0.n;
import a0.t.b.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

/**
 * Default exhibition-open handler: the context goes only to l.e, then one fixed debug line is
 * written.
 */
final class ExhibitionOpenLogger extends m implements l<Context, n> {
    public static final ExhibitionOpenLogger INSTANCE = new ExhibitionOpenLogger();

    ExhibitionOpenLogger() {
        super(1);
    }

    public final void logExhibitionOpen(Context it) {
        a0.t.c.l.e(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoriesExhibitionOpen()");
    }

    @Override
    public n i(Context context) {
        logExhibitionOpen(context);
        return n.a;
    }
}
