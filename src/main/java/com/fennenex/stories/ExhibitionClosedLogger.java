/*
 * Supplies the shared stateless handler that StoriesCallbacks starts with as its exhibition-closed
 * callback; invoke forwards to the logging method and returns Unit.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

/**
 * Default exhibition-closed handler: the context goes only to checkNotNullParameter, then one fixed debug line is
 * written.
 */
final class ExhibitionClosedLogger extends Lambda<Unit> implements Function1<Context, Unit> {
    public static final ExhibitionClosedLogger INSTANCE = new ExhibitionClosedLogger();

    ExhibitionClosedLogger() {
        super(1);
    }

    public final void logExhibitionClosed(Context it) {
        // A null context makes this check throw before anything is logged, naming the parameter
        // it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoriesExhibitionClosed()");
    }

    @Override
    public Unit invoke(Context context) {
        logExhibitionClosed(context);
        return Unit.INSTANCE;
    }
}
