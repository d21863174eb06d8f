/*
 * Builds Retrofit service implementations from shared static builders, optionally adding an
 * interceptor that sends HTTP Basic credentials on every request. The one-argument overload passes
 * null credentials, so it yields a service with no authorization header.
 */
package com.bralator.audiservice.network;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This Class is the Generator for Services.
 * Given the Class creates and returns the Service called
 */
public class ServiceGenerator {

    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    /**
     * The base URL comes from the system property audiservice.promotions.url when it is set.
     */
    public static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(System.getProperty("audiservice.promotions.url", "https://www.promotions.example/"))
                    .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String username, final String password) {
        // Deriving a fresh builder keeps the interceptor out of the shared httpClient, so
        // interceptors do not pile up across calls.
        OkHttpClient.Builder clientBuilder = httpClient.build().newBuilder();
        if (username != null && password != null) {
            String credentials = username + ":" + password;
            // For user a and password b, a:b encodes to YTpi, giving Basic YTpi; NO_WRAP keeps a
            // newline out of the header value.
            final String basic =
                    "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request.Builder requestBuilder = original.newBuilder()
                            .header("authorization", basic);

                    // The rebuilt request keeps the original method and body, and header()
                    // replaces any existing authorization value.
                    Request request = requestBuilder.method(original.method(), original.body()).build();
                    return chain.proceed(request);
                }
            });
        }

        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = builder.client(client).build();
        return retrofit.create(serviceClass);
    }
}
