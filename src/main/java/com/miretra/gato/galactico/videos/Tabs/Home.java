/*
 * Loads up to 50 items of an uploads playlist in one request and shows them; a tap opens
 * PlayingCurrent with the item's title, video id, thumbnail url and publish time. onCreateView
 * binds the adapter to homeItems and sends the request only while the list is empty, and the
 * callback appends the answer's items and notifies the adapter. homeItems belongs to the fragment,
 * so when its view is made again the items are still there and no second request goes out.
 */
package com.miretra.gato.galactico.videos.Tabs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretra.gato.galactico.videos.Activities.PlayingCurrent;
import com.miretra.gato.galactico.videos.Adapters.HomeVideosAdapter;
import com.miretra.gato.galactico.videos.HomeToPlayCurrent;
import com.miretra.gato.galactico.videos.Models.HomeVideosModel.HomeItem;
import com.miretra.gato.galactico.videos.Models.HomeVideosModel.HomeVideosModel;
import com.miretra.gato.galactico.videos.Models.Snippet;
import com.miretra.gato.galactico.videos.R;
import com.miretra.gato.galactico.videos.Retrofit.GetDataService;
import com.miretra.gato.galactico.videos.Retrofit.RetrofitClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the channel's newest uploads and opens PlayingCurrent for the one tapped.
 */
public class Home extends Fragment implements HomeToPlayCurrent {

    private List<HomeItem> homeItems = new ArrayList<>();
    private HomeVideosAdapter homeVideosAdapter;
    String TAG = "Home";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvHome = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        homeVideosAdapter = new HomeVideosAdapter(getContext(), homeItems, this);
        rvHome.setAdapter(homeVideosAdapter);
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A non-empty list means an earlier answer already arrived, so the rows are rebuilt from
        // it without a request.
        if (homeItems.size() == 0) {
            getJson();
        }
        return rvHome;
    }

    // the uploads playlist of the channel: "UU" followed by the channel id after its "UC"
    private void getJson() {
        // Only the snippet part is asked for; it carries the title, publishedAt, thumbnails and
        // resourceId that the rows and the tap use.
        String url = "https://www.googleapis.com/youtube/v3/playlistItems?key=" + "YOUR_YOUTUBE_API_KEY" + "&playlistId=" + "UUbw1LcaGMVIpKFOExgrwOkh" + "&maxResults=50&part=snippet";
        GetDataService apiService = RetrofitClass.getRetrofit().create(GetDataService.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, where the list and adapter may be changed.
        apiService.getHomeData(url).enqueue(new Callback<HomeVideosModel>() {
            @Override
            public void onResponse(Call<HomeVideosModel> call, Response<HomeVideosModel> response) {
                // A failed status or empty body leaves the list empty, and the request goes out
                // again only when a view is next made.
                if (response.isSuccessful() && response.body() != null) {
                    homeItems.addAll(response.body().getItems());
                    homeVideosAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HomeVideosModel> call, Throwable t) {
                // String.valueOf gives the text "null" when the throwable has no message.
                Log.e(TAG + " API Request Failed", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getVideoData(HomeItem homeItem) {
        // the thumbnail that the row shows, if any
        Snippet.Thumbnails thumbnails = homeItem.getSnippet().getThumbnails();
        // Prefers the medium thumbnail and falls back to the default one; with no thumbnails
        // object the url extra is null. The video id comes from the snippet's resourceId, as in
        // any playlist item.
        PlayingCurrent.start(getActivity(), homeItem.getSnippet().getTitle(), homeItem.getSnippet().getResourceId().getVideoId(),
                thumbnails == null ? null : thumbnails.getMedium() != null ? thumbnails.getMedium().getUrl() : thumbnails.getDefault().getUrl(),
                homeItem.getSnippet().getPublishedAt());
    }
}
