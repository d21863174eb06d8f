/*
 * Gson model grouping an entry's thumbnail sizes by JSON key.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    /**
     * default is a Java keyword, so the field takes another name and SerializedName maps the key
     * onto it.
     */
    @Expose
    @SerializedName("default")
    public Default _default;
    @Expose
    @SerializedName("high")
    public High high;
    @Expose
    @SerializedName("maxres")
    public Maxres maxres;
    @Expose
    @SerializedName("medium")
    public Medium medium;
    @Expose
    @SerializedName("standard")
    public Standard standard;
}
