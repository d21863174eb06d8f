/*
 * Retrofit interface fetching one page of playlist entries into a VideoList.
 */
package com.bralator.audiservice.network;

import com.bralator.audiservice.model.youtube.VideoList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This is the youtube api for the videos
 */
public interface YoutubeService {

    /**
     * The relative query string is kept and the Query values are appended, so %2C sends
     * part=snippet,id.
     */
    @GET("?part=snippet%2Cid")
    Call<VideoList> getYoutubeVideos(@Query("maxResults") String maxResults,
                                     @Query("playlistId") String playListId,
                                     @Query("key") String apiKey);
}
