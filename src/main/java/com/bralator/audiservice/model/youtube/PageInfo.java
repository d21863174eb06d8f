/*
 * Gson model for the paging counts of a list response; missing counts stay null, not zero.
 */
package com.bralator.audiservice.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfo {

    @Expose
    @SerializedName("resultsPerPage")
    public Integer resultsPerPage;
    @Expose
    @SerializedName("totalResults")
    public Integer totalResults;

}
