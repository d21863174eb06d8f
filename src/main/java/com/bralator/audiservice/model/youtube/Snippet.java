/*
 * Gson model for the descriptive part of a list entry: channel, playlist, title, text, publish
 * time, the target resource and its thumbnails.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Snippet {

    @Expose
    @SerializedName("channelId")
    public String channelId;
    @Expose
    @SerializedName("channelTitle")
    public String channelTitle;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("playlistId")
    public String playlistId;
    /**
     * Primitive int, so an absent position reads as 0, which cannot be told apart from a real
     * position of 0.
     */
    @Expose
    @SerializedName("position")
    public int position;
    @Expose
    @SerializedName("publishedAt")
    public String publishedAt;
    @Expose
    @SerializedName("resourceId")
    public ResourceId resourceId;
    @Expose
    @SerializedName("thumbnails")
    public Thumbnails thumbnails;
    @Expose
    @SerializedName("title")
    public String title;

}
