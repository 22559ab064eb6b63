/*
 * Holds the four strings of a saved video. FavouriteStore writes and reads it with Gson by field
 * name, so renaming a field leaves that value null in lists saved before.
 */
package com.miretra.gato.galactico.videos.Models.FavouriteModel;

/**
 * A video saved as a favourite.
 */
public class FavouriteModel {
    private String videoID;
    private String videoTitle;
    private String publishDate;
    private String videoUrl;

    public FavouriteModel(String videoID, String videoTitle, String publishDate, String videoUrl) {
        this.videoID = videoID;
        this.videoTitle = videoTitle;
        this.publishDate = publishDate;
        this.videoUrl = videoUrl;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
