package com.fennenex.stories;

import a0.n;
import a0.t.b.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

/**
 * Default exhibition-closed handler: the context goes only to l.e, then one fixed debug line is
 * written.
 */
final class ExhibitionClosedLogger extends m implements l<Context, n> {
    public static final ExhibitionClosedLogger INSTANCE = new ExhibitionClosedLogger();

    ExhibitionClosedLogger() {
        super(1);
    }

    public final void logExhibitionClosed(Context it) {
        a0.t.c.l.e(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoriesExhibitionClosed()");
    }

    @Override
    public n i(Context context) {
        logExhibitionClosed(context);
        return n.a;
    }
}
