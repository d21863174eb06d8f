/*
 * Gson model of the login credentials, serialized as "username" and "password". Both are set
 * together by the constructor.
 */
package com.bralator.audiservice.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The credentials of a login request.
 */
public class Params {

    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("password")
    public String password;

    public Params(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
