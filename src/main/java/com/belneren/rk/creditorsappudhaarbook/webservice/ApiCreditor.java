/*
 * Declares the Retrofit endpoints for the creditor server's app-user records: finding, reading,
 * creating, updating and deleting a user, plus storing and reading its backup and device
 * information. Each method only builds a Call<CreditorResponse>, and nothing is sent until a
 * caller executes or enqueues it, as WebServiceCreditor does. Phone number, product id and user
 * key pick the record, and POST bodies are serialized by the converter of whichever Retrofit
 * instance creates the proxy.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.Backup;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every call sends APP_KEY as a header and packs its other identifiers into a single path segment.
 * Retrofit does not percent-encode '&' or '=' there, so such a character inside a value passes
 * through unchanged.
 */
public interface ApiCreditor {

    /**
     * Takes no user key, unlike the per-user calls below, so the server answers from the phone
     * number and product id alone.
     */
    @GET("api/v1/app/user/find/phoneNo={phoneNo}&productId={productId}")
    Call<CreditorResponse> findAppUser(@Header("APP_KEY") String app_key,@Path("phoneNo") String phoneNo,
                                        @Path("productId") String productId);

    @GET("api/v1/app/user/phoneNo={phoneNo}&productId={productId}&userKey={userKey}")
    Call<CreditorResponse> getAppUserData(@Header("APP_KEY") String app_key,@Path("phoneNo") String mobileNo,
                                          @Path("productId") String productId,
                                          @Path("userKey") String userKeyHash);

    /**
     * The only call with no phone number or user key in the path; the new user's details travel in
     * the Profile JSON body.
     */
    @POST("api/v1/app/user/productId={productId}")
    Call<CreditorResponse> createAppUser(@Header("APP_KEY") String app_key,
                                         @Path("productId") String productId,
                                         @Body Profile profile);

    /**
     * Uses the same key triple as the read call, with the replacement Profile sent as the POST
     * body.
     */
    @POST("api/v1/app/user/update/phoneNo={phoneNo}&productId={productId}&userKey={userKey}")
    Call<CreditorResponse> updateAppUser(@Header("APP_KEY") String app_key,@Path("phoneNo") String phoneNo,
                                         @Path("productId") String productId,
                                         @Path("userKey") String userKey,
                                         @Body Profile profile);

    /**
     * Has the same path as getAppUserData and differs only in HTTP method, so swapping the
     * annotation would turn a read into a delete.
     */
    @DELETE("api/v1/app/user/phoneNo={phoneNo}&productId={productId}&userKey={userKey}")
    Call<CreditorResponse> deleteAppUser(@Header("APP_KEY") String app_key,@Path("phoneNo") String phoneNo,
                                         @Path("productId") String productId,
                                         @Path("userKey") String userKey);

    /**
     * Sends the Backup object as the POST body for the user picked by the path key triple.
     */
    @POST("api/v1/app/user/backup/update/phoneNo={phoneNo}&productId={productId}&userKey={userKey}")
    Call<CreditorResponse> updateBackup(@Header("APP_KEY") String app_key,@Path("phoneNo") String phoneNo,
                                         @Path("productId") String productId,
                                         @Path("userKey") String userKey,
                                         @Body Backup backup);

    /**
     * Reads from backup/info with the same key triple; the result arrives wrapped in
     * CreditorResponse like every other call here.
     */
    @GET("api/v1/app/user/backup/info/phoneNo={phoneNo}&productId={productId}&userKey={userKey}")
    Call<CreditorResponse> getBackup(@Header("APP_KEY") String app_key,@Path("phoneNo") String phoneNo,
                                         @Path("productId") String productId,
                                         @Path("userKey") String userKey);

    /**
     * Posts a DeviceInfo body for the user named by the path key triple.
     */
    @POST("api/v1/app/user/deviceinfo/update/phoneNo={phoneNo}&productId={productId}&userKey={userKey}")
    Call<CreditorResponse> updateDeviceInfo(@Header("APP_KEY") String app_key,@Path("phoneNo") String phoneNo,
                                         @Path("productId") String productId,
                                         @Path("userKey") String userKey,
                                         @Body DeviceInfo deviceInfo);
}
