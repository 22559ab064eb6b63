/*
 * Shows the videos of one playlist as a scrolling list, fetched page by page from the YouTube Data
 * API playlistItems endpoint through Retrofit, and loads a banner ad. onCreate takes the playlist
 * id and title from the launching intent, binds a VideosAdapter to videosList and asks for the
 * first page. Later pages are asked for by the scroll listener, or by a pull to refresh while the
 * list is still empty. getJson, its Retrofit callback and the delayed task share mNextPageToken,
 * loading and videosList, which keep one request out at a time and the pages in order.
 */
package com.miretra.gato.galactico.videos.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miretra.gato.galactico.videos.Adapters.VideosAdapter;
import com.miretra.gato.galactico.videos.Models.VideoModels.Item;
import com.miretra.gato.galactico.videos.Models.VideoModels.VideosModel;
import com.miretra.gato.galactico.videos.R;
import com.miretra.gato.galactico.videos.Retrofit.GetDataService;
import com.miretra.gato.galactico.videos.Retrofit.RetrofitClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Videos extends AppCompatActivity {
    RecyclerView videosRecyclerView;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwiper;
    /**
     * Starts empty so the first request carries no page token. Each response replaces it, so after
     * the last page it is null and no more pages are asked for.
     */
    private String mNextPageToken = "";
    /** True from a request until its response is applied, so the same page is not asked twice. */
    private boolean loading = false;
    private VideosModel videosModel;
    private LinearLayoutManager layoutManager;
    public String url = "";
    private AdView mAdView;
    /**
     * The adapter is given this same list object, so rows appear by adding to it and notifying the
     * adapter; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Item> videosList = new ArrayList<>();
    private VideosAdapter videosAdapter;
    private final String TAG = Videos.class.getSimpleName();
    /**
     * Holds the query fragment until onCreate appends the id, so it can be joined straight onto
     * the request URL: an id of P gives "&playlistId=P".
     */
    private String playListId = "&playlistId=";
    private String playListTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        videosRecyclerView = findViewById(R.id.videos_recyclerView);
        mProgressBar = findViewById(R.id.videos_progressBar);
        mSwiper = findViewById(R.id.videos_swiper);

        // The launching intent must carry extras; without any, data is null and the next line
        // throws, and a missing "PlayListId" is appended as the text "null".
        Bundle data = getIntent().getExtras();
        playListId += data.getString("PlayListId");
        playListTitle = data.getString("Title");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(playListTitle);
        }

        videosAdapter = new VideosAdapter(Videos.this, videosList);
        layoutManager = new LinearLayoutManager(Videos.this);
        videosRecyclerView.setAdapter(videosAdapter);
        videosRecyclerView.setLayoutManager(layoutManager);

        // Load the next page once the list is scrolled down to its end
        videosRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll that can go no further asks for a page, so scrolling up
                // or a pass with dy of zero sends nothing.
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN)) {
                        getJson();
                    }
                }
            }
        });

        // The list field is created empty with the activity, so this asks for the first page.
        if (videosList.size() == 0) {
            getJson();
        }

        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches only when nothing has loaded, for example after the first
                // request failed, and then turns the gesture off; with rows present it just stops
                // the spinner. The spinner is cleared at once because getJson only queues the
                // request and returns.
                if (videosList.size() == 0) {
                    mSwiper.setEnabled(false);
                    getJson();
                    mSwiper.setRefreshing(false);
                } else {
                    mSwiper.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the URL from the fixed base and the playlist fragment, plus "&pageToken=" and the
     * token once one is held, then queues the call unless there is no next page or a call is out.
     * After the first page stores a token T, the next call asks for "...&playlistId=P&pageToken=T"
     * and the reply's token replaces T.
     */
    public void getJson() {
        url = "https://www.googleapis.com/youtube/v3/playlistItems?key=YOUR_YOUTUBE_API_KEY&maxResults=50&order=date&part=snippet,contentDetails" + playListId;

        if (mNextPageToken != "")
            url = url + "&pageToken=" + mNextPageToken;
        if (mNextPageToken == null || loading)
            return;
        loading = true;
        GetDataService getDataService = RetrofitClass.getRetrofit().create(GetDataService.class);
        Call<VideosModel> listCall = getDataService.getVideoData(url);
        listCall.enqueue(new Callback<VideosModel>() {
            @Override
            public void onResponse(@NonNull Call<VideosModel> call, @NonNull final Response<VideosModel> response) {
                // Items are added only while the list holds fewer than pageInfo's total. Once the
                // list reaches that total, later responses are dropped.
                if (response.isSuccessful() && response.body() != null) {
                    if (videosList.size() < response.body().getPageInfo().getTotalResults()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The Handler is created on the main thread, so the task runs there after
                        // 500 ms; loading stays true through the delay, and the return skips the
                        // reset below.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videosModel = response.body();
                                videosList.addAll(videosModel.getItems());
                                videosAdapter.notifyDataSetChanged();
                                mProgressBar.setVisibility(View.GONE);
                                // Taken from the reply just applied; a null here ends paging.
                                mNextPageToken = videosModel.getNextPageToken();
                                loading = false;
                                Log.e(TAG, "Response Successful");
                            }
                        }, 500);
                        return;
                    }
                }
                // Reached for a non-success status, a missing body or a list already at the total,
                // so a later scroll can send a request again with the token unchanged.
                loading = false;
            }

            @Override
            public void onFailure(Call<VideosModel> call, Throwable t) {
                // The token is left as it was, so the next scroll to the bottom retries the same
                // page.
                loading = false;
                Toast.makeText(Videos.this, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(TAG + " API Request Failed", String.valueOf(t.getMessage()));
            }
        });

    }
}
