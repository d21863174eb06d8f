/*
 * Gson model for one thumbnail image: its address and pixel size. Boxed Integer fields stay null
 * when the JSON omits them.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Maxres {

        @Expose
        @SerializedName("height")
        public Integer height;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("width")
        public Integer width;

}
