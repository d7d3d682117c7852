/*
 * Supplies the stateless two-argument function that StoriesCallbacks starts with for tap skips,
 * turning each call into one debug line after null checks on the context and Direction.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

final class TapToSkipLogger extends Lambda<Unit> implements Function2<Context, StoriesCallbacks.Direction, Unit> {
    public static final TapToSkipLogger INSTANCE = new TapToSkipLogger();

    TapToSkipLogger() {
        super(2);
    }

    public final void logTapToSkip(Context context, StoriesCallbacks.Direction direction) {
        Intrinsics.checkNotNullParameter(context, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(direction, "direction");
        // PREVIOUS logs onStoryTapToSkip(PREVIOUS); the lowercase analytics name is not used here.
        Log.d("STORIES_CALLBACKS", "onStoryTapToSkip(" + direction + ")");
    }

    @Override
    public Unit invoke(Context context, StoriesCallbacks.Direction direction) {
        logTapToSkip(context, direction);
        return Unit.INSTANCE;
    }
}
