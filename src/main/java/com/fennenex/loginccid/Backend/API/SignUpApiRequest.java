/*
 * Sends a sign-up request for the given SignUpData as a GraphQL CreateUser mutation and reports
 * the outcome through OnSignUpListener. run chooses between a JSON-only request and a multipart
 * request that also carries the profile picture and/or the cover file. In both cases the GraphQL
 * body comes from getParamsFromData. The enqueued callback parses the reply into a UserData and an
 * ApiCode. A reply without errors also hands the token and user to AuthManager before the listener
 * is called, and when the listener is null the result is dropped.
 */
package com.fennenex.loginccid.Backend.API;

import android.content.Context;
import android.net.Uri;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.fennenex.loginccid.Backend.API.Retrofit.ApiServices;
import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.Cover;
import com.fennenex.loginccid.Backend.SignUpData;
import com.fennenex.loginccid.Backend.UserData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class SignUpApiRequest implements Runnable {
    private final SignUpData data;
    private final Context context;
    private final OnSignUpListener listener;

    private final String MULTIPART = "multipart/form-data";
    private final String SIMPLEPART = "application/json";
    private final String PART_IMAGE = "image/*";
    private final String PART_TEXT = "text/plain";
    /**
     * The base address can be replaced through the ccid.api.base system property, and the GraphQL
     * path is appended to whichever base is used.
     */
    private final String URL = System.getProperty("ccid.api.base", "https://id.accounts.example") + "/api/graphql/";
    /**
     * The mutation text already carries its surrounding quotes so getParamsFromData can splice it
     * in as a JSON string value.
     */
    private final String QUERY = "\"mutation CreateUser($input: CreateUserMutationInput!) { createUser(input: $input) { jwtToken,clientMutationId,user{avatarUrl, birthdate,cityID,cityName,countryID,countryName,email,id,name,stateID,stateInitials,userID,cover{fullUrl,coverPosition},passwordDefined,verified} } }\"";
    private final String IMAGE_NAME = "pic";
    private final String COVER_NAME = "cover";
    private final String OPERATION_TITLE = "\"operationName\"";
    private final String OPERATION = "\"CreateUser\"";
    private final String QUERY_TITLE = "\"query\"";
    private final String VARIABLES_TITLE = "\"variables\"";
    private final String INPUT_TITLE = "\"input\"";

    private final String JSON_DATA = "data";
    private final String JSON_FUNCTION = "createUser";
    private final String JSON_USER_DATA = "user";
    private final String JSON_TOKEN = "jwtToken";
    private final String JSON_ERROR = "errors";
    private final String JSON_ERROR_EXTENSION = "extensions";
    private final String JSON_CODE = "code";

    /**
     * Analytics label of an image part added in run. It stays null when only the JSON request is
     * sent, and the callback then tracks LOG_NO_IMAGES instead.
     */
    private String logImageString;
    private final String LOG_NO_IMAGES = "without_images";



    public SignUpApiRequest(SignUpData data, Context context, OnSignUpListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives the parsed user and the ApiCode from the Retrofit callback. For a reply without
     * errors it is called only after AuthManager has recorded the login.
     */
    public interface OnSignUpListener {
        void onSignUpResult(UserData userData, ApiCode apiCode);
    }

    private RequestBody createPartFromString(String partString) {
        // Sent alone (no image) it is the JSON body, else the text part beside the images.
        return RequestBody.create(MediaType.parse(data.getImageURI() == null && data.getCoverPath() == null ? SIMPLEPART : PART_TEXT), partString);
    }

    /**
     * Serializes data as it stands at call time, so run must set the picture and cover fields
     * before calling this. Example: if data serializes to {"name":"A"}, the result is
     * {"operationName" : "CreateUser","query": "mutation ...","variables": {"input":
     * {"name":"A"}}}.
     */
    private RequestBody getParamsFromData(){
        Gson gson = new Gson();
        String json = gson.toJson(data);
        String json_parsed =  String.format("{"+INPUT_TITLE+": %s}",json);
        json_parsed =  String.format("{"+OPERATION_TITLE+" : "+OPERATION+","+
                QUERY_TITLE+": "+QUERY+","+
                VARIABLES_TITLE+": %s}",json_parsed);
        RequestBody params = createPartFromString(json_parsed);

        return params;
    }

    private MultipartBody.Part prepareExternalFilePart(String partName, String fileUri) {
        return prepareFilePart(partName, new File(fileUri));
    }

    /**
     * Only the path of the Uri is used, so the picture must be readable as a local file at that
     * path.
     */
    private MultipartBody.Part prepareInternalFilePart(String partName, Uri fileUri) {
        File file = new File(fileUri.getPath());
        return prepareFilePart(partName, file);
    }

    private MultipartBody.Part prepareFilePart(String partName, File file) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse(PART_IMAGE), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public Context getContext() {
        return context;
    }

    public SignUpData getData() {
        return data;
    }

    public OnSignUpListener getListener() {
        return listener;
    }

    @Override
    public void run() {
        // An interrupted thread stops here without sending anything and without calling the
        // listener. Thread.interrupted also clears the interrupt flag.
        if (Thread.interrupted()) {
            return;
        }
        Call<String> call = null;
        ArrayList<MultipartBody.Part> body = new ArrayList<>();

        // Clearing picture and cover keeps part names out of the serialized input, since this
        // request carries no files.
        if (data.getImageURI() == null && data.getCoverPath() == null) { //A request without images
            data.setPicture(null);
            data.setCover(null);
            RetrofitConfig retrofitConfig = new RetrofitConfig(URL,SIMPLEPART);
            ApiServices apiServices = retrofitConfig.createService();
            if (apiServices == null) {
                return;
            } else {
                call = apiServices.postSignUp(getParamsFromData()); //Send a request without images and the params
                if (call == null) {
                    return;
                }
            }
        }
        else {
        //Prepare the requests that has any images
            if(data.getImageURI() != null){
                logImageString = AnalyticsTracker.INSTANCE.getUserImageSuffix();
                // Set before getParamsFromData serializes data, so the picture value in the JSON
                // matches the name of the form part built just below.
                data.setPicture(IMAGE_NAME);
                //Prepare the image
                Uri imageURI = data.getImageURI();
                String imageTitle = IMAGE_NAME;
                body.add(prepareInternalFilePart(imageTitle, imageURI));
            }

            if(data.getCoverPath() != null){
                logImageString = AnalyticsTracker.INSTANCE.getCoverImageSuffix();
                data.setCover(COVER_NAME);
                //Prepare the cover
                String coverURI = data.getCoverPath();
                String coverTitle = COVER_NAME;
                body.add(prepareExternalFilePart(coverTitle, coverURI));
            }

            // Any files present go into body in the order picture then cover, next to the text
            // part holding the GraphQL JSON.
            RetrofitConfig retrofitConfig = new RetrofitConfig(URL,MULTIPART);
            ApiServices apiServices = retrofitConfig.createService();

            if (apiServices == null) {
                return;
            } else {
                call = apiServices.postSignUpWithImage(body, getParamsFromData()); //Send a request with images and the params
                if (call == null) {
                    return;
                }
            }
        }


        // The call is asynchronous, so run returns at once and every result reaches the listener
        // from this callback. A null response is ignored, and the listener is not called.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    try {
                        // This local data is the reply's UserData and shadows the SignUpData
                        // field. It stays empty with INTERNAL_ERROR when the response failed or
                        // had no body.
                        UserData data = new UserData();
                        JSONObject jsonResponse = null;
                        ApiCode apiCode = ApiCode.INTERNAL_ERROR;
                        if (response.isSuccessful() && response.body() != null) {
                            // Sign-up analytics are tracked for every successful HTTP response
                            // with a body, before any GraphQL errors are examined.
                            AnalyticsTracker.INSTANCE.trackSignup(logImageString != null ? logImageString : LOG_NO_IMAGES);
                            jsonResponse = new JSONObject(String.valueOf(response.body()));
                            JSONObject apiReturn = jsonResponse;
                            String token = null;
                            /************************************* Successful API call *************************************/
                            if (apiReturn.optJSONObject(JSON_DATA) != null && !(apiReturn.getJSONObject(JSON_DATA).getString(JSON_FUNCTION).equals("null"))) {
                                // createUser is read as a string and parsed again to reach its
                                // jwtToken and user fields.
                                apiReturn = new JSONObject(apiReturn.getJSONObject(JSON_DATA).getString(JSON_FUNCTION));

                                if (apiReturn.has(JSON_TOKEN)) {
                                    token = apiReturn.getString(JSON_TOKEN);
                                } else {
                                    token = "";
                                }

                                if (apiReturn.has(JSON_USER_DATA)) {
                                    Gson gson = new Gson();
                                    data = gson.fromJson(apiReturn.getString(JSON_USER_DATA), UserData.class);

                                    Cover userCover = data.getCover();

                                    if (userCover != null) {
                                        data.setCoverURL(GraphQLAPI.INSTANCE.verifyUrl(userCover.getFullUrl()));
                                        // The cover position is cast to int, dropping any fraction
                                        // the reply carries.
                                        data.setCoverPosition((int) userCover.getCoverPosition());
                                    }
                                }
                            } else {
                                token = "";
                            }

                            JSONArray apiErrorsArray = new JSONArray();
                            if (jsonResponse.has(JSON_ERROR)) {
                                apiErrorsArray = jsonResponse.getJSONArray(JSON_ERROR);
                            }

                            // Only the first entry of errors is read. Without an extensions code,
                            // the ApiCode is whatever the empty string maps to.
                            if (apiErrorsArray.length() > 0) {
                                apiCode = ApiCode.Companion.getApiCodeByString("");
                                JSONObject apiError = new JSONObject(jsonResponse.
                                        getJSONArray(JSON_ERROR).
                                        get(0).toString());
                                if (apiError.has(JSON_ERROR_EXTENSION)) {
                                    JSONObject jsonErrorExtension = apiError.
                                            getJSONObject(JSON_ERROR_EXTENSION);
                                    // optString with the default null treats an absent code and a
                                    // JSON null code alike as missing.
                                    if (!jsonErrorExtension.optString(JSON_CODE, "null").equals("null")) { //This means that the api returns an error code
                                        String jsonCode = jsonErrorExtension.getString(JSON_CODE);
                                        apiCode = ApiCode.Companion.getApiCodeByString(jsonCode);
                                    }
                                }
                            } else if (apiErrorsArray.length() == 0) { /************************************* Successful login *************************************/
                                // With no errors the result is NO_ERROR, and AuthManager receives
                                // the token and user before the listener sees them.
                                apiCode = ApiCode.Companion.getApiCodeByString(ApiCode.NO_ERROR.name());
                                AuthManager.INSTANCE.onLoginSuccess(token, data);
                            }
                        }
                        if (listener != null) {
                            listener.onSignUpResult(data,apiCode); //Return the user data and a possible api error experienced during the request
                        }
                    } catch (JSONException e) {
                        // A reply that can't be read yields an empty UserData with INTERNAL_ERROR.
                        if (listener != null) {
                            listener.onSignUpResult(new UserData(), ApiCode.INTERNAL_ERROR);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    // Failures where no response is obtained are reported as CONNECT_ERROR with an
                    // empty UserData.
                    listener.onSignUpResult(new UserData(), ApiCode.CONNECT_ERROR);
                }
            }
        });
    }
}
