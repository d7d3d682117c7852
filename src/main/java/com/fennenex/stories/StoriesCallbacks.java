package com.fennenex.stories;

import a0.n;
import a0.t.b.l;
import a0.t.b.p;
import a0.t.b.q;
import a0.t.b.t_2;

import android.content.Context;

import com.fennenex.stories.models.Artist;

/**
 * One static handler per stories event; each default only writes a debug line.
 */
public final class StoriesCallbacks {
    private StoriesCallbacks() {
    }

    /**
     * Starts as null, so getUnusedCallback returns null while this stays unset; check before
     * invoking.
     */
    private static l<? super Context, n> unusedCallback = null;

    /**
     * Arguments in order: context, artist, an Integer, two longs and a string.
     */
    private static t_2<? super Context, ? super Artist, ? super Integer, ? super Long, ? super Long, ? super String, n> storyPlayedCallback = StoryPlayedLogger.INSTANCE;
    private static l<? super Context, n> exhibitionOpenCallback = ExhibitionOpenLogger.INSTANCE;
    private static l<? super Context, n> exhibitionClosedCallback = ExhibitionClosedLogger.INSTANCE;
    private static q<? super Context, ? super String, ? super String, n> storyOpenSongCallback = StoryOpenSongLogger.INSTANCE;
    private static p<? super Context, ? super Direction, n> tapToSkipCallback = TapToSkipLogger.INSTANCE;
    private static p<? super Context, ? super Direction, n> swipeToSkipCallback = SwipeToSkipLogger.INSTANCE;
    private static l<? super Context, n> activeArtistClickedCallback = ActiveArtistClickedLogger.INSTANCE;
    /**
     * Its default logs the same text as activeArtistClickedCallback, so the log can't tell them
     * apart.
     */
    private static l<? super Context, n> activeArtistLoggedCallback = ActiveArtistClickedSecondLogger.INSTANCE;

    public static final StoriesCallbacks instance = new StoriesCallbacks();

    /**
     * Each constant carries the lowercase string used as its analytics value, e.g. NEXT gives
     * "next".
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

    /**
     * These casts are unchecked; erasure means nothing is verified at runtime, and a null field
     * comes back as null.
     */
    public final l<Context, n> getUnusedCallback() {
        return (l<Context, n>) unusedCallback;

    }

    public final l<Context, n> getActiveArtistClickedCallback() {
        return (l<Context, n>) activeArtistClickedCallback;
    }


    public final l<Context, n> getActiveArtistLoggedCallback() {
        return (l<Context, n>) activeArtistLoggedCallback;
    }

    public final l<Context, n> getExhibitionClosedCallback() {
        return (l<Context, n>) exhibitionClosedCallback;
    }

    public final l<Context, n> getExhibitionOpenCallback() {
        return (l<Context, n>) exhibitionOpenCallback;
    }

    public final q<Context, String, String, n> getStoryOpenSongCallback() {
        return (q<Context, String, String, n>) storyOpenSongCallback;
    }

    public final t_2<Context, Artist, Integer, Long, Long, String, n> getStoryPlayedCallback() {
        return (t_2<Context, Artist, Integer, Long, Long, String, n>) storyPlayedCallback;
    }

    public final p<Context, Direction, n> getTapToSkipCallback() {
        return (p<Context, Direction, n>) tapToSkipCallback;
    }

    public final p<Context, Direction, n> getSwipeToSkipCallback() {
        return (p<Context, Direction, n>) swipeToSkipCallback;
    }

}
