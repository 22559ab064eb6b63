/*
 * Callback passing the tapped plItem of the playlists list to its host.
 */
package com.miretra.gato.galactico.videos;

import com.miretra.gato.galactico.videos.Models.PlaylistModels.plItem;

/**
 * Called by PlaylistsAdapter with the playlist that was tapped.
 */
public interface PlayListToVideos {
    void getPlayListData(plItem playItem);
}
