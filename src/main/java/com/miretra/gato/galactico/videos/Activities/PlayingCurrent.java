/*
 * Plays one video and keeps its favourite state: onCreate reads the title, video id, thumbnail url
 * and publish date from the launching Intent, shows the title and date, loads YouTube's embed page
 * for the id into a WebView, and sets the heart from whether FavouriteStore already holds the id.
 * Each tap loads the stored list again, removes the matching entry or appends a new
 * FavouriteModel, saves the whole list and flips the heart, so the store, not a field, keeps the
 * state between taps.
 */
package com.miretra.gato.galactico.videos.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteModel;
import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteStore;
import com.miretra.gato.galactico.videos.R;

import java.util.List;

/**
 * Plays one video in a WebView, with its title and publish date, and a heart that saves it as a
 * favourite or removes it again.
 */
public class PlayingCurrent extends AppCompatActivity {
    /**
     * Filled once in onCreate; videoId is what indexOf matches, and all four go into a new
     * FavouriteModel when the video is saved.
     */
    private String title, videoId, url, publishDate;
    private ImageView favouriteToggle;

    /**
     * Opens this screen with the extras that the adapters also send.
     */
    public static void start(Context context, String title, String videoId, String url, String publishDate) {
        Intent intent = new Intent(context, PlayingCurrent.class);
        intent.putExtra("title", title);
        intent.putExtra("videoId", videoId);
        intent.putExtra("url", url);
        intent.putExtra("publishDate", publishDate);
        // All four extras are put as Strings, and getCharSequence in onCreate accepts them because
        // a String is a CharSequence.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_current);

        // The adapters send title and videoId as a TextView's CharSequence.
        Bundle data = getIntent().getExtras();
        title = String.valueOf(data.getCharSequence("title"));
        videoId = String.valueOf(data.getCharSequence("videoId"));
        url = data.getString("url");
        publishDate = data.getString("publishDate");

        ((TextView) findViewById(R.id.pc_title)).setText(title);
        ((TextView) findViewById(R.id.pc_publishDate)).setText(publishDate);

        WebView webView = findViewById(R.id.pc_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);

        favouriteToggle = findViewById(R.id.pc_favourite);
        showFavourite(indexOf(FavouriteStore.load(this)) >= 0);
        favouriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FavouriteModel> favourites = FavouriteStore.load(PlayingCurrent.this);
                int index = indexOf(favourites);
                if (index >= 0) {
                    favourites.remove(index);
                } else {
                    favourites.add(new FavouriteModel(videoId, title, publishDate, url));
                }
                FavouriteStore.save(PlayingCurrent.this, favourites);
                // index is from before the change: -1 means the video was just added, so the heart
                // fills; 0 or more means it was removed, so it empties.
                showFavourite(index < 0);
            }
        });
    }

    private int indexOf(List<FavouriteModel> favourites) {
        for (int i = 0; i < favourites.size(); i++) {
            if (videoId.equals(favourites.get(i).getVideoID())) {
                return i;
            }
        }
        return -1;
    }

    private void showFavourite(boolean favourite) {
        favouriteToggle.setImageResource(favourite ? R.drawable.heart_filled : R.drawable.heart_blank);
    }
}
