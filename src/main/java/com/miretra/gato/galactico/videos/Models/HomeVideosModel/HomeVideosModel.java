package com.miretra.gato.galactico.videos.Models.HomeVideosModel;

import com.miretra.gato.galactico.videos.Models.Page;

/**
 * A page of the channel's uploads.
 */
public class HomeVideosModel extends Page<HomeItem> {
}
