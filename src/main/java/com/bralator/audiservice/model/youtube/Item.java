/*
 * Gson model for one entry of a YouTube list response: its identifiers plus a nested Snippet
 * holding the entry's details.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @Expose
    @SerializedName("etag")
    public String etag;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("kind")
    public String kind;
    @Expose
    @SerializedName("snippet")
    public Snippet snippet;

}
