/*
 * Binds a list of playlist items into rows and, on a tap, starts PlayingCurrent with the video's
 * title, id, medium thumbnail URL and publish time. The Videos activity passes its own list, so
 * getItemCount grows as it appends pages and calls notifyDataSetChanged. Rows reuse the
 * row_item_home layout and its home_ ids.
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
import com.miretra.gato.galactico.videos.Models.VideoModels.Item;
import com.miretra.gato.galactico.videos.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosViewHolder> {

    private Context context;
    private List<Item> videosModelList;
    /**
     * Holds the last convertDate result between calls; a failed parse returns it unchanged.
     */
    private String formated_date;

    public VideosAdapter(Context context, List<Item> videosModelList) {
        this.context = context;
        this.videosModelList = videosModelList;
    }

    @NonNull
    @Override
    public VideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Same row layout as HomeVideosAdapter, which is why the holder looks up home_ ids.
        View view = layoutInflater.inflate(R.layout.row_item_home, parent, false);

        return new VideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideosViewHolder holder, int position) {
        holder.publishedAt.setText(videosModelList.get(position).getSnippet().getPublishedAt());
        holder.title.setText(videosModelList.get(position).getSnippet().getTitle());
        // The id comes from the snippet's resource id, the field that names the video inside a
        // playlist item.
        holder.vidId.setText(videosModelList.get(position).getSnippet().getResourceId().getVideoId());
        // Only the medium thumbnail is loaded here; there is no fallback to the default size as in
        // the other adapters. A video without it, such as a deleted one, gets no image load.
        if (videosModelList.get(position).getSnippet().getThumbnails() != null
                && videosModelList.get(position).getSnippet().getThumbnails().getMedium() != null) {
            Glide.with(context).load(videosModelList.get(position).getSnippet().getThumbnails().getMedium().getUrl()).into(holder.thumbnail);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayingCurrent.class);
                // Title and id come from the row's TextViews as CharSequence, the text bound
                // above.
                intent.putExtra("title", holder.title.getText());
                intent.putExtra("videoId", holder.vidId.getText());
                Snippet.Thumbnails thumbnails = videosModelList.get(position).getSnippet().getThumbnails();
                // The URL extra follows the same rule as the image load, so without a medium
                // thumbnail the receiver gets null.
                intent.putExtra("url", thumbnails != null && thumbnails.getMedium() != null ? thumbnails.getMedium().getUrl() : null);
                // Publish time is passed as the raw snippet string.
                intent.putExtra("publishDate", videosModelList.get(position).getSnippet().getPublishedAt());

                context.startActivity(intent);
            }
        });

    }

    /**
     * Parses year-month-day, a literal T, time with exactly three millisecond digits and a zone,
     * and rewrites it as year/month/day with a 12-hour clock and AM/PM in the default time zone; a
     * parse error shows a toast through context.
     */
    private String convertDate(String date) {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault());
            Date fdate = sdf.parse(date);
            SimpleDateFormat format = new SimpleDateFormat("YYYY/MM/dd hh:mm a");
            formated_date = format.format(fdate);
        } catch (ParseException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return formated_date;
    }

    @Override
    public int getItemCount() {
        return videosModelList.size();
    }

    /**
     * Caches the four row views found once at inflation, so each bind skips the lookups.
     */
    public class VideosViewHolder extends RecyclerView.ViewHolder {
        TextView publishedAt, title, vidId;
        ImageView thumbnail;

        public VideosViewHolder(View itemView) {
            super(itemView);

            publishedAt = itemView.findViewById(R.id.home_publishedat);
            title = itemView.findViewById(R.id.home_videoTitle);
            vidId = itemView.findViewById(R.id.home_vidID);
            thumbnail = itemView.findViewById(R.id.home_thumbnail);
        }
    }
}
