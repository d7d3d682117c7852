/*
 * Opens the stories player the way the Dart side would: StoriesPlugin on a FlutterActivity host
 * receives openStories and starts StoriesExhibitionActivity. The tests check which artist and
 * story play first, what is left out, and how swipes and taps move through them. Video URLs point
 * at a local HTTP server that answers playlists but never their segment, so ExoPlayer keeps
 * buffering with a known duration while the test drives navigation. answers collects every reply
 * the plugin sends, and the activity's callbacks are checked under the log tag STORIES_CALLBACKS.
 */
package com.fennenex.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.palcomp3.gerenciador.stories.StoriesPlugin;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoriesExhibitionTest {
    private static final String CHANNEL = "com.fennenex.flutter/stories";
    /**
     * Base URL of the local server, set once per JVM and shared by every test; the synchronized
     * method guards its first assignment.
     */
    private static String videoBase;

    /**
     * Plugin replies in order, with success values and error codes mixed in one list.
     */
    private final List<Object> answers = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override public void success(Object o) { answers.add(o); }
        @Override public void error(String code, String message, Object details) { answers.add(code); }
        @Override public void notImplemented() { answers.add("notImplemented"); }
    };

    /**
     * Each story video is a 4-second HLS playlist served from 127.0.0.1. Its segment never arrives, so the player
     * keeps buffering (knowing the duration) while the test drives the screen.
     */
    private static synchronized String videoBase() throws Exception {
        if (videoBase == null) {
            // Port 0 lets the system pick a free port, which is read back into videoBase below.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Daemon threads, so the handlers blocked on segments never keep the JVM alive.
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable);
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", exchange -> {
                // Any request other than a playlist, which here is the segment, blocks until
                // interrupted and then returns without a response.
                if (!exchange.getRequestURI().getPath().endsWith(".m3u8")) {
                    try {
                        Thread.sleep(Long.MAX_VALUE);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // A single 4-second segment in a finished VOD list, so the player learns the
                // duration from the playlist alone.
                byte[] body = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                        + "#EXTINF:4.0,\nsegment.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            videoBase = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return videoBase;
    }

    private static Map<String, Object> story(int id, boolean visualized) throws Exception {
        Map<String, Object> story = new HashMap<>();
        story.put("id", id);
        // One playlist per id, for example id 2 gives base + "/story2.m3u8", which the second test
        // compares against.
        story.put("videoUrl", videoBase() + "/story" + id + ".m3u8");
        story.put("visualized", visualized);
        return story;
    }

    private static Map<String, Object> artist(String name, Object... stories) {
        Map<String, Object> artist = new HashMap<>();
        // The dns is the name lowercased with spaces removed, for example "Artist A" gives
        // "artista".
        artist.put("dns", name.toLowerCase().replace(" ", ""));
        artist.put("name", name);
        artist.put("genreName", "Forro");
        artist.put("stories", Arrays.asList(stories));
        return artist;
    }

    /** Dart calls openStories on a host activity's engine; returns the intent the plugin started. */
    private Intent openStories() throws Exception {
        // Artist A has story 1 seen and story 2 unseen, and Artist B has stories 3 and 4 unseen.
        // The player's windows run 0 to 3 across both artists, so the first unseen story is window
        // 1.
        return openStories(artist("Artist A", story(1, true), story(2, false)),
                artist("Artist B", story(3, false), story(4, false)));
    }

    private Intent openStories(Object... artists) {
        // A fresh host for each call, with the plugin added to its engine, so the plugin has an
        // activity to start the player from.
        FlutterActivity host = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        FlutterEngine engine = host.getFlutterEngine();
        engine.getPlugins().add(new StoriesPlugin());
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("artistStories", Arrays.asList(artists));
        engine.getDartExecutor().invokeFromDart(CHANNEL, "openStories", arguments, result);
        // Robolectric does not launch the started intent; callers pass it to startPlayer
        // themselves.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Starts the player screen and waits for its list to load (read from the cache on another thread). */
    private static Activity startPlayer(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(StoriesExhibitionActivity.class, intent).setup().get();
        PlayerView playerView = activity.findViewById(R.id.player_view);
        // Up to 500 rounds of 10 ms; it stops early once the player is set or the activity
        // finishes, and returns without failing on timeout.
        for (int i = 0; i < 500 && playerView.getPlayer() == null && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Player player(Activity activity) {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    private static String currentArtistName(Activity activity) {
        // The first child of the top layout is the current artist's header, whose subtitle shows
        // the artist name.
        ViewGroup current = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.stories_top_layout)).getChildAt(0);
        return ((TextView) current.findViewById(R.id.subtitle)).getText().toString();
    }

    private static void swipe(Activity activity, float dx, float dy) {
        // All touches go to the next-button zone, which also takes swipes.
        View zone = activity.findViewById(R.id.next_button);
        long t = SystemClock.uptimeMillis();
        // Down at (400, 400), a move to half the offset at 20 ms, and up at the full offset at 40
        // ms; dx = -300 ends at x = 100, a leftward swipe.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0);
        // Android's gesture code is slow on its first use here; warm it so the press is not taken for a hold (> 300 ms)
        new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener()).onTouchEvent(down);
        zone.dispatchTouchEvent(down);
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400 + dy / 2, 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openStoriesShowsTheFirstArtistFromItsFirstUnseenStory() throws Exception {
        Intent intent = openStories();
        // The plugin answers "..." once, synchronously.
        assertEquals(Collections.singletonList("..."), answers);
        assertEquals(StoriesExhibitionActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = startPlayer(intent);
        assertEquals("Artist A", currentArtistName(activity));
        // Window 1 is story 2, Artist A's first unseen story, because story 1 is marked
        // visualized.
        assertEquals(1, player(activity).getCurrentWindowIndex());
    }

    @Test
    public void aStoryWithoutVideoIsLeftOutAndNoStoredArtistsClose() throws Exception {
        Map<String, Object> noVideo = story(1, true);
        // A story without videoUrl is left out, so Artist A's story 2 becomes window 0.
        noVideo.remove("videoUrl");
        Player player = player(startPlayer(openStories(artist("Artist A", noVideo, story(2, false)),
                artist("Artist B", story(3, false)))));
        assertEquals(0, player.getCurrentWindowIndex());
        assertEquals(videoBase() + "/story2.m3u8", player.getCurrentMediaItem().playbackProperties.uri.toString());

        // An intent naming an id under which nothing was stored makes the activity finish itself.
        Intent nothingStored = new Intent(RuntimeEnvironment.getApplication(), StoriesExhibitionActivity.class)
                .putExtra("STORY_PARAM_TOKEN_ID", 999);
        assertTrue(startPlayer(nothingStored).isFinishing());
    }

    @Test
    public void openStoriesWithoutActivityAnswersActivityIsNull() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        StoriesPlugin plugin = new StoriesPlugin();
        engine.getPlugins().add(plugin);
        plugin.onDetachedFromActivity(); // the plugin keeps its activity statically: drop any earlier test's host
        engine.getDartExecutor().invokeFromDart(CHANNEL, "openStories", new HashMap<String, Object>(), result);
        assertEquals(Collections.singletonList("ACTIVITY_IS_NULL"), answers);
    }

    @Test
    public void swipeAndTapMoveThroughArtistsAndStoriesAndSwipeDownCloses() throws Exception {
        Activity activity = startPlayer(openStories());

        // A leftward swipe moves to the next artist's first story, story 3 at window 2.
        swipe(activity, -300, 0);
        assertEquals(2, player(activity).getCurrentWindowIndex());
        assertEquals("Artist B", currentArtistName(activity));

        // A tap on next moves one story on within the artist, to story 4 at window 3.
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, player(activity).getCurrentWindowIndex());

        // A downward swipe of 300 closes the player.
        swipe(activity, 0, 300);
        assertTrue(activity.isFinishing());

        List<String> logs = ShadowLog.getLogsForTag("STORIES_CALLBACKS").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertTrue(logs.toString(), logs.containsAll(Arrays.asList("onStorySwipeToSkip(NEXT)",
                "onStoryTapToSkip(NEXT)", "onStorySwipeToSkip(BOTTOM)", "onStoriesExhibitionClosed()")));
        // Story 2 is logged as played when the player opens on it.
        assertTrue(logs.toString(), logs.stream().anyMatch(msg -> msg.startsWith("onStoryPlayed(id: 2,")));
        // Story 4 must be logged as played exactly once after the tap reaches it.
        assertEquals(logs.toString(), 1, logs.stream().filter(msg -> msg.startsWith("onStoryPlayed(id: 4,")).count());
    }
}
