/*
 * A playlist entry: besides the inherited snippet, Gson fills the playlist id and
 * contentDetails.itemCount from the answer's fields of those names.
 */
package com.miretra.gato.galactico.videos.Models.PlaylistModels;

import com.miretra.gato.galactico.videos.Models.VideoModels.Item;

/**
 * A playlist, with the number of its videos.
 */
public class plItem extends Item {
    private String id;
    private ContentDetails contentDetails;

    public String getId() {
        return id;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public static class ContentDetails {
        private int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
