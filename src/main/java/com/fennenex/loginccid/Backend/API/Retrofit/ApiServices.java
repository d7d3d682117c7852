/*
 * Declares the Retrofit endpoints: a GET whose path and query come entirely from the caller, and
 * three POSTs to one GraphQL endpoint, two of them multipart so files travel beside a "payload"
 * part.
 */
package com.fennenex.loginccid.Backend.API.Retrofit;

import com.fennenex.loginccid.Backend.CityData;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServices {

    @GET("{url}")
    Call<ArrayList<CityData>> getCityResult(@Path(encoded = true, value = "url") String url, @Query(encoded = true, value = "q") String query);

    @POST("/api/graphql")
    Call<String> postSignUp(@Body RequestBody params);


    @Multipart
    @POST("/api/graphql")
    Call<String> postSignUpWithImage(@Part ArrayList<MultipartBody.Part> parts, @Part("payload") RequestBody params);


    @Multipart
    @POST("/api/graphql")
    Call<String> updatePictureAndCover(@Part ArrayList<MultipartBody.Part> parts, @Part("payload") RequestBody params);

}
