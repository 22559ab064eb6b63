package com.miretra.gato.galactico.videos.Models.SearchVideosModel;

import com.miretra.gato.galactico.videos.Models.Page;

/**
 * A page of search results.
 */
public class SearchVideosModel extends Page<SearchItem> {
}
