/*
 * Supplies a stateless one-argument function that, when invoked with a non-null context, writes
 * one fixed debug line under the STORIES_CALLBACKS tag and returns Unit.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

/**
 * Default active-artist-clicked handler; the context is handed to checkNotNullParameter and otherwise unused.
 */
final class ActiveArtistClickedLogger extends Lambda<Unit> implements Function1<Context, Unit> {
    public static final ActiveArtistClickedLogger INSTANCE = new ActiveArtistClickedLogger();

    ActiveArtistClickedLogger() {
        // The arity of one passed to the Kotlin Lambda base matches the single Context parameter
        // of invoke.
        super(1);
    }

    public final void logActiveArtistClicked(Context it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Log.d("STORIES_CALLBACKS", "onStoryActiveArtistClicked()");
    }

    @Override
    public Unit invoke(Context context) {
        logActiveArtistClicked(context);
        return Unit.INSTANCE;
    }
}
