package com.fennenex.stories;

import a0.n;
import a0.t.b.t_2;
import a0.t.c.l;
import a0.t.c.m;

import android.content.Context;
import android.util.Log;

import com.fennenex.stories.models.Artist;

final class StoryPlayedLogger extends m implements t_2<Context, Artist, Integer, Long, Long, String, n> {
    public static final StoryPlayedLogger INSTANCE = new StoryPlayedLogger();

    StoryPlayedLogger() {
        super(6);
    }

    /**
     * The longs print as a range with a percent sign, e.g. 0 and 50 give "duration: 0 - 50%".
     */
    public final void logStoryPlayed(Context context, Artist artist, Integer id, long startDuration, long endDuration, String name) {
        l.e(context, "<anonymous parameter 0>");
        l.e(artist, "<anonymous parameter 1>");
        Log.d("STORIES_CALLBACKS", "onStoryPlayed(id: " + id + ", duration: " + startDuration + " - " + endDuration + "%)");
    }

    @Override
    public n e(Context context, Artist artist, Integer num, Long l2, Long l3, String str) {
        // Both Longs are unboxed here, so a null for either throws NullPointerException before
        // anything is logged.
        logStoryPlayed(context, artist, num, l2.longValue(), l3.longValue(), str);
        return n.a;
    }
}
