/*
 * Callback passing the tapped HomeItem of the uploads list to its host.
 */
package com.miretra.gato.galactico.videos;

import com.miretra.gato.galactico.videos.Models.HomeVideosModel.HomeItem;

/**
 * Called by HomeVideosAdapter with the video that was tapped.
 */
public interface HomeToPlayCurrent {
    void getVideoData(HomeItem homeItem);
}
