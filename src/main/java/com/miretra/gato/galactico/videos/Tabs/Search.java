/*
 * Runs a search when the keyboard's search key is pressed and shows the results. The typed words
 * are URL-encoded into a search request limited to one channel's videos, and each successful
 * answer replaces the contents of the searchItems list the adapter is bound to. Requests are not
 * cancelled, so the answer that arrives last is the one shown.
 */
package com.miretra.gato.galactico.videos.Tabs;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretra.gato.galactico.videos.Adapters.SearchVideosAdapter;
import com.miretra.gato.galactico.videos.Models.SearchVideosModel.SearchItem;
import com.miretra.gato.galactico.videos.Models.SearchVideosModel.SearchVideosModel;
import com.miretra.gato.galactico.videos.R;
import com.miretra.gato.galactico.videos.Retrofit.GetDataService;
import com.miretra.gato.galactico.videos.Retrofit.RetrofitClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the channel's videos for the words typed in the search box.
 */
public class Search extends Fragment {

    private List<SearchItem> searchItems = new ArrayList<>();
    private SearchVideosAdapter searchVideosAdapter;
    String TAG = "Search";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        RecyclerView rvSearch = v.findViewById(R.id.search_recyclerView);
        searchVideosAdapter = new SearchVideosAdapter(getContext(), searchItems);
        rvSearch.setAdapter(searchVideosAdapter);
        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));

        EditText searchBox = v.findViewById(R.id.search_box);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action runs a query and returns true to mark it handled; any
                // other action returns false and is left to the EditText.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getJson(textView.getText().toString());
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    private void getJson(String words) {
        // Uri.encode turns "space cats" into q=space%20cats; type=video keeps playlists and
        // channels out of the results, and maxResults=50 is the whole page shown.
        String url = "https://www.googleapis.com/youtube/v3/search?key=" + "YOUR_YOUTUBE_API_KEY" + "&channelId=" + "UClg0OduTTXBzILQPnlufZnn" + "&type=video&maxResults=50&part=snippet&q=" + Uri.encode(words);
        GetDataService apiService = RetrofitClass.getRetrofit().create(GetDataService.class);
        apiService.getSearchData(url).enqueue(new Callback<SearchVideosModel>() {
            @Override
            public void onResponse(Call<SearchVideosModel> call, Response<SearchVideosModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // a new search replaces the results of the last one
                    searchItems.clear();
                    // Refilling the same list object keeps the adapter bound to it, so one notify
                    // redraws all rows.
                    searchItems.addAll(response.body().getItems());
                    searchVideosAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SearchVideosModel> call, Throwable t) {
                // String.valueOf gives the text "null" when the throwable has no message.
                Log.e(TAG + " API Request Failed", String.valueOf(t.getMessage()));
            }
        });
    }
}
