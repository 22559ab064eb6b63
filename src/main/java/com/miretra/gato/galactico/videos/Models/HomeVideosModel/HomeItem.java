package com.miretra.gato.galactico.videos.Models.HomeVideosModel;

import com.miretra.gato.galactico.videos.Models.VideoModels.Item;

/**
 * A video of the channel's uploads playlist.
 */
public class HomeItem extends Item {
}
