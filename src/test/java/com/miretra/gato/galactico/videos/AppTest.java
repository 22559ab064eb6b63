/*
 * Drives the app's screens under Robolectric against a local YouTubeServer, whose address goes
 * into the youtube.api property before each test so RetrofitClass sends every request there. Each
 * test first fills the channel with videos or playlists, then opens a screen, waits for the
 * asynchronous answer with waitFor, and checks the rows and the Intent that a tap starts. idle
 * mixes real sleeps, which give OkHttp's threads time to answer, with advancing Robolectric's
 * paused main looper, which delivers Retrofit's callbacks.
 */
package com.miretra.gato.galactico.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miretra.gato.galactico.videos.Activities.PlayingCurrent;
import com.miretra.gato.galactico.videos.Activities.Videos;
import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtube.YouTubeServer;

/**
 * The app's jobs, run against the YouTube stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The same channel id that Search sends as channelId.
     */
    private final YouTubeServer channel = new YouTubeServer("UCwg7KviLUFVcXQLKtaxuWmm");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        // Set before each test; a test may set it again afterwards, as the unreachable-server test
        // does, because RetrofitClass reads it on each request.
        System.setProperty("youtube.api", channel.start());
    }

    /** Runs the main looper, with answers arriving in between, until done or for the given rounds. */
    private static void idle(BooleanSupplier done, int rounds) throws InterruptedException {
        // Stops as soon as done holds; with 100 rounds it waits at most about 100 × 20 ms = 2 s of
        // real time and advances the looper by 100 × 100 ms = 10 s.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            // The real sleep lets the network thread answer; idleFor then runs the callbacks it
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        idle(done, 100);
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity showTab(int tab) {
        // setup runs create, start and resume, so the pager has made its fragments before the tab
        // is switched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        return activity;
    }

    /** Scrolls to the end twice before a page can load, as a user does when it takes a while. */
    private static void scrollToEndTwice(RecyclerView list) {
        // 100000 px is past the end of any of these lists; stepping back 10 px and scrolling to
        // the end again gives a second end-of-list scroll before the first page's answer can
        // arrive.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
    }

    /**
     * Pages from 50 to 55 items: each page is asked for once, and none after the last, though
     * pageInfo counts one more.
     */
    private static void assertPagesOnce(RecyclerView list) throws InterruptedException {
        scrollToEndTwice(list);
        // 50 + 5 = 55 shows the second page was fetched and appended once; asking for it twice
        // would give 60.
        waitFor(() -> list.getAdapter().getItemCount() == 55);
        scrollToEndTwice(list);
        // The condition never holds, so all 20 rounds run, giving any extra request time to arrive
        // before the count is checked again.
        idle(() -> false, 20);
        assertEquals(55, list.getAdapter().getItemCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent videos() {
        // The extra keys that a playlist tap sends, as checked in
        // playListsTabListsPagesAndOpensVideos.
        return new Intent(app, Videos.class).putExtra("PlayListId", "PLspace").putExtra("Title", "Space");
    }

    private Intent playing(String videoId, String title) {
        // All extras as Strings, the way PlayingCurrent.start sends them.
        return new Intent(app, PlayingCurrent.class).putExtra("title", title).putExtra("videoId", videoId)
                .putExtra("url", "thumbnail").putExtra("publishDate", "2020-06-01T08:10:00Z");
    }

    private static void assertPlays(Intent next, String videoId, String title) {
        assertEquals(PlayingCurrent.class.getName(), next.getComponent().getClassName());
        // Read as CharSequence extras, matching how PlayingCurrent reads these two.
        assertEquals(videoId, next.getCharSequenceExtra("videoId").toString());
        assertEquals(title, next.getCharSequenceExtra("title").toString());
    }

    @Test
    public void homeTabListsUploadsNewestFirstAndOpensThePlayer() throws Exception {
        // v2 has the latest date and must be row 0, with v1 and v0 after it.
        channel.video("v1", "Old", "2020-01-01T00:00:00Z").video("v2", "New", "2020-02-01T00:00:00Z", "PL1")
                .video("v0", "Deleted video", "2019-01-01T00:00:00Z");
        MainActivity activity = showTab(0);
        RecyclerView list = activity.findViewById(R.id.tab_recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("New", text(list.getChildAt(0), R.id.home_videoTitle));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertPlays(next, "v1", "Old");
        // Home prefers the medium thumbnail, and the check expects that path.
        assertTrue(next.getStringExtra("url").endsWith("/vi/v1/mqdefault.jpg"));
        // a video without thumbnails opens too
        list.getChildAt(2).performClick();
        assertPlays(shadowOf(activity).getNextStartedActivity(), "v0", "Deleted video");
    }

    @Test
    public void searchTabListsMatchingTitlesAndOpensThePlayer() throws Exception {
        channel.video("v1", "Space Cats", "2020-01-01T00:00:00Z").video("v2", "Deleted video", "2020-02-01T00:00:00Z")
                .video("v3", "Space cats return", "2020-03-01T00:00:00Z");
        MainActivity activity = showTab(2);
        EditText searchBox = activity.findViewById(R.id.search_box);
        RecyclerView list = activity.findViewById(R.id.search_recyclerView);
        searchBox.setText("space cats");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two of the three titles hold both words when case is ignored; row 0 must be v3 and row 1
        // v1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Space Cats", text(list.getChildAt(1), R.id.search_videoTitle));

        list.getChildAt(0).performClick();
        assertPlays(shadowOf(activity).getNextStartedActivity(), "v3", "Space cats return");

        // A second search must replace the earlier two rows, not add to them, so the wait is for
        // exactly one.
        searchBox.setText("deleted");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertPlays(shadowOf(activity).getNextStartedActivity(), "v2", "Deleted video");
    }

    @Test
    public void favouritesTabListsSavedVideosAndOpensThePlayer() throws Exception {
        // The heart of PlayingCurrent writes the store that the favourites tab reads in onResume.
        Robolectric.buildActivity(PlayingCurrent.class, playing("v9", "Comets")).setup().get()
                .findViewById(R.id.pc_favourite).performClick();
        MainActivity activity = showTab(3);
        RecyclerView list = activity.findViewById(R.id.tab_recyclerView);
        // Favourites fills its list in onResume, which runs once tab 3 is current.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Comets", text(list.getChildAt(0), R.id.fav_videoTitle));

        list.getChildAt(0).performClick();
        assertPlays(shadowOf(activity).getNextStartedActivity(), "v9", "Comets");
    }

    @Test
    public void playListsTabListsPagesAndOpensVideos() throws Exception {
        for (int i = 0; i < 55; i++) {
            // Dates fall as i grows (59 − i seconds), so PL0 is newest and must be the first row.
            channel.playlist("PL" + i, "Playlist " + i, String.format("2020-01-01T00:00:%02dZ", 59 - i));
        }
        channel.video("v1", "Moon", "2020-01-01T00:00:00Z", "PL0").privateEntries(1);
        MainActivity activity = showTab(1);
        RecyclerView list = activity.findViewById(R.id.frg_playlistsRecyclerView);
        // The first page holds 50 of the 55 playlists; the other 5 need the next page.
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        View row = list.getChildAt(0);
        assertEquals("Playlist 0", text(row, R.id.tvPlaylistTitle));
        // PL0 holds v1 alone and PL1 holds nothing, so the rows read 1 and 0 videos.
        assertEquals("1 Videos", text(row, R.id.playlistVid1));
        assertEquals("0 Videos", text(list.getChildAt(1), R.id.playlistVid1));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A playlist tap opens Videos with the playlist's id and title as extras.
        assertEquals(Videos.class.getName(), next.getComponent().getClassName());
        assertEquals("PL0", next.getStringExtra("PlayListId"));
        assertEquals("Playlist 0", next.getStringExtra("Title"));

        assertPagesOnce(list);
    }

    @Test
    public void videosListsThePlaylistAndOpensThePlayer() throws Exception {
        channel.playlist("PLspace", "Space", "2020-01-01T00:00:00Z")
                .video("v1", "Old", "2020-01-01T00:00:00Z", "PLspace")
                .video("v2", "New", "2020-02-01T00:00:00Z", "PLspace")
                .video("v3", "Elsewhere", "2020-03-01T00:00:00Z")
                .video("v0", "Deleted video", "2019-01-01T00:00:00Z", "PLspace");
        Videos activity = Robolectric.buildActivity(Videos.class, videos()).setup().get();
        // The title extra becomes the action bar title.
        assertEquals("Space", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.videos_recyclerView);
        // v3 is not in PLspace, so three of the four videos make rows, with v2 first and v0 last.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Old", text(list.getChildAt(1), R.id.home_videoTitle));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertPlays(next, "v2", "New");
        assertEquals("2020-02-01T00:00:00Z", next.getStringExtra("publishDate"));
        // The url extra must be the medium thumbnail of the tapped video.
        assertTrue(next.getStringExtra("url").endsWith("/vi/v2/mqdefault.jpg"));
        // a video without thumbnails opens too
        list.getChildAt(2).performClick();
        assertPlays(shadowOf(activity).getNextStartedActivity(), "v0", "Deleted video");
    }

    @Test
    public void videosAsksForEachPageOnce() throws Exception {
        channel.playlist("PLspace", "Space", "2020-01-01T00:00:00Z").privateEntries(1);
        for (int i = 0; i < 55; i++) {
            // Seconds run 0 to 54, so the 55 videos spread over a page of 50 and a page of 5.
            channel.video("v" + i, "Video " + i, String.format("2020-01-01T00:00:%02dZ", i), "PLspace");
        }
        RecyclerView list = Robolectric.buildActivity(Videos.class, videos()).setup().get().findViewById(R.id.videos_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        assertPagesOnce(list);
    }

    @Test
    public void videosShowsTheFailureWhenTheServerCannotBeReached() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves an address that refuses
        // connections, so the request fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("youtube.api", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        Robolectric.buildActivity(Videos.class, videos()).setup();
        // Any toast text ends the wait; the failure callback is what shows one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void playingCurrentPlaysTheVideoAndTogglesItsFavourite() {
        PlayingCurrent activity = Robolectric.buildActivity(PlayingCurrent.class, playing("v9", "Comets")).setup().get();
        WebView player = activity.findViewById(R.id.pc_webView);
        assertTrue(player.getSettings().getJavaScriptEnabled());
        // The WebView must load the embed page for the id from the Intent.
        assertEquals("https://www.youtube.com/embed/v9", shadowOf(player).getLastLoadedUrl());

        View heart = activity.findViewById(R.id.pc_favourite);
        // The first tap saves the video and the second removes it, leaving an empty store.
        heart.performClick();
        assertEquals("Comets", FavouriteStore.load(app).get(0).getVideoTitle());
        heart.performClick();
        assertTrue(FavouriteStore.load(app).isEmpty());
    }

    @Test
    public void myReceiverTellsWhenTheConnectionIsLost() throws Exception {
        ViewPager pager = showTab(1).findViewById(R.id.viewPager);
        // the PlayLists tab's view is made again on return, and its receiver stays one
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(1, false);
        // Exactly one MyReceiver must be registered after the tab's view was made twice.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof MyReceiver).count());
        // The default network is connected, so this broadcast must give no toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A null active network is the case MyReceiver treats as no connection; the next broadcast
        // must show the no_connection text.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> app.getString(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
    }
}
