/*
 * Gson root model for a YouTube list response, as returned by YoutubeService.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoList {

    @Expose
    @SerializedName("etag")
    public String etag;
    @Expose
    @SerializedName("kind")
    public String kind;
    @Expose
    @SerializedName("pageInfo")
    public PageInfo pageInfo;
    /**
     * Starts empty, so a response without an items key leaves an empty list instead of null.
     */
    @Expose
    @SerializedName("items")
    public List<Item> items = new ArrayList<Item>();

}
