/*
 * Gson target for the dealer-search answer; the partners list starts empty, so it is non-null
 * before any parse.
 */
package com.bralator.audiservice.model.partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the dealer search.
 */
public class PartnerList {

    @Expose
    @SerializedName("partners")
    public List<Partner> partners = new ArrayList<Partner>();
}
