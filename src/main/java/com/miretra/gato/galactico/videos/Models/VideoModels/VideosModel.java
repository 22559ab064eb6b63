package com.miretra.gato.galactico.videos.Models.VideoModels;

import com.miretra.gato.galactico.videos.Models.Page;

/**
 * A page of a playlist's items.
 */
public class VideosModel extends Page<Item> {
}
