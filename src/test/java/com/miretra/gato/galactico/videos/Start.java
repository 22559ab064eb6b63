/*
 * Sets the youtube.api system property to a local server loaded with the sample channel, launches
 * the package's launcher activity with Robolectric, and advances the main looper until a resumed
 * fragment shows a non-empty RecyclerView. It then prints the text of the first TextView in each
 * row, and find does the depth-first search for both the list and the row text.
 */
package com.miretra.gato.galactico.videos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import youtube.YouTubeServer;

/**
 * Starts the app in Robolectric against the YouTube stand-in with the sample channel, and prints
 * the rows of the tab it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Start {

    @Test
    public void start() throws Exception {
        System.setProperty("youtube.api", YouTubeServer.load("stubs/youtube/sample-channel.json").start());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; the cast throws
        // ClassCastException unless the launcher class is a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(main, launch).setup().get();
        RecyclerView list = null;
        // Each of up to 100 rounds sleeps 20 ms of real time and then runs 100 ms of main-looper
        // time; if no list ever fills, list can stay null and the printing loop below throws
        // NullPointerException.
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isResumed() && tab.getView() != null) {
                    list = find(tab.getView(), RecyclerView.class);
                }
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(find(list.getChildAt(i), TextView.class).getText());
        }
    }

    /** The first view of a type in a tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Leaf views fail the ViewGroup test at once and return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
