package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

/**
 * Default exhibition-open handler: the context goes only to checkNotNullParameter, then one fixed debug line is
 * written.
 */
final class ExhibitionOpenLogger extends Lambda<Unit> implements Function1<Context, Unit> {
    public static final ExhibitionOpenLogger INSTANCE = new ExhibitionOpenLogger();

    ExhibitionOpenLogger() {
        super(1);
    }

    public final void logExhibitionOpen(Context it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoriesExhibitionOpen()");
    }

    @Override
    public Unit invoke(Context context) {
        logExhibitionOpen(context);
        return Unit.INSTANCE;
    }
}
