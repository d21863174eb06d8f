/*
 * Retrofit interface for the partner lookup endpoints, which differ only in path and all
 * deserialize into a PartnerList. Each method returns an unsent Call; the request goes out only on
 * execute or enqueue.
 */
package com.bralator.audiservice.network;

import com.bralator.audiservice.model.partner.PartnerList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This class retrieves the partner list from the Server
 */
public interface PartnerService {

    /**
     * The leading slash makes the path resolve from the server root, dropping any path in the base
     * URL. maxdistance and maxcount are primitives, so they are always sent.
     */
    @GET("/api/dss/json/v1/vwn-ita/zipcode")
    Call<PartnerList> getPartnerListByCap(@Query("clientId") String clientId,
                                          @Query("q") String q,
                                          @Query("maxdistance") int maxDistance,
                                          @Query("maxcount") int maxCount);

    @GET("/api/dss/json/v1/vwn-ita/city")
    Call<PartnerList> getPartnerListByCity(@Query("clientId") String clientId,
                                          @Query("q") String q,
                                          @Query("maxdistance") int maxDistance,
                                          @Query("maxcount") int maxCount);

    @GET("/api/dss/json/v1/vwn-ita/latlng")
    Call<PartnerList> getPartnerListByLocation(@Query("clientId") String clientId,
                                          @Query("q") String q,
                                          @Query("maxdistance") int maxDistance,
                                          @Query("maxcount") int maxCount);
}
