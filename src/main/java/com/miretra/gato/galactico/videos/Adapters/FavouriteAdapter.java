/*
 * Binds the caller's list of saved favourite videos to rows that show video id, title, publish
 * date and a thumbnail, and hands the tapped entry to the FavouriteToPlayCurrent callback given at
 * construction. The list is kept by reference, so the owner changes it and notifies this adapter
 * to redraw.
 */
package com.miretra.gato.galactico.videos.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miretra.gato.galactico.videos.FavouriteToPlayCurrent;
import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteModel;
import com.miretra.gato.galactico.videos.R;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {

    private Context favContext;
    private List<FavouriteModel> favouriteModelList;
    FavouriteToPlayCurrent favouriteToPlayCurrent;

    public FavouriteAdapter(Context favContext, List<FavouriteModel> favouriteModelList, FavouriteToPlayCurrent favouriteToPlayCurrent) {
        this.favContext = favContext;
        this.favouriteModelList = favouriteModelList;
        this.favouriteToPlayCurrent = favouriteToPlayCurrent;
    }

    @NonNull
    @Override
    public FavouriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(favContext);
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params while leaving RecyclerView to add it.
        View view = layoutInflater.inflate(R.layout.row_item_favourite, parent, false);

        return new FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteViewHolder holder, final int position) {
        // Captured as final so the click listener reports the entry bound now; a recycled row gets
        // a fresh listener on its next bind.
        final FavouriteModel favModel = favouriteModelList.get(position);

        holder.favVidId.setText(favouriteModelList.get(position).getVideoID());
        holder.favTitle.setText(favouriteModelList.get(position).getVideoTitle());
        holder.publishedAt.setText(favouriteModelList.get(position).getPublishDate());
        // Glide loads the stored URL into the thumbnail view asynchronously, so the bind returns
        // before the image arrives.
        Glide.with(favContext).load(favouriteModelList.get(position).getVideoUrl()).into(holder.favThumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback the rows still bind, but taps do nothing.
                if (favouriteToPlayCurrent != null) {
                    favouriteToPlayCurrent.goToPlayCurrent(favModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteModelList.size();
    }

    /**
     * Holds the views looked up once when the row is inflated, so each bind reuses them instead of
     * searching the layout.
     */
    public class FavouriteViewHolder extends RecyclerView.ViewHolder {
        TextView publishedAt, favTitle, favVidId;
        ImageView favThumbnail, favFilled, favBlank;

        public FavouriteViewHolder(View itemView) {
            super(itemView);

            publishedAt = itemView.findViewById(R.id.favourite_publishedat);
            favTitle = itemView.findViewById(R.id.fav_videoTitle);
            favVidId = itemView.findViewById(R.id.fav_vidID);
            favThumbnail = itemView.findViewById(R.id.fav_thumbnail);
        }
    }
}
