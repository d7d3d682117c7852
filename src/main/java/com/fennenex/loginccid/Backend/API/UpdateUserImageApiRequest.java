/*
 * Uploads a new profile picture, a new cover or both through the GraphQL UpdatePictureAndCover
 * mutation and reports the outcome through OnUserImageListener. run adds one multipart file part
 * per supplied image and builds the mutation JSON by string concatenation in a text part beside
 * them. The enqueued callback starts from the user held by AuthManager and copies the returned
 * profile fields onto it. It then hands that user on with an ErrorCode. When neither an image Uri
 * nor a cover path is given, run sends nothing and the listener is not called.
 */
package com.fennenex.loginccid.Backend.API;

import android.content.Context;
import android.net.Uri;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.http2.ErrorCode;

import com.fennenex.loginccid.Backend.API.Retrofit.ApiServices;
import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.Cover;
import com.fennenex.loginccid.Backend.UserData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class UpdateUserImageApiRequest implements Runnable {
    private final Uri imageURI;
    private final String coverPath;
    /**
     * Sent as coverPosition only when a cover path is given. A null value is concatenated into the
     * JSON as the literal null.
     */
    private final Integer coverPosition;
    private final Context context;
    private final OnUserImageListener listener;

    private final String MULTIPART = "multipart/form-data";
    private final String PART_IMAGE = "image/*";
    private final String PART_TEXT = "text/plain";
    private final String URL = System.getProperty("ccid.api.base", "https://id.accounts.example") + "/api/graphql/";
    private final String QUERY = "\"mutation UpdatePictureAndCover($input: UpdatePictureAndCoverInput!) { updatePictureAndCover(input: $input) { clientMutationId,user{avatarUrl, birthdate,cityID,cityName,countryID,countryName,email,id,name,stateID,stateInitials,userID,cover{fullUrl,coverPosition},passwordDefined,verified } } }\"";
    private final String IMAGE_NAME = "pic";
    private final String COVER_NAME = "cover";
    private final String OPERATION_TITLE = "\"operationName\"";
    private final String OPERATION = "\"UpdatePictureAndCover\"";
    private final String QUERY_TITLE = "\"query\"";
    private final String VARIABLES_TITLE = "\"variables\"";
    private final String INPUT_TITLE = "\"input\"";
    private final String JSON_DATA = "data";
    private final String JSON_FUNCTION = "updatePictureAndCover";
    private final String JSON_USER_DATA = "user";

    /**
     * Built up in run from the analytics suffixes of the images sent, picture suffix first. It is
     * tracked once the server answers successfully.
     */
    private String logImagesString = "";


    /**
     * Called from the Retrofit callback, or directly from run when the thread was interrupted.
     */
    public interface OnUserImageListener {
        void onUserImageResult(UserData userData, ErrorCode apiCode);
    }

    public UpdateUserImageApiRequest(Uri imageURI, String coverPath, Integer coverPosition, Context context, OnUserImageListener listener) {
        this.imageURI = imageURI;
        this.coverPath = coverPath;
        this.coverPosition = coverPosition;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Always text/plain, because this request always carries at least one file part beside the
     * JSON.
     */
    private RequestBody createPartFromString(String partString) {
        return RequestBody.create(MediaType.parse(PART_TEXT), partString);
    }

    private MultipartBody.Part prepareExternalFilePart(String partName, String fileUri) {
        return prepareFilePart(partName, new File(fileUri));
    }

    /**
     * Only the Uri path is used, so the picture must be a local file at that path.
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

    public String getCoverPath() {
        return coverPath;
    }

    public Integer getCoverPosition() {
        return coverPosition;
    }

    public Uri getImageURI() {
        return imageURI;
    }

    public OnUserImageListener getListener() {
        return listener;
    }

    @Override
    public void run() {

        // An interrupted thread is reported to the listener as INTERNAL_ERROR, whereas a call with
        // no images gets no callback at all. This check also clears the interrupt flag.
        if(Thread.interrupted()) {
            if (listener != null) {
                listener.onUserImageResult(new UserData(), ErrorCode.INTERNAL_ERROR);
            }
            return;
        }
        ArrayList<MultipartBody.Part> body = new ArrayList<>();
        if (imageURI != null || coverPath != null) {
            //Prepare the requests that has any images
            logImagesString = "";
            String pictureParam = "";
            String coverParam = "";
            if (imageURI != null) {
                logImagesString += AnalyticsTracker.INSTANCE.getUserImageSuffix();
                Uri imageURI = this.imageURI;
                String imageTitle = IMAGE_NAME;
                MultipartBody.Part imagePart = prepareInternalFilePart(imageTitle, imageURI);
                body.add(imagePart);
                // Each fragment ends in a comma because clientMutationId always closes the object
                // after it.
                pictureParam = "\"picture\": \"" + IMAGE_NAME + "\" , ";
            }

            if (coverPath != null) {
                logImagesString += AnalyticsTracker.INSTANCE.getCoverImageSuffix();
                String imageTitle = COVER_NAME;
                MultipartBody.Part coverParamBody = prepareExternalFilePart(imageTitle, coverPath);
                body.add(coverParamBody);
                coverParam = "\"cover\": \"" + COVER_NAME + "\" ,\"coverPosition\": " + coverPosition + " , ";
            }

            // Example: with both images and coverPosition 3 the input becomes { "picture": "pic" ,
            // "cover": "cover" ,"coverPosition": 3 , "clientMutationId": ""}.
            String paramContent = "\"clientMutationId\": \"\"}";
            paramContent = "{ " + pictureParam + coverParam + paramContent;
            String json_parsed = String.format("{" + INPUT_TITLE + ": %s}", paramContent);
            // Wraps the input under variables, next to operationName and the already quoted query
            // text.
            json_parsed = String.format("{" + OPERATION_TITLE + " : " + OPERATION + "," +
                    QUERY_TITLE + ": " + QUERY + "," +
                    VARIABLES_TITLE + ": %s}", json_parsed);
            RequestBody params = createPartFromString(json_parsed);

            RetrofitConfig retrofitConfig = new RetrofitConfig(URL, MULTIPART);
            ApiServices apiServices = retrofitConfig.createService();
            // A missing service or call ends run without any listener callback.
            if (apiServices == null) {
                return;
            }
            Call<String> call = apiServices.updatePictureAndCover(body, params);

            if (call == null) {
                return;
            }
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            try {
                                UserData data = new UserData();

                                /***** Analytics *****/
                                AnalyticsTracker.INSTANCE.trackChangeUserImages(logImagesString);

                                // Starting from the stored current user keeps its email and cover
                                // values when the reply leaves those out. With no stored user, an
                                // empty UserData is filled instead.
                                UserData currentUserData = AuthManager.INSTANCE.getCurrentUser();
                                if (currentUserData != null) {
                                    data = currentUserData; //Retrieve the date saved in memory from AuthManager
                                }

                                // A null body becomes the text "null", which fails to parse and
                                // ends in the INTERNAL_ERROR result below.
                                JSONObject jsonResponse = new JSONObject(String.valueOf(response.body()));
                                JSONObject apiReturn = jsonResponse;
                                UserData userReturn = null;

                                // A missing data object throws JSONException and ends in
                                // INTERNAL_ERROR. A JSON null payload reads as the text null and
                                // leaves userReturn null.
                                if (!(apiReturn.getJSONObject(JSON_DATA).getString(JSON_FUNCTION).equals("null"))) {
                                    apiReturn = new JSONObject(apiReturn.getJSONObject(JSON_DATA).getString(JSON_FUNCTION));

                                    if (apiReturn.has(JSON_USER_DATA)) {
                                        Gson gson = new Gson();
                                        userReturn = gson.fromJson(apiReturn.getString(JSON_USER_DATA), UserData.class);
                                    }
                                }

                                // Without a returned user nothing is copied, yet the listener
                                // below still receives NO_ERROR with the starting data.
                                if (userReturn != null) {
                                    String avatarURL = userReturn.getAvatarURL();
                                    avatarURL = GraphQLAPI.INSTANCE.verifyUrl(avatarURL);

                                    // The URL is normalized by verifyUrl before comparing, so
                                    // updateUserImage is set only when the normalized address
                                    // differs from the stored one.
                                    if (!Objects.equals(avatarURL, data.getAvatarURL())) { //This means that the image is updated, the image has different URL
                                        data.setUpdateUserImage(true);
                                        data.setAvatarURL(avatarURL);
                                    }
                                    data.setBirth(userReturn.getBirth());
                                    data.setCountryID(userReturn.getCountryID());
                                    data.setCountryName(userReturn.getCountryName());
                                    data.setId(userReturn.getId());
                                    data.setUserID(userReturn.getUserID());
                                    data.setName(userReturn.getName());
                                    data.setStateID(userReturn.getStateID());
                                    data.setStateInitials(userReturn.getStateInitials());
                                    data.setCityID(userReturn.getCityID());
                                    data.setCityName(userReturn.getCityName());
                                    // Among the plain fields, email alone keeps its stored value
                                    // when the reply gives null for it.
                                    if (userReturn.getEmail() != null) {
                                        data.setEmail(userReturn.getEmail());
                                    }
                                    data.setVerified(userReturn.getVerified());
                                    data.setPasswordDefined(userReturn.getPasswordDefined());

                                    Cover userCover = userReturn.getCover();

                                    if (userCover != null) {
                                        data.setCoverURL(GraphQLAPI.INSTANCE.verifyUrl(userCover.getFullUrl()));
                                        // The cover position is cast to int, dropping any
                                        // fraction.
                                        data.setCoverPosition((int) userCover.getCoverPosition());
                                    }
                                }
                                if (listener != null) {
                                    listener.onUserImageResult(data, ErrorCode.NO_ERROR);
                                }
                            } catch (JSONException e) {
                                // A reply that can't be read yields an empty UserData.
                                if (listener != null) {
                                    listener.onUserImageResult(new UserData(), ErrorCode.INTERNAL_ERROR);
                                }
                            }
                        } else if (listener != null) { //Unsuccessful response
                            // A non-successful HTTP status gives an empty UserData with
                            // INTERNAL_ERROR, while a null response object leads to no listener
                            // call.
                            listener.onUserImageResult(new UserData(), ErrorCode.INTERNAL_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (listener != null) {
                        // Failures where no response is obtained are reported as CONNECT_ERROR
                        // with an empty UserData.
                        listener.onUserImageResult(new UserData(), ErrorCode.CONNECT_ERROR);
                    }
                }
            });
        }
    }
}
