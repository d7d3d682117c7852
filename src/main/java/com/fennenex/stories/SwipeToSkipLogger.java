/*
 * Supplies the stateless two-argument function that StoriesCallbacks starts with for swipe skips;
 * invoke passes the context and Direction on and returns Unit.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

final class SwipeToSkipLogger extends Lambda<Unit> implements Function2<Context, StoriesCallbacks.Direction, Unit> {
    public static final SwipeToSkipLogger INSTANCE = new SwipeToSkipLogger();

    SwipeToSkipLogger() {
        super(2);
    }

    public final void logSwipeToSkip(Context context, StoriesCallbacks.Direction direction) {
        Intrinsics.checkNotNullParameter(context, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(direction, "direction");
        // A null context or direction fails the checks above, and the enum's toString gives the
        // constant name, so BOTTOM logs onStorySwipeToSkip(BOTTOM).
        Log.d("STORIES_CALLBACKS", "onStorySwipeToSkip(" + direction + ")");
    }

    @Override
    public Unit invoke(Context context, StoriesCallbacks.Direction direction) {
        logSwipeToSkip(context, direction);
        return Unit.INSTANCE;
    }
}
