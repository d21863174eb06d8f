/*
 * Gson model naming the resource a list entry points to, with its video identifier.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceId {

    @Expose
    @SerializedName("kind")
    public String kind;
    @Expose
    @SerializedName("videoId")
    public String videoId;

}
