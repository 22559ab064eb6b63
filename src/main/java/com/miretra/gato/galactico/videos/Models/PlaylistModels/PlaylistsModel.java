package com.miretra.gato.galactico.videos.Models.PlaylistModels;

import com.miretra.gato.galactico.videos.Models.Page;

/**
 * A page of a channel's playlists.
 */
public class PlaylistsModel extends Page<plItem> {
}
