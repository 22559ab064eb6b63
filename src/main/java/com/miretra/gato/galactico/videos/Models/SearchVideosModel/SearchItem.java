/*
 * Because the "id" object is mapped onto ResourceId, a result's video id is read through
 * getSearchId().getVideoId() rather than from the snippet.
 */
package com.miretra.gato.galactico.videos.Models.SearchVideosModel;

import com.google.gson.annotations.SerializedName;
import com.miretra.gato.galactico.videos.Models.Snippet.ResourceId;
import com.miretra.gato.galactico.videos.Models.VideoModels.Item;

/**
 * A search result; its "id" object holds the video id.
 */
public class SearchItem extends Item {
    @SerializedName("id")
    private ResourceId searchId;

    public ResourceId getSearchId() {
        return searchId;
    }
}
