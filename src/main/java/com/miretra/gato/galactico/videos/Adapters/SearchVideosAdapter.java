/*
 * Binds the caller's list of search results to rows showing title, publish time, video id and a
 * thumbnail, and on a tap starts PlayingCurrent itself with the video's title, id, thumbnail URL
 * and publish time as extras. Unlike the playlist rows, the video id is read from the item's
 * search id rather than from the snippet.
 */
package com.miretra.gato.galactico.videos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miretra.gato.galactico.videos.Activities.PlayingCurrent;
import com.miretra.gato.galactico.videos.Models.Snippet;
import com.miretra.gato.galactico.videos.Models.SearchVideosModel.SearchItem;
import com.miretra.gato.galactico.videos.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchVideosAdapter extends RecyclerView.Adapter<SearchVideosAdapter.SearchVideosViewHolder> {

    private Context searchContext;
    private List<SearchItem> searchItemList;
    /**
     * Last result of convertDate, kept between calls and returned again when a parse fails.
     */
    private String formated_date;

    public SearchVideosAdapter(Context searchContext, List<SearchItem> searchItemList) {
        this.searchContext = searchContext;
        this.searchItemList = searchItemList;
    }

    @NonNull
    @Override
    public SearchVideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(searchContext);
        View view = layoutInflater.inflate(R.layout.search_items, parent, false);

        return new SearchVideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchVideosViewHolder holder, int position) {
        holder.searchTitle.setText(searchItemList.get(position).getSnippet().getTitle());
        // Publish time is shown as the raw string from the snippet.
        holder.searchPublishedAt.setText(searchItemList.get(position).getSnippet().getPublishedAt());
        holder.searchVidId.setText(searchItemList.get(position).getSearchId().getVideoId());
        // Medium size wins and default size is the fallback; an item without thumbnails starts no
        // image load.
        if (searchItemList.get(position).getSnippet().getThumbnails() != null) {
            if (searchItemList.get(position).getSnippet().getThumbnails().getMedium() != null) {
                Glide
                        .with(searchContext)
                        .load(searchItemList.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                        .into(holder.searchThumbnail);
            } else {
                Glide
                        .with(searchContext)
                        .load(searchItemList.get(position).getSnippet().getThumbnails().getDefault().getUrl())
                        .into(holder.searchThumbnail);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and id are read back from the row's TextViews as CharSequence, so they
                // carry exactly the text bound for this row.
                Intent intent = new Intent(searchContext, PlayingCurrent.class);
                intent.putExtra("title", holder.searchTitle.getText());
                intent.putExtra("videoId", holder.searchVidId.getText());
                // At click time the thumbnail URL is read from the list by the position bound here,
                // with the same fallback as above; without thumbnails none is sent.
                Snippet.Thumbnails thumbnails = searchItemList.get(position).getSnippet().getThumbnails();
                intent.putExtra("url", thumbnails == null ? null : thumbnails.getMedium() != null ? thumbnails.getMedium().getUrl() : thumbnails.getDefault().getUrl());
                // The publish time goes out as the raw snippet string, as the row shows it.
                intent.putExtra("publishDate", searchItemList.get(position).getSnippet().getPublishedAt());

                searchContext.startActivity(intent);
            }
        });
    }

    /**
     * Reads a timestamp of year-month-day, a literal T, time with three millisecond digits and a
     * zone, then writes it as year/month/day with a 12-hour time and AM/PM in the default time
     * zone. If parsing fails, a toast shows the error and the last stored value comes back.
     */
    private String convertDate(String date) {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault());
            Date fdate = sdf.parse(date);
            SimpleDateFormat format = new SimpleDateFormat("YYYY/MM/dd hh:mm a");
            formated_date = format.format(fdate);
        } catch (ParseException e) {
            Toast.makeText(searchContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return formated_date;
    }

    @Override
    public int getItemCount() {
        return searchItemList.size();
    }

    public class SearchVideosViewHolder extends RecyclerView.ViewHolder {
        TextView searchPublishedAt, searchTitle, searchVidId;
        ImageView searchThumbnail;

        /**
         * Looks up the row's four views once per inflated row, so binds reuse them.
         */
        public SearchVideosViewHolder(View itemView) {
            super(itemView);

            searchPublishedAt = itemView.findViewById(R.id.search_publishedat);
            searchTitle = itemView.findViewById(R.id.search_videoTitle);
            searchVidId = itemView.findViewById(R.id.search_vidID);
            searchThumbnail = itemView.findViewById(R.id.search_thumbnail);
        }
    }
}
