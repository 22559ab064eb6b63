/*
 * Binds the caller's list of playlists to rows showing the title, the video count and a thumbnail,
 * and passes the tapped playlist to the PlayListToVideos callback given at construction. The list
 * is held by reference, so the owner fills it and notifies the adapter.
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
import com.miretra.gato.galactico.videos.Models.PlaylistModels.plItem;
import com.miretra.gato.galactico.videos.PlayListToVideos;
import com.miretra.gato.galactico.videos.R;

import java.util.List;

public class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.PlaylistsViewHolder> {

    private Context mContext;
    private List<plItem> plModelList;
    PlayListToVideos playListToVideos;

    public PlaylistsAdapter(Context mContext, List<plItem> plModelList, PlayListToVideos playListToVideos) {
        this.mContext = mContext;
        this.plModelList = plModelList;
        this.playListToVideos = playListToVideos;
    }

    @NonNull
    @Override
    public PlaylistsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated against the parent only for its layout params; RecyclerView attaches the row
        // itself.
        View view = layoutInflater.inflate(R.layout.row_playlist, parent, false);

        return new PlaylistsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistsViewHolder holder, int position) {
        // Final so the click listener reports the playlist bound at this position.
        final plItem playItem = plModelList.get(position);

        holder.title.setText(plModelList.get(position).getSnippet().getTitle());

        // The count is shown twice: 12 becomes "12 Videos" in one view and "12" in the other.
        int totalVideos = plModelList.get(position).getContentDetails().getItemCount();
        holder.totalVideos1.setText(String.valueOf(totalVideos) + " Videos");
        holder.totalVideos2.setText(String.valueOf(totalVideos));

        // Prefers the medium thumbnail and falls back to the default one; a missing thumbnails
        // object starts no load.
        if (plModelList.get(position).getSnippet().getThumbnails() != null) {
            if (plModelList.get(position).getSnippet().getThumbnails().getMedium() != null) {
                Glide
                        .with(mContext)
                        .load(plModelList.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                        .into(holder.playlistImage);
            } else {
                Glide
                        .with(mContext)
                        .load(plModelList.get(position).getSnippet().getThumbnails().getDefault().getUrl())
                        .into(holder.playlistImage);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback taps do nothing; the receiver decides what a tapped playlist
                // opens.
                if (playListToVideos != null) {
                    playListToVideos.getPlayListData(playItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plModelList.size();
    }

    /**
     * Holds the four views looked up once when the row is inflated, so each bind reuses them.
     */
    public class PlaylistsViewHolder extends RecyclerView.ViewHolder {
        TextView title, totalVideos1, totalVideos2;
        ImageView playlistImage;

        public PlaylistsViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvPlaylistTitle);
            totalVideos1 = itemView.findViewById(R.id.playlistVid1);
            totalVideos2 = itemView.findViewById(R.id.playlistVid2);
            playlistImage = itemView.findViewById(R.id.playlistImg);
        }
    }
}
