/*
 * Shows the stored favourites and opens the player for a tapped one. onCreateView binds a new
 * adapter to the favourites list, and onResume then empties and refills that same list from
 * FavouriteStore and notifies the adapter once. So a favourite saved or removed in PlayingCurrent
 * shows up when this tab is resumed again, and the adapter must exist before onResume runs, as the
 * fragment lifecycle gives.
 */
package com.miretra.gato.galactico.videos.Tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretra.gato.galactico.videos.Activities.PlayingCurrent;
import com.miretra.gato.galactico.videos.Adapters.FavouriteAdapter;
import com.miretra.gato.galactico.videos.FavouriteToPlayCurrent;
import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteModel;
import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteStore;
import com.miretra.gato.galactico.videos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos saved as favourites in PlayingCurrent, read again each time the tab is shown.
 */
public class Favourites extends Fragment implements FavouriteToPlayCurrent {

    /**
     * Shared with the adapter by reference; it is changed in place, never replaced.
     */
    private List<FavouriteModel> favourites = new ArrayList<>();
    private FavouriteAdapter favouriteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvFavourites = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        favouriteAdapter = new FavouriteAdapter(getContext(), favourites, this);
        rvFavourites.setAdapter(favouriteAdapter);
        rvFavourites.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rvFavourites;
    }

    @Override
    public void onResume() {
        super.onResume();
        favourites.clear();
        favourites.addAll(FavouriteStore.load(getContext()));
        favouriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void goToPlayCurrent(FavouriteModel favouriteModel) {
        // Passes the stored fields as the extras PlayingCurrent reads, so the opened screen finds
        // this id in the store and shows a filled heart.
        PlayingCurrent.start(getActivity(), favouriteModel.getVideoTitle(), favouriteModel.getVideoID(),
                favouriteModel.getVideoUrl(), favouriteModel.getPublishDate());
    }
}
