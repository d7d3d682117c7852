package com.fennenex.stories;

import a0.n;
import a0.t.b.q;
import a0.t.c.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

/**
 * Default open-song handler; neither string reaches the log, and the second is never passed to
 * l.e.
 */
final class StoryOpenSongLogger extends m implements q<Context, String, String, n> {
    public static final StoryOpenSongLogger INSTANCE = new StoryOpenSongLogger();

    StoryOpenSongLogger() {
        super(3);
    }

    public final void logStoryOpenSong(Context context, String first, String second) {
        l.e(context, "<anonymous parameter 0>");
        l.e(first, "<anonymous parameter 1>");
        Log.d("STORIES_CALLBACKS", "storyOpenSong()");
    }

    @Override
    public n f(Context context, String str, String str2) {
        logStoryOpenSong(context, (String) str, (String) str2);
        return n.a;
    }
}
