/*
 * Shows one channel's YouTube playlists in a paged list and opens the Videos screen for a tapped
 * playlist, with banner and interstitial ads. Each call to getJson fetches one page of up to 50
 * playlists through Retrofit and appends it to plyList, and the adapter is then told to redraw.
 * Downward scrolling at the bottom of the list and a swipe refresh on an empty list both call
 * getJson. The loading flag and NPToken decide whether a new request may start. The adapter
 * reports taps back through getPlayListData. That method either shows a loaded interstitial, which
 * opens Videos when it closes, or opens Videos at once.
 */
package com.miretra.gato.galactico.videos.Tabs;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miretra.gato.galactico.videos.Activities.Videos;
import com.miretra.gato.galactico.videos.Adapters.PlaylistsAdapter;
import com.miretra.gato.galactico.videos.Models.PlaylistModels.PlaylistsModel;
import com.miretra.gato.galactico.videos.Models.PlaylistModels.plItem;
import com.miretra.gato.galactico.videos.MyReceiver;
import com.miretra.gato.galactico.videos.PlayListToVideos;
import com.miretra.gato.galactico.videos.R;
import com.miretra.gato.galactico.videos.Retrofit.GetDataService;
import com.miretra.gato.galactico.videos.Retrofit.RetrofitClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayLists extends Fragment implements PlayListToVideos {

    /**
     * Created in onCreate, so it outlives view recreation and keeps pages that were already
     * loaded. The same list is handed to the adapter, which notifyDataSetChanged redraws after
     * each addAll.
     */
    private List<plItem> plyList;
    /**
     * Holds the paging state: empty asks for the first page, a non-empty token is sent as
     * pageToken, and null means the last page has been applied, so getJson does nothing more.
     */
    private String NPToken = "";
    public String url = "";
    private LinearLayoutManager layoutManager;
    private PlaylistsAdapter playlistsAdapter;
    private PlaylistsModel playlistsModel;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    RecyclerView rvPlaylists;
    ProgressBar pbPlaylists;
    SwipeRefreshLayout plSwiper;
    View v;
    String TAG = "PlayLists";
    MyReceiver mReceiver;
    // True from a request until its response is applied, so the same page is not asked twice.
    private boolean loading = false;

    public PlayLists() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_play_lists, container, false);
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Admob Banner Ad
        mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // InterstitialAds
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadInterstitial();

        // get the views
        rvPlaylists = v.findViewById(R.id.frg_playlistsRecyclerView);
        pbPlaylists = v.findViewById(R.id.frg_playlistsProgressBar);
        plSwiper = v.findViewById(R.id.frg_plSwiper);
        // This relies on onCreate having run first, because the adapter receives plyList and its
        // size is read below.
        playlistsAdapter = new PlaylistsAdapter(getContext(), plyList, this);
        layoutManager = new LinearLayoutManager(getActivity());

        // setting adapter to the recycler view
        rvPlaylists.setAdapter(playlistsAdapter);
        rvPlaylists.setLayoutManager(layoutManager);

        // internet connection check
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        mReceiver = new MyReceiver();
        // Registered each time the view is created and unregistered in onDestroyView, so
        // registrations and removals stay paired.
        getActivity().registerReceiver(mReceiver, filter);

        // scroll listener for recycler view
        rvPlaylists.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // if we have reached the end of the list the pagination starts...
                if(dy > 0 && !recyclerView.canScrollVertically(View.FOCUS_DOWN)){
                    getJson();
                }
            }
        });

        // if the total items are 0 then it requests for the data to be loaded into the view
        if(plyList.size() == 0){
            getJson();
        }

        plSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only fetches when the list is empty, for example after a failed first
                // request; otherwise it just stops the spinner. Swiping is disabled while the call
                // is queued and is enabled again below.
                if(plyList.size() == 0)
                {
                    plSwiper.setEnabled(false);
                    getJson();
                    plSwiper.setRefreshing(false);
                }
                else {
                    plSwiper.setRefreshing(false);
                }
                plSwiper.setEnabled(true);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plyList = new ArrayList<>();
    }

    // json/data request
    private void getJson() {
        // The URL is rebuilt on every call, so only the current NPToken is ever appended.
        url = "https://www.googleapis.com/youtube/v3/playlists?key=" + "YOUR_YOUTUBE_API_KEY" + "&channelId=" + "UClg0OduTTXBzILQPnlufZnn" + "&maxResults=50&order=date&part=snippet,contentDetails";
        if (NPToken != ""){
            url += "&pageToken=" + NPToken;
        }
        // A request already in flight or a finished paging sequence stops the call here, after the
        // URL is built but before any network work.
        if (NPToken == null || loading)
            return;
        loading = true;


        GetDataService apiService = RetrofitClass.getRetrofit().create(GetDataService.class);
        Call<PlaylistsModel> call = apiService.getPlayListsData(url);

        call.enqueue(new Callback<PlaylistsModel>() {
            @Override
            public void onResponse(Call<PlaylistsModel> call, final Response<PlaylistsModel> response) {
                // checks if the response of the call was successful and if the response body is not null
                if(response.isSuccessful() && response.body() != null){
                    // Pages are appended only while fewer items are held than the API's total. For
                    // a total of 120, pages of 50, 50 and 20 bring the list to 120, and the last
                    // page returns a null token.
                    if(plyList.size() < response.body().getPageInfo().getTotalResults())
                    {
                        pbPlaylists.setVisibility(View.VISIBLE);
                        // The page is applied 500 ms later while the progress bar shows. Loading
                        // stays true until then, so scroll events in that gap start no second
                        // request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playlistsModel = response.body();
                                plyList.addAll(playlistsModel.getItems());
                                playlistsAdapter.notifyDataSetChanged();
                                pbPlaylists.setVisibility(View.GONE);
                                // When there is no next page the token becomes null, which ends
                                // paging.
                                NPToken = playlistsModel.getNextPageToken();
                                loading = false;
                                Log.e(TAG, "Response Successful");
                            }
                        }, 500);
                        return;
                    }
                }
                // Reached when the response failed, had no body, or the list was already full.
                // Clearing the flag lets a later scroll or refresh try again with the same token.
                loading = false;
            }

            @Override
            public void onFailure(Call<PlaylistsModel> call, Throwable t) {
                // The token is left unchanged, so the next trigger asks for the same page again.
                loading = false;
                Log.e(TAG + " API Request Failed", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getPlayListData(final plItem playItem) {
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            // on click of any playlist, passes the playlist details to the next activity(Videos)
            Intent i = new Intent(getActivity(), Videos.class);
            i.putExtra("PlayListId", playItem.getId());
            i.putExtra("Title", playItem.getSnippet().getTitle() );
            startActivity(i);
        }
        // Setting the listener on each tap replaces the previous one, so onAdClosed always uses
        // the playlist that was tapped last.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // A new interstitial is requested right away so the next tap may show one.
                loadInterstitial();
                // on click of any playlist, passes the playlist details to the next activity(Videos)
                Intent i = new Intent(getActivity(), Videos.class);
                i.putExtra("PlayListId", playItem.getId());
                i.putExtra("Title", playItem.getSnippet().getTitle() );
                startActivity(i);
            }
        });
    }

    public void loadInterstitial(){
        // This skips the request while an ad is still loading or one is already waiting to be
        // shown, so at most one ad is pending.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
}
