package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Every value but the APP_KEY header fills a path segment, not a query string. Retrofit
 * percent-encodes spaces and '/' there but leaves '&' and '=', and a null path value makes
 * building the call throw.
 */
public interface Api {
    @GET("api/v1/sms/otp/send/mobileNo={mobileNo}&productId={productId}&apiKey={apiKey}")
    Call<OtpResponse> sendOtp(@Header("APP_KEY") String app_key,@Path("mobileNo") String mobileNo,
                              @Path("productId") String productId,
                              @Path("apiKey") String apiKey);


    @GET("api/v1/sms/otp/verify/mobileNo={mobileNo}&uOtp={uOtp}&productId={productId}&apiKey={apiKey}")
    Call<OtpResponse> verifyOtp(@Header("APP_KEY") String app_key,@Path("mobileNo") String mobileNo,
                                @Path("uOtp") String uOtp,
                                @Path("productId") String productId,
                                @Path("apiKey") String apiKey);
}
