/*
 * Builds the start screen by setting a ViewPager's adapter to TabsAdapter, which makes one
 * fragment per tab. The adapter's order fixes the tab indexes: 0 uploads, 1 playlists, 2 search, 3
 * favourites, and the titles array must list their names in that same order.
 */
package com.miretra.gato.galactico.videos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miretra.gato.galactico.videos.Tabs.Favourites;
import com.miretra.gato.galactico.videos.Tabs.Home;
import com.miretra.gato.galactico.videos.Tabs.PlayLists;
import com.miretra.gato.galactico.videos.Tabs.Search;

/**
 * The start screen: the app's tabs in a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
    }

    private class TabsAdapter extends FragmentPagerAdapter {
        /**
         * getCount is this array's length, so a new tab needs its title here and a case in
         * getItem.
         */
        private final int[] titles = {R.string.tab_home, R.string.tab_playlists, R.string.tab_search, R.string.tab_favourites};

        TabsAdapter(FragmentManager fm) {
            // With this behavior only the visible tab is resumed, so a tab's onResume, such as the
            // reload in Favourites, runs each time it becomes current.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Home();
                case 1:
                    return new PlayLists();
                case 2:
                    return new Search();
                // Position 3, and any higher one, gets Favourites.
                default:
                    return new Favourites();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
