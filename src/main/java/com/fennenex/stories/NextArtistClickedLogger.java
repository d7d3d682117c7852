/*
 * Works as a Kotlin function object: Context in, Unit out. Calling it writes a debug line under
 * the tag STORIES_CALLBACKS. INSTANCE is the shared instance, so the class itself keeps no state.
 */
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
final class NextArtistClickedLogger extends Lambda<Unit> implements Function1<Context, Unit> {
    public static final NextArtistClickedLogger INSTANCE = new NextArtistClickedLogger();

    NextArtistClickedLogger() {
        // 1 is the arity Lambda reports, matching Function1's single Context parameter.
        super(1);
    }

    public final void logNextArtistClicked(Context it) {
        // Throws when it is given a null Context, before anything is logged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoryActiveArtistClicked()");
    }

    @Override
    public Unit invoke(Context context) {
        logNextArtistClicked(context);
        return Unit.INSTANCE;
    }
}
