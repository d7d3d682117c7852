package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

/**
 * Default open-song handler; neither string reaches the log, and the second is never passed to
 * checkNotNullParameter.
 */
final class StoryOpenSongLogger extends Lambda<Unit> implements Function3<Context, String, String, Unit> {
    public static final StoryOpenSongLogger INSTANCE = new StoryOpenSongLogger();

    StoryOpenSongLogger() {
        super(3);
    }

    public final void logStoryOpenSong(Context context, String first, String second) {
        Intrinsics.checkNotNullParameter(context, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(first, "<anonymous parameter 1>");
        Log.d("STORIES_CALLBACKS", "storyOpenSong()");
    }

    @Override
    public Unit invoke(Context context, String str, String str2) {
        logStoryOpenSong(context, (String) str, (String) str2);
        return Unit.INSTANCE;
    }
}
