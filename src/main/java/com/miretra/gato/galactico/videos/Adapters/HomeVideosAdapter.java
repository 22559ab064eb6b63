/*
 * Binds the caller's list of home feed items to rows showing title, publish time, video id and a
 * thumbnail, and passes the tapped item to the HomeToPlayCurrent callback given at construction.
 * Every shown field is read from the item's snippet, and the publish time appears as the raw
 * string from the model.
 */
package com.miretra.gato.galactico.videos.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miretra.gato.galactico.videos.HomeToPlayCurrent;
import com.miretra.gato.galactico.videos.Models.HomeVideosModel.HomeItem;
import com.miretra.gato.galactico.videos.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeVideosAdapter extends RecyclerView.Adapter<HomeVideosAdapter.HomeVideosViewHolder> {

    private Context homeContext;
    private List<HomeItem> homeItemList;
    HomeToPlayCurrent homeToPlayCurrent;
    private String formated_date;

    public HomeVideosAdapter(Context homeContext, List<HomeItem> homeItemList, HomeToPlayCurrent homeToPlayCurrent) {
        this.homeContext = homeContext;
        this.homeItemList = homeItemList;
        this.homeToPlayCurrent = homeToPlayCurrent;
    }

    @NonNull
    @Override
    public HomeVideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(homeContext);
        View view = layoutInflater.inflate(R.layout.row_item_home, parent, false);

        return new HomeVideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVideosViewHolder holder, int position) {
        // Kept final for the listener so a tap reports the item bound at this position.
        final HomeItem homeItem = homeItemList.get(position);

        holder.homeTitle.setText(homeItemList.get(position).getSnippet().getTitle());
        holder.homePublishedAt.setText(homeItemList.get(position).getSnippet().getPublishedAt());
        // The video id comes from the snippet's resource id, not from the item itself.
        holder.homeVidId.setText(homeItemList.get(position).getSnippet().getResourceId().getVideoId());
        // Medium size is preferred and default size is the fallback; with no thumbnails object no
        // load starts.
        if (homeItemList.get(position).getSnippet().getThumbnails() != null) {
            if (homeItemList.get(position).getSnippet().getThumbnails().getMedium() != null) {
                Glide
                        .with(homeContext)
                        .load(homeItemList.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                        .into(holder.homeThumbnail);
            } else {
                Glide
                        .with(homeContext)
                        .load(homeItemList.get(position).getSnippet().getThumbnails().getDefault().getUrl())
                        .into(holder.homeThumbnail);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback leaves taps without effect.
                if (homeToPlayCurrent != null) {
                    homeToPlayCurrent.getVideoData(homeItem);
                }
            }
        });
    }

    /**
     * Parses a timestamp of year-month-day, a literal T, hours, minutes, seconds, exactly three
     * millisecond digits and a zone, then formats it in the device's default time zone as
     * year/month/day with a 12-hour clock and AM/PM marker. The result is stored in formated_date,
     * which is shared across calls.
     */
    private String convertDate(String date) {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault());
            Date fdate = sdf.parse(date);
            SimpleDateFormat format = new SimpleDateFormat("YYYY/MM/dd hh:mm a");
            formated_date = format.format(fdate);
        } catch (ParseException e) {
            // On a parse error, including input without the millisecond part, a toast shows the
            // message and the previous formated_date is returned, which is null before any
            // success.
            Toast.makeText(homeContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return formated_date;
    }

    @Override
    public int getItemCount() {
        return homeItemList.size();
    }

    public class HomeVideosViewHolder extends RecyclerView.ViewHolder {
        TextView homePublishedAt, homeTitle, homeVidId;
        ImageView homeThumbnail;

        public HomeVideosViewHolder(View itemView) {
            super(itemView);

            homePublishedAt = itemView.findViewById(R.id.home_publishedat);
            homeTitle = itemView.findViewById(R.id.home_videoTitle);
            homeVidId = itemView.findViewById(R.id.home_vidID);
            homeThumbnail = itemView.findViewById(R.id.home_thumbnail);
        }
    }
}
