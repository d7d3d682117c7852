/*
 * Supplies the stateless three-argument function that StoriesCallbacks starts with for opening a
 * song; invoke hands all three arguments to the logging method and returns Unit.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

/**
 * Default open-song handler; neither string reaches the log, and songDns is never passed to
 * checkNotNullParameter.
 */
final class StoryOpenSongLogger extends Lambda<Unit> implements Function3<Context, String, String, Unit> {
    public static final StoryOpenSongLogger INSTANCE = new StoryOpenSongLogger();

    StoryOpenSongLogger() {
        super(3);
    }

    public final void logStoryOpenSong(Context context, String artistDns, String songDns) {
        Intrinsics.checkNotNullParameter(context, "<anonymous parameter 0>");
        // A null context or artistDns makes these checks throw, naming the anonymous parameter
        // slot, before the fixed line is logged.
        Intrinsics.checkNotNullParameter(artistDns, "<anonymous parameter 1>");
        Log.d("STORIES_CALLBACKS", "storyOpenSong()");
    }

    @Override
    public Unit invoke(Context context, String artistDns, String songDns) {
        logStoryOpenSong(context, artistDns, songDns);
        return Unit.INSTANCE;
    }
}
