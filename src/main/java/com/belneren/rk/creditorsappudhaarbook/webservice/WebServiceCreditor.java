/*
 * Wraps each ApiCreditor endpoint in a method that enqueues the call and turns its outcome into
 * callbacks on a handler the caller supplies. A 2xx reply passes the whole Response to the
 * handler's success method. Any other status becomes a message string for onError, read from the
 * JSON error body when it has the expected key and built from the status code otherwise. A
 * transport or conversion failure goes to onError with an operation label and the throwable. The
 * constructor builds the OkHttp client and Retrofit proxy that all methods of the instance share.
 */
package com.belneren.rk.creditorsappudhaarbook.webservice;

import android.util.Log;

import com.belneren.rk.creditorsappudhaarbook.svr.model.Backup;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.model.DeviceInfo;
import com.belneren.rk.creditorsappudhaarbook.svr.model.Profile;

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

public class WebServiceCreditor {
    /**
     * Retrofit proxy created once in the constructor; each webservice method gets a fresh Call
     * from it, since a Retrofit Call can be run only once.
     */
    private final ApiCreditor apirequest;
    /**
     * Shared tail of the onFailure messages; with its label it gives text like 'GetBackup-Throw
     * Api-Creditor-Something went wrong.: ' followed by the throwable.
     */
    final String ERROR_MESSAGE = "Api-Creditor"+"-"+"Something went wrong.";
    /**
     * Set to this on every constructor run, so it points at the instance built last and stays null
     * until one is built.
     */
    public static WebServiceCreditor mInstance;
    /**
     * Builder kept after the client is built; changing it later does not affect the client already
     * handed to Retrofit.
     */
    private OkHttpClient.Builder httpClient;

    public WebServiceCreditor() {
        mInstance = this;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE: calls carry phone numbers, user keys and backups, so none of them is logged.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        // Connect, read and write each get one minute, so a stalled server makes onFailure fire
        // only after up to a minute in that phase.
        httpClient.connectTimeout(1, TimeUnit.MINUTES); // connect timeout
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.writeTimeout(1, TimeUnit.MINUTES);
        // The base URL comes from the creditor.server.url system property and falls back to the
        // built-in host; Retrofit rejects a base URL whose path does not end in '/', and
        // ApiCreditor's relative paths resolve against it. Gson serializes the Profile, Backup and
        // DeviceInfo bodies and parses CreditorResponse.
        apirequest = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .baseUrl(System.getProperty("creditor.server.url", "https://api.sample-host.example/"))
                .build().create(ApiCreditor.class);
    }

    /**
     * Returns as soon as the call is queued; on Android, Retrofit's default executor calls the
     * handler later on the main thread. The handler must not be null, or the callback throws.
     */
    public void findAppUserWebservice(String appKey,String phoneNo, String productId, FindAppUserHandler handler) {
        apirequest.findAppUser(appKey,phoneNo, productId).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                // isSuccessful means a status from 200 to 299; even a 204 reaches the success
                // method, with a null body.
                if(response.isSuccessful()) {
                    handler.onSuccessfulFindAppUser(response);
                }else {
                    try {
                        // string() reads the error body to the end and can be read only once; a
                        // non-JSON body makes the JSONObject constructor throw JSONException.
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        // The lookup key is the status code joined to ' : message', so a 404 reply
                        // needs a field literally named '404 : message'; when it is absent,
                        // getString throws JSONException and the catch below supplies the text.
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Retrofit leaves body() null on a non-2xx Response, so this yields the
                        // code and HTTP reason phrase, for example '500 : Internal Server Error'.
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Same fallback, but the code is followed by the JSON exception's own text
                        // instead of the reason phrase.
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                    // Runs after onError on every non-2xx path, whichever branch produced the
                    // message, with the bare code such as '404'.
                    handler.onFailStatusCode(response.code()+"");
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                // Reached for network errors, timeouts, cancellation and body-conversion failures,
                // never for an HTTP error status; the throwable's toString gives its class and
                // message.
                handler.onError("FindAppUser-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Unlike findAppUserWebservice, non-2xx replies go to onError only, with no status-code
     * callback; the same holds for the methods below.
     */
    public void deleteAppUserDataWebservice(String appKey,String mobileNo,String productId,String userKeyHash, DeleteAppUserHandler handler) {
        // Builds a second Call only to read its request URL for logging; that Call is never sent,
        // and the next line creates the one that is enqueued.
        Log.i("WebserviceLog: ",apirequest.deleteAppUser(appKey,mobileNo,productId,userKeyHash).request().url().toString());
        apirequest.deleteAppUser(appKey,mobileNo,productId,userKeyHash).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfullyDeleteAppUserData(response);
                }else {
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("GetAppUser-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Reads the user record selected by phone number, product id and user key hash; its error
     * handling matches deleteAppUserDataWebservice.
     */
    public void getAppUserDataWebservice(String appKey,String mobileNo,String productId,String userKeyHash, GetAppUserHandler handler) {
        apirequest.getAppUserData(appKey,mobileNo,productId,userKeyHash).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfulGetAppUserData(response);
                }else {
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("GetAppUser-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * The create call carries the Profile body and takes no phone number or user key; on failure
     * it also writes the response and its message to the error log.
     */
    public void createAppUserWebservice(String appKey,String productId,Profile profile, CreateAppUserHandler handler) {
        apirequest.createAppUser(appKey,productId,profile).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfullyCreateAppUserData(response);
                }else {
                    // Both log lines run before the JSON parse, so they appear even when onError
                    // gets a parsed message; with body() null on a non-2xx reply, the second logs
                    // the HTTP reason phrase.
                    Log.e("WebserviceLog: ",response.toString());
                    Log.e("WebserviceLog: ",response.body() != null ? response.body().getMessage() : response.message());
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        // Here the key is reversed relative to the other methods, 'message : '
                        // then the code, so a 409 reply needs a field named 'message : 409'.
                        handler.onError(errorObject.getString("message : "+response.code()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("CreateAppUser-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Sends the Profile as the update body for the user named by phone number, product id and user
     * key.
     */
    public void updateAppUserDataWebService(String appKey,String phoneNo,String productId,String userKey,Profile profile, UpdateAppUserHandler handler) {
        apirequest.updateAppUser(appKey,phoneNo,productId,userKey,profile).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfullyUpdateAppUserData(response);
                }else {
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("UpdateAppUser-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Posts the Backup for the keyed user; success and error paths match
     * updateAppUserDataWebService apart from the handler methods and the 'UpdateBackup' failure
     * label.
     */
    public void updateBackupWebService(String appKey,String phoneNo,String productId,String userKey,Backup backup, UpdateBackupHandler handler) {
        apirequest.updateBackup(appKey,phoneNo,productId,userKey,backup).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfullyUpdateBackup(response);
                }else {
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("UpdateBackup-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Reads the keyed user's backup information; a non-2xx reply yields exactly one onError call.
     */
    public void getBackupWebService(String appKey, String phoneNo, String productId, String userKey, GetBackupHandler handler) {
        apirequest.getBackup(appKey,phoneNo,productId,userKey).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfullyGetBackup(response);
                }else {
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("GetBackup-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }

    /**
     * Posts DeviceInfo for the keyed user; like the other methods, it returns before the request
     * completes and reports only through the handler.
     */
    public void updateDeviceInfoWebService(String appKey, String phoneNo, String productId, String userKey, DeviceInfo deviceInfo, UpdateDeviceInfoHandler handler) {
        apirequest.updateDeviceInfo(appKey,phoneNo,productId,userKey,deviceInfo).enqueue(new Callback<CreditorResponse>() {
            @Override
            public void onResponse(Call<CreditorResponse> call, Response<CreditorResponse> response) {
                if(response.isSuccessful()) {
                    handler.onSuccessfullyUpdateDeviceInfo(response);
                }else {
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        handler.onError(errorObject.getString(response.code()+" : message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ response.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.onError(response.body() != null ? response.body().getMessage() : response.code() +" : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditorResponse> call, Throwable t) {
                handler.onError("UpdateDeviceInfo-Throw " + ERROR_MESSAGE + ": " + t.toString());
            }
        });
    }
}
