package com.bralator.audiservice.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login request, sent as JSON in the "request" field.
 */
public class LoginRequest {

    @Expose
    @SerializedName("params")
    public Params params;
}
