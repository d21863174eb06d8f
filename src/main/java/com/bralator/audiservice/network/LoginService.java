package com.bralator.audiservice.network;

import com.bralator.audiservice.model.login.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * With this entity we can perform Login to website.
 * The parameter request is encoded
 */
public interface LoginService {

    @FormUrlEncoded
    @POST("webservice/loginForApp")
    Call<LoginResponse> performLogin(@Field("request") String request);

}
