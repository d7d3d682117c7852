/*
 * Holds one process-wide set of story event callbacks in static fields, each preset to a logging
 * default except the see-more one, and exposes them through getters on the single shared instance.
 * Callers fetch a function and invoke it with a Context plus the event data, such as a Direction
 * for tap or swipe skips. Each getter casts its wildcard-typed field to an exact function type.
 */
package com.fennenex.stories;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

import android.content.Context;

import com.fennenex.stories.models.Artist;

public final class StoriesCallbacks {
    private StoriesCallbacks() {
    }

    /**
     * Starts as null, so getSeeMoreCallback returns null while this stays unset; check before
     * invoking.
     */
    private static Function1<? super Context, Unit> seeMoreCallback = null;

    /**
     * Arguments in order: context, artist, story id, duration in ms, progress percent and action.
     */
    private static Function6<? super Context, ? super Artist, ? super Integer, ? super Long, ? super Long, ? super String, Unit> storyPlayedCallback = StoryPlayedLogger.INSTANCE;
    private static Function1<? super Context, Unit> exhibitionOpenCallback = ExhibitionOpenLogger.INSTANCE;
    private static Function1<? super Context, Unit> exhibitionClosedCallback = ExhibitionClosedLogger.INSTANCE;
    /**
     * Receives the context followed by two strings, which the default handler names artistDns and
     * songDns.
     */
    private static Function3<? super Context, ? super String, ? super String, Unit> storyOpenSongCallback = StoryOpenSongLogger.INSTANCE;
    /**
     * Tap and swipe skips share one signature, so the same Direction values describe either
     * gesture.
     */
    private static Function2<? super Context, ? super Direction, Unit> tapToSkipCallback = TapToSkipLogger.INSTANCE;
    private static Function2<? super Context, ? super Direction, Unit> swipeToSkipCallback = SwipeToSkipLogger.INSTANCE;
    private static Function1<? super Context, Unit> activeArtistClickedCallback = ActiveArtistClickedLogger.INSTANCE;
    private static Function1<? super Context, Unit> nextArtistClickedCallback = NextArtistClickedLogger.INSTANCE;

    public static final StoriesCallbacks instance = new StoriesCallbacks();

    /**
     * Each constant carries a lowercase name for analytics, while the default loggers print the
     * constant itself via toString, for example NEXT rather than next.
     */
    public enum Direction {
        NEXT("next"),
        PREVIOUS("previous"),
        BOTTOM("bottom"),
        TOP("top");

        private final String analyticParameterName;

        Direction(String analyticParameterName) {
            this.analyticParameterName = analyticParameterName;
        }

        public final String getAnalyticParameterName() {
            return analyticParameterName;
        }
    }

    public final Function1<Context, Unit> getSeeMoreCallback() {
        // The unchecked cast drops the wildcard bound without any runtime check; narrowing to
        // Context holds because a function taking a supertype of Context also accepts a Context.
        return (Function1<Context, Unit>) seeMoreCallback;

    }

    public final Function1<Context, Unit> getActiveArtistClickedCallback() {
        return (Function1<Context, Unit>) activeArtistClickedCallback;
    }


    public final Function1<Context, Unit> getNextArtistClickedCallback() {
        return (Function1<Context, Unit>) nextArtistClickedCallback;
    }

    public final Function1<Context, Unit> getExhibitionClosedCallback() {
        return (Function1<Context, Unit>) exhibitionClosedCallback;
    }

    public final Function1<Context, Unit> getExhibitionOpenCallback() {
        return (Function1<Context, Unit>) exhibitionOpenCallback;
    }

    public final Function3<Context, String, String, Unit> getStoryOpenSongCallback() {
        return (Function3<Context, String, String, Unit>) storyOpenSongCallback;
    }

    public final Function6<Context, Artist, Integer, Long, Long, String, Unit> getStoryPlayedCallback() {
        // The default handler unboxes the duration and progress Longs, so passing null for either
        // to it throws.
        return (Function6<Context, Artist, Integer, Long, Long, String, Unit>) storyPlayedCallback;
    }

    public final Function2<Context, Direction, Unit> getTapToSkipCallback() {
        return (Function2<Context, Direction, Unit>) tapToSkipCallback;
    }

    public final Function2<Context, Direction, Unit> getSwipeToSkipCallback() {
        return (Function2<Context, Direction, Unit>) swipeToSkipCallback;
    }

}
