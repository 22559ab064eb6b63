/*
 * Gson target for the snippet object that the list answers share: title, publish time, the
 * thumbnails and, for playlist items, the resourceId carrying the video id.
 */
package com.miretra.gato.galactico.videos.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The snippet of a playlist, playlist item or search result.
 */
public class Snippet {
    private String title;
    private String publishedAt;
    private Thumbnails thumbnails;
    private ResourceId resourceId;

    public String getTitle() {
        return title;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public static class Thumbnails {
        /**
         * default is a Java keyword, so the JSON key is mapped onto another field name.
         */
        @SerializedName("default")
        private Thumbnail defaultThumbnail;
        private Thumbnail medium;

        public Thumbnail getDefault() {
            return defaultThumbnail;
        }

        public Thumbnail getMedium() {
            return medium;
        }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * The video an item stands for: a playlist item's resourceId, or a search result's id.
     */
    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
