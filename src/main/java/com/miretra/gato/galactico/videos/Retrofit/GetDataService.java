/*
 * Retrofit interface whose methods each send a GET to the full URL given, differing only in which
 * page model Gson parses the answer into.
 */
package com.miretra.gato.galactico.videos.Retrofit;

import com.miretra.gato.galactico.videos.Models.HomeVideosModel.HomeVideosModel;
import com.miretra.gato.galactico.videos.Models.PlaylistModels.PlaylistsModel;
import com.miretra.gato.galactico.videos.Models.SearchVideosModel.SearchVideosModel;
import com.miretra.gato.galactico.videos.Models.VideoModels.VideosModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * YouTube Data API v3 requests; each takes the whole request URL.
 */
public interface GetDataService {
    @GET
    Call<VideosModel> getVideoData(@Url String url);

    @GET
    Call<PlaylistsModel> getPlayListsData(@Url String url);

    @GET
    Call<HomeVideosModel> getHomeData(@Url String url);

    @GET
    Call<SearchVideosModel> getSearchData(@Url String url);
}
