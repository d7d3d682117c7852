/*
 * Supplies the stateless six-argument function that StoriesCallbacks starts with for a played
 * story; invoke unboxes the two Long arguments and passes everything to a method that writes one
 * debug line.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

import com.fennenex.stories.models.Artist;

final class StoryPlayedLogger extends Lambda<Unit> implements Function6<Context, Artist, Integer, Long, Long, String, Unit> {
    public static final StoryPlayedLogger INSTANCE = new StoryPlayedLogger();

    StoryPlayedLogger() {
        super(6);
    }

    public final void logStoryPlayed(Context context, Artist artist, Integer id, long durationMs, long progressPercent, String action) {
        Intrinsics.checkNotNullParameter(context, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(artist, "<anonymous parameter 1>");
        // id and action are not null-checked; a null id prints as null and action is not logged.
        // For id 7, 3000 ms and 50, the line reads onStoryPlayed(id: 7, duration: 3000 - 50%).
        Log.d("STORIES_CALLBACKS", "onStoryPlayed(id: " + id + ", duration: " + durationMs + " - " + progressPercent + "%)");
    }

    @Override
    public Unit invoke(Context context, Artist artist, Integer id, Long durationMs, Long progressPercent, String action) {
        logStoryPlayed(context, artist, id, durationMs.longValue(), progressPercent.longValue(), action);
        return Unit.INSTANCE;
    }
}
