/*
 * Callback through which the favourites list passes the tapped FavouriteModel to its host to play.
 */
package com.miretra.gato.galactico.videos;

import com.miretra.gato.galactico.videos.Models.FavouriteModel.FavouriteModel;

/**
 * Called by FavouriteAdapter with the favourite that was tapped.
 */
public interface FavouriteToPlayCurrent {
    void goToPlayCurrent(FavouriteModel favouriteModel);
}
