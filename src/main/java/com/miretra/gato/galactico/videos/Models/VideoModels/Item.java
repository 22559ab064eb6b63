/*
 * Base of every item type; each carries the Gson-filled snippet, and subclasses add fields beside
 * it.
 */
package com.miretra.gato.galactico.videos.Models.VideoModels;

import com.miretra.gato.galactico.videos.Models.Snippet;

/**
 * An item of a YouTube list answer; this class alone is a playlist item.
 */
public class Item {
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
