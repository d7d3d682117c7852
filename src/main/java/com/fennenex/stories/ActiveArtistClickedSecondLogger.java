package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

/**
 * Writes the same message as ActiveArtistClickedLogger, so log output alone can't show which one
 * ran.
 */
final class ActiveArtistClickedSecondLogger extends Lambda<Unit> implements Function1<Context, Unit> {
    public static final ActiveArtistClickedSecondLogger INSTANCE = new ActiveArtistClickedSecondLogger();

    ActiveArtistClickedSecondLogger() {
        super(1);
    }

    public final void logActiveArtistClickedSecond(Context it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoryActiveArtistClicked()");
    }

    @Override
    public Unit invoke(Context context) {
        logActiveArtistClickedSecond(context);
        return Unit.INSTANCE;
    }
}
