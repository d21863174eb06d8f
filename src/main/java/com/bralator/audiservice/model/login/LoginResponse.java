package com.bralator.audiservice.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login answer: the result and, on success, the session token.
 */
public class LoginResponse {

    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("response")
    public Response response;

    /**
     * Holds only the token, which the class comment says is filled on a successful login.
     */
    public static class Response {

        @Expose
        @SerializedName("token")
        public String token;
    }
}
