/*
 * Builds one Retrofit client for the OTP endpoints and exposes the send and verify calls as
 * asynchronous methods that report through handler callbacks. The constructor stores itself in
 * mInstance, which callers such as the OTP presenter read, so it must run before the first
 * request. Each request ends in exactly one handler call: the success method with the raw
 * response, or onError with a text built from the error body, the status, or the thrown exception.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import com.belneren.rk.creditorsappudhaarbook.svr.model.OtpResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wraps Api (OTP send and verify) the way WebServiceCreditor wraps ApiCreditor: the success
 * callback only for a 2xx status, onError otherwise.
 */
public class WebService {
    private final Api apirequest;
    final String ERROR_MESSAGE = "Api"+"-"+"Something went wrong.";
    /**
     * Last constructed instance wins; null until the constructor has run.
     */
    public static WebService mInstance;
    private OkHttpClient.Builder httpClient;

    public WebService() {
        mInstance = this;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE: calls carry phone numbers and OTPs, so none of them is logged.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        // Connect, read and write each get one minute, so a stalled call can take minutes before
        // onFailure fires.
        httpClient.connectTimeout(1, TimeUnit.MINUTES);
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.writeTimeout(1, TimeUnit.MINUTES);
        // The base URL comes from the creditor.server.url system property when set, otherwise the
        // built-in host.
        apirequest = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .baseUrl(System.getProperty("creditor.server.url", "https://api.sample-host.example/"))
                .build().create(Api.class);
    }

    public void sendOtpWebService(String appKey, String mobileNo, String productId, String apiKey, OtpHandler handler) {
        apirequest.sendOtp(appKey, mobileNo, productId, apiKey).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                // isSuccessful means a status from 200 to 299; any other status, even with a body,
                // goes to onError.
                if(response.isSuccessful()) {
                    handler.onSuccessOtpResponse(response);
                }else {
                    handler.onError(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                // Reached for network failures or a body Gson cannot convert, not for error
                // statuses; the text reads "SendOtp-Throw Api-Something went wrong.: " followed by
                // the exception.
                handler.onError("SendOtp-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    public void verifyOtpWebService(String appKey, String mobileNo, String otp, String productId, String apiKey, VerifyOtpHandler handler) {
        apirequest.verifyOtp(appKey, mobileNo, otp, productId, apiKey).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessVerifyOtpResponse(response);
                }else {
                    handler.onError(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                handler.onError("VerifyOtp-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Reads the error body as JSON and returns the string under the key made of the status and " :
     * message", e.g. "400 : message". If the body can't be read, isn't JSON or lacks that key, it
     * falls back to status and reason, e.g. "404 : Not Found".
     */
    private String errorMessage(Response<OtpResponse> response) {
        try {
            JSONObject errorObject = new JSONObject(response.errorBody().string());
            return errorObject.getString(response.code()+" : message");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return response.code() +" : "+ response.message();
        }
    }
}
