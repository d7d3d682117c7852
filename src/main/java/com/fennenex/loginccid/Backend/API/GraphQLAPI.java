/*
 * Runs account operations against a GraphQL server through one shared Apollo client: email and
 * social sign-in, push registration, profile fetch and update, password recovery and change,
 * account removal, and resending or cancelling email confirmation. It also runs a country list
 * query and a Facebook Graph "me" request. Each method builds an input object and enqueues the
 * call asynchronously, then reports once through GraphQLAPIInterface.onRequestResult with an
 * ApiCode and a payload (a token, a UserData, a list or ""). Transport failures become
 * INTERNAL_ERROR, and GraphQL errors are mapped by passing getErrorCode's extensions code to
 * ApiCode.getApiCodeByString. Profile results are merged into UserData objects and can delete
 * cached cover images through AuthManager's storage.
 */
package com.fennenex.loginccid.Backend.API;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.graphql.input.ChangePasswordInput;
import app.graphql.input.ClientMutationInput;
import app.graphql.input.EmailInput;
import app.graphql.input.PasswordInput;
import app.graphql.input.PushRegistrationInput;
import app.graphql.input.SignInInput;
import app.graphql.input.SignUpInput;
import app.graphql.input.SocialLoginInput;
import app.graphql.input.SocialProvider;

import okhttp3.OkHttpClient;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fennenex.loginccid.Backend.AddRegIdData;
import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.CountryDataOption;
import com.fennenex.loginccid.Backend.FacebookUserData;
import com.fennenex.loginccid.Backend.SignUpData;
import com.fennenex.loginccid.Backend.UserData;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import unnamed.AddRegIdMutation;
import unnamed.AuthSocialMutation;
import unnamed.CancelEmailChangeMutation;
import unnamed.ChangePasswordMutation;
import unnamed.CountriesQuery;
import unnamed.RecoverPasswordMutation;
import unnamed.RemoveAccountMutation;
import unnamed.ResendEmailConfirmationMutation;
import unnamed.SessionTokenMutation;
import unnamed.UpdateUserMutation;
import unnamed.ViewerQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphQLAPI {

    private GraphQLAPI() {

    }

    /**
     * The constructor is private, so every caller goes through this instance and the one static
     * apolloClient.
     */
    public static final GraphQLAPI INSTANCE = new GraphQLAPI();

    /**
     * These public names hold the same header strings that AuthHeaderInterceptor sets as literals.
     */
    public static final String HEADER_SOURCE = "X-Source", HEADER_VERSION = "X-Version";

    /**
     * BASE_URL is the scheme prefix that verifyUrl puts in front of scheme-relative URLs; the
     * FIELDS, ID, FIRST_NAME, LAST_NAME, EMAIL, BIRTHDAY, NAME and HOMETOWN keys are the Facebook
     * Graph field names read in getFacebookUserData.
     */
    private static final String
            BASE_URL = "https:",
            HEADER_AUTHORIZATION = "Authorization",
            HEADER_AUTHORIZATION_DATA = "Bearer",
            // Facebook Data request params
            EMAIL = "email",
            NAME = "name",
            FIRST_NAME = "first_name",
            LAST_NAME = "last_name",
            BIRTHDAY = "birthday",
            FIELDS = "fields",
            HOMETOWN = "hometown",
            HOMETOWN_DELIMITER = ", ",
            ID = "id",
            dateFormat = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Resolved once when the class loads, from the system property "ccid.api.base" or the built-in
     * host. "/api/graphql" is always appended, so the property must hold only the base, with no
     * path.
     */
    private static final String SERVER_URL = System.getProperty("ccid.api.base", "https://id.cifraclub.com.br") + "/api/graphql";

    /**
     * In seconds, used for both the connect and the read timeout.
     */
    private static final long TIMEOUT = 30L;

    /**
     * Built during class initialization and shared by every query and mutation. Its OkHttp client
     * runs AuthHeaderInterceptor on each call, so the headers reflect the token and registration
     * data held when each request is sent.
     */
    private static final ApolloClient apolloClient =
            ApolloClient.builder()
                    .serverUrl(SERVER_URL)
                    .okHttpClient(new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                            .addInterceptor(AuthHeaderInterceptor.INSTANCE)
                            .build())
                    .build();


    /**
     * This callback gives the result of the Package actions
     */
    public interface GraphQLAPIInterface {

        /**
         * This callback gives the result of the Package actions
         *
         * @param status  Action status
         * @param message Status message or fetched data
         */
        void onRequestResult(ApiCode status, Object message);
    }


    // API communication

    public final void loginWithEmail(String email, String password, final GraphQLAPIInterface onComplete) {

        // clientMutationId is sent as an empty string, as in every other input here that carries
        // one.
        SignInInput user =
                SignInInput
                        .builder()
                        .email(email)
                        .password(password)
                        .clientMutationId("")
                        .build();

        SessionTokenMutation mutation =
                SessionTokenMutation
                        .builder()
                        .setInput(user)
                        .build();

        // enqueue returns at once; the outcome arrives later through exactly one of the two
        // callback methods below.
        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<SessionTokenMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        // ApolloException covers network, timeout and parse failures.
                        // String.valueOf turns a null message into the text "null", so the payload
                        // is never a null reference.
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<SessionTokenMutation.Data> response) {

                        // Success is judged only by the presence of sessionToken, not by
                        // hasErrors(), so a response that carries both a token and errors still
                        // counts as signed in. Analytics are tracked only on this path.
                        if (response.data() != null && response.data().getSessionToken() != null) {
                            AnalyticsTracker.INSTANCE.trackLoginEmail();
                            onComplete.onRequestResult(
                                    ApiCode.NO_ERROR,
                                    response.data().getSessionToken().getToken());
                        } else {
                            // The error payload is always the empty string; only the ApiCode tells
                            // the caller what failed.
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Copies regId, userId, instanceId, app and platform from AddRegIdData into the push
     * registration input unchanged; success reports an empty payload.
     */
    public final void addRegId(final AddRegIdData regIdData, final GraphQLAPIInterface onComplete) {

        PushRegistrationInput input =
                PushRegistrationInput
                        .builder()
                        .regId(regIdData.getRegId())
                        .userId(regIdData.getUserId())
                        .instanceId(regIdData.getInstanceId())
                        .app(regIdData.getApp())
                        .platform(regIdData.getPlatform())
                        .build();

        AddRegIdMutation mutation =
                AddRegIdMutation
                        .builder()
                        .input(input)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<AddRegIdMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<AddRegIdMutation.Data> response) {

                        // Success requires both a non-null response.data() and a false response.hasErrors().
                        // The same test gates the other mutations without a payload check.
                        if (response.data() != null && !response.hasErrors()) {
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Exchanges a token from a social provider for the server's JWT, which becomes the success
     * payload.
     */
    public final void sendExternalTokenToAPI(String token, SocialProvider provider, final GraphQLAPIInterface onComplete) {

        SocialLoginInput socialLogin =
                SocialLoginInput.builder()
                        .token(token)
                        .provider(provider)
                        .clientMutationId("")
                        .build();

        AuthSocialMutation mutation =
                AuthSocialMutation.builder()
                        .input(socialLogin)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<AuthSocialMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<AuthSocialMutation.Data> dataResponse) {

                        // As with email login, only a non-null authSocial is checked, so errors
                        // alongside a result are ignored.
                        if (dataResponse.data() != null &&
                                dataResponse.data().getAuthSocial() != null) {

                            onComplete.onRequestResult(ApiCode.NO_ERROR, dataResponse.data().getAuthSocial().getJwt());
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(dataResponse)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Takes no arguments, so the server identifies the viewer from the Authorization header the
     * interceptor adds; the payload is a UserData on both success and server error.
     */
    public final void getUserData(final GraphQLAPIInterface onComplete) {

        ViewerQuery query =
                ViewerQuery
                        .builder()
                        .build();

        apolloClient
                .query(query)
                .enqueue(new ApolloCall.Callback<ViewerQuery.Data>() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(Response<ViewerQuery.Data> response) {

                        // When AuthManager already has a current user, that same object is updated
                        // in place, so the caller and AuthManager see the changes, and any field
                        // the server returns as null below keeps its earlier value.
                        UserData user = new UserData();

                        UserData currentUser = AuthManager.INSTANCE.getCurrentUser();
                        if (currentUser != null) {
                            user = currentUser;
                        }

                        // Tracked on every response, including error responses, before the data is
                        // examined.
                        AnalyticsTracker.INSTANCE.trackGetUserData();

                        ViewerQuery.Viewer query =
                                response.data() != null ? response.data().viewer() : null;

                        // Errors without a viewer report the server's code.
                        if (query == null && response.hasErrors()) {
                            // Unlike the other error paths in this class, the payload is the
                            // unchanged UserData rather than an empty string.
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    user);
                            return;
                        }

                        // When the viewer is null and there are no errors, nothing is copied and
                        // NO_ERROR is still reported. When there are errors but a viewer is
                        // present, the viewer is applied and the call counts as a success.
                        if (query != null) {

                            // The update flag is raised only when the normalized URL differs from
                            // the stored one. A scheme-relative value that equals the stored URL
                            // once "https:" is prepended counts as unchanged.
                            String avatarURL = verifyUrl(query.avatarUrl());

                            if (!avatarURL.equals(user.getAvatarURL())) {
                                user.setUpdateUserImage(true);
                                user.setAvatarURL(avatarURL);
                            }

                            // These seven fields are always overwritten, even with null; the
                            // fields after them are copied only when the server sends a value.
                            user.setBirth(query.birthdate());
                            user.setCountryID(query.countryID());
                            user.setCountryName(query.countryName());
                            user.setId(query.id());
                            user.setUserID(query.userID());
                            user.setName(query.name());
                            user.setPendingEmail(query.pendingEmail());

                            // Each null check keeps the previous value when the server omits the
                            // field, which matters here because user may be the existing current
                            // user.
                            if (query.stateID() != null) {
                                user.setStateID(query.stateID());
                            }

                            if (query.stateInitials() != null) {
                                user.setStateInitials(query.stateInitials());
                            }

                            if (query.cityID() != null) {
                                user.setCityID(query.cityID());
                            }

                            if (query.cityName() != null) {
                                user.setCityName(query.cityName());
                            }

                            if (query.email() != null) {
                                user.setEmail(query.email());
                            }

                            if (query.verified() != null) {
                                user.setVerified(query.verified());
                            }

                            if (query.passwordDefined() != null) {
                                user.setPasswordDefined(query.passwordDefined());
                            }

                            // A missing cover leaves coverURL and coverPosition as they were.
                            if (query.cover() != null) {

                                ViewerQuery.Cover cover = query.cover();
                                String coverURL = verifyUrl(cover.fullUrl());

                                // Position, URL and flag change together only when the cover URL
                                // changes, so a new position with the same URL is not applied.
                                if (!coverURL.equals(user.getCoverURL())) {

                                    user.setUpdateCoverImage(true);
                                    user.setCoverURL(coverURL);
                                    user.setCoverPosition((int) cover.coverPosition());

                                    // Cached cover images are removed so the storage no longer
                                    // holds pictures for the previous cover URL.
                                    AuthManager.INSTANCE.getStorage().deleteCoverImages();
                                }
                            }
                        }

                        // The payload is the UserData itself, which may be the very object
                        // AuthManager returned as current user.
                        onComplete.onRequestResult(ApiCode.NO_ERROR, user);
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        // On transport failure the payload is the message string, not a UserData,
                        // so callers must check the code before casting.
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Only filled-in fields are sent: empty strings and zero numbers count as "not given" and are
     * left out of the input.
     */
    public final void updateUserData(SignUpData userData, final GraphQLAPIInterface onComplete) {

        SignUpInput.Builder builder =
                SignUpInput
                        .builder();

        if (userData.getEmail().length() > 0) {
            builder.email(userData.getEmail());
        }

        Integer cityID = userData.getCityID();
        // A null cityID is passed to the builder as null, a zero is left out, and any other value
        // is set. For example null gives cityId(null), 0 gives no call, and 42 gives cityId(42).
        if (cityID == null || cityID != 0) {
            builder.cityId(userData.getCityID());
        }

        // A countryID of 0 means no country was chosen.
        if (userData.getCountryID() != 0) {
            builder.countryId(userData.getCountryID());
        }

        if (userData.getName().length() > 0) {
            builder.name(userData.getName());
        }

        // Day, month and year are each checked on their own, so a partial birth date such as a
        // month without a day can be sent.
        if (userData.getDay() != 0) {
            builder.day(userData.getDay());
        }

        if (userData.getMonth() != 0) {
            builder.month(userData.getMonth());
        }

        if (userData.getYear() != 0) {
            builder.year(userData.getYear());
        }

        // The password is always passed, even when it is empty.
        builder
                .password(userData.getPassword())
                .clientMutationId("");

        SignUpInput user = builder.build();

        UpdateUserMutation mutation =
                UpdateUserMutation
                        .builder()
                        .input(user)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<UpdateUserMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<UpdateUserMutation.Data> response) {

                        // Success needs both non-null data and no GraphQL errors.
                        if (response.data() != null && !response.hasErrors()) {

                            // The result is built in a new UserData, not AuthManager's current
                            // user. The avatar and cover comparisons below are therefore made
                            // against a new object's initial values, and fields the server returns
                            // as null keep those initial values.
                            UserData user = new UserData();

                            UpdateUserMutation.User userDataResponse;

                            // When updateUser or its user is null, the success payload is this new
                            // UserData with nothing copied into it.
                            userDataResponse = (response.data() != null &&
                                    response.data().updateUser() != null) ?
                                    response.data().updateUser().user() : null;

                            // Tracked only once the response has passed the success check.
                            AnalyticsTracker.INSTANCE.trackUpdateUserData();

                            if (userDataResponse != null) {
                                String avatarURL = verifyUrl(userDataResponse.avatarUrl());

                                if (!avatarURL.equals(user.getAvatarURL())) {
                                    user.setUpdateUserImage(true);
                                    user.setAvatarURL(avatarURL);
                                }

                                user.setBirth(userDataResponse.birthdate());
                                user.setCountryID(userDataResponse.countryID());
                                user.setCountryName(userDataResponse.countryName());
                                user.setId(userDataResponse.id());
                                user.setUserID(userDataResponse.userID());
                                user.setName(userDataResponse.name());

                                if (userDataResponse.verified() != null) {
                                    user.setVerified(userDataResponse.verified());
                                }

                                if (userDataResponse.passwordDefined() != null) {
                                    user.setPasswordDefined(userDataResponse.passwordDefined());
                                }

                                user.setPendingEmail(userDataResponse.pendingEmail());

                                if (userDataResponse.stateID() != null) {
                                    user.setStateID(userDataResponse.stateID());
                                }

                                if (userDataResponse.stateInitials() != null) {
                                    user.setStateInitials(userDataResponse.stateInitials());
                                }

                                if (userDataResponse.cityID() != null) {
                                    user.setCityID(userDataResponse.cityID());
                                }

                                if (userDataResponse.cityName() != null) {
                                    user.setCityName(userDataResponse.cityName());
                                }

                                if (userDataResponse.email() != null) {
                                    user.setEmail(userDataResponse.email());
                                }

                                if (userDataResponse.cover() != null) {

                                    UpdateUserMutation.Cover userCoverData = userDataResponse.cover();
                                    String coverURL = verifyUrl(userCoverData.fullUrl());

                                    if (!coverURL.equals(user.getCoverURL())) {
                                        user.setUpdateCoverImage(true);
                                        user.setCoverURL(coverURL);
                                        // The cover position is stored as an int.
                                        user.setCoverPosition((int) userCoverData.coverPosition());

                                        // Cached cover images are deleted whenever the returned
                                        // cover URL differs from the new object's initial cover
                                        // URL.
                                        AuthManager.INSTANCE.getStorage().deleteCoverImages();
                                    }
                                }
                            }

                            onComplete.onRequestResult(ApiCode.NO_ERROR, user);
                        } else {
                            // The error payload is the empty string, as in the other mutations.
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Returns BASE_URL + url when url starts with "//". Otherwise it returns url
     * unchanged.
     */
    public final String verifyUrl(String url) {

        // url must be non-null, because startsWith is called on it directly; a URL that already
        // has a scheme is returned as it is.
        if (url.startsWith("//")) {
            return BASE_URL + url;
        }

        return url;
    }

    /**
     * Fetches the Facebook profile for the given access token through the Facebook SDK rather than
     * apolloClient, so AuthHeaderInterceptor plays no part. The result is reported as a
     * FacebookUserData.
     */
    public final void getFacebookUserData(AccessToken accessToken, final GraphQLAPIInterface onComplete) {

        // Tracked before the request is sent, whatever its outcome.
        AnalyticsTracker.INSTANCE.trackFacebookData();

        GraphRequest request = GraphRequest.Companion.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {

                        // Fields are read from response.getJSONObject() and not from the object
                        // argument. A null response or null JSON still reports NO_ERROR with an
                        // empty FacebookUserData.
                        FacebookUserData data = new FacebookUserData();

                        if (response != null) {
                            JSONObject json = response.getJSONObject();

                            if (json != null) {

                                if (json.has(EMAIL))
                                    data.setEmail(json.getString(EMAIL));

                                // A last name is read only when a first name is present.
                                if (json.has(FIRST_NAME)) {

                                    data.setFirstName(json.getString(FIRST_NAME));

                                    if (json.has(LAST_NAME))
                                        data.setLastName(json.getString(LAST_NAME));
                                }

                                if (json.has(BIRTHDAY)) {

                                    // The -1 limit keeps trailing empty parts, and only exactly
                                    // three parts are accepted, read in month, day, year order.
                                    // For example "MM/DD/YYYY" fills all three, while a two-part
                                    // "MM/DD" is ignored.
                                    List<String> birthdayList = Arrays.asList(json.getString(BIRTHDAY).split("/", -1));

                                    if (birthdayList.size() == 3) {
                                        data.setBirthMonth(birthdayList.get(0));
                                        data.setBirthDay(birthdayList.get(1));
                                        data.setBirthYear(birthdayList.get(2));
                                    }
                                }

                                // getJSONObject throws a JSONException when hometown is not a JSON
                                // object, which ends in the catch below.
                                if (json.has(HOMETOWN) &&
                                        json.getJSONObject(HOMETOWN).has(NAME)) {

                                    String hometown = json.getJSONObject(HOMETOWN).getString(NAME);

                                    // The string is split at the first ", ". For example "Town,
                                    // Region, Land" gives city "Town" and country "Region, Land".
                                    // With no delimiter, both city and country receive the whole
                                    // string.
                                    data.setCityName(StringsKt.substringBefore(hometown, HOMETOWN_DELIMITER, hometown));
                                    data.setCountryName(StringsKt.substringAfter(hometown, HOMETOWN_DELIMITER, hometown));
                                }

                                if (json.has(ID)) {
                                    // The avatar is the Graph picture URL for the user's id at
                                    // large size, built from the id and not from the requested
                                    // picture field.
                                    data.setAvatarURL("https://graph.facebook.com/" + json.getString(ID) + "/picture?type=large");
                                }
                            }
                        }

                        onComplete.onRequestResult(ApiCode.NO_ERROR, data);
                        } catch (JSONException e) {
                            // The JSONException is rethrown unchecked inside the SDK callback, so
                            // onComplete is not called for that response.
                            throw new RuntimeException(e);
                        }
                    }
                });

        Bundle params = new Bundle();
        // Asks the Graph API for id, first_name, last_name, email, birthday, a large picture and
        // hometown, as one comma-separated fields value.
        params.putString(FIELDS, ID + "," + FIRST_NAME + "," + LAST_NAME + "," + EMAIL + "," + BIRTHDAY + "," + "picture.type(large)" + "," + HOMETOWN);

        // The fields bundle is passed to setParameters before executeAsync() is called.
        request.setParameters(params);
        // Runs asynchronously; the method returns before onCompleted fires.
        request.executeAsync();
    }

    /**
     * Sends the email for password recovery; the payload is the empty string on both success and
     * failure.
     */
    public final void recoverPassword(String email, final GraphQLAPIInterface onComplete) {

        EmailInput emailInput =
                EmailInput
                        .builder()
                        .email(email)
                        .clientMutationId("")
                        .build();

        RecoverPasswordMutation mutation =
                RecoverPasswordMutation
                        .builder()
                        .setInput(emailInput)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<RecoverPasswordMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<RecoverPasswordMutation.Data> response) {

                        if (response.data() != null && !response.hasErrors()) {
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Sends only the password, so the account to remove is the one identified by the request's
     * Authorization header.
     */
    public final void removeAccount(String password, final GraphQLAPIInterface onComplete) {

        PasswordInput passwordInput =
                PasswordInput
                        .builder()
                        .password(password)
                        .build();

        RemoveAccountMutation mutation =
                RemoveAccountMutation
                        .builder()
                        .setInput(passwordInput)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<RemoveAccountMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<RemoveAccountMutation.Data> response) {

                        if (response.data() != null && !response.hasErrors()) {

                            // The callback runs before tracking, so tracking happens only after
                            // the caller has handled the result.
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
                            AnalyticsTracker.INSTANCE.trackRemoveAccount();
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * The new password is sent as both passwordNew and passwordConfirmation, so the confirmation
     * always matches.
     */
    public final void changePassword(String oldPassword, String newPassword, final GraphQLAPIInterface onComplete) {

        ChangePasswordInput.Builder passwordInputBuilder =
                ChangePasswordInput
                        .builder();

        // The old password is included only when it is non-null and non-empty; otherwise the field
        // is left out of the input.
        if (!(oldPassword == null || oldPassword.length() == 0)) {
            passwordInputBuilder.password(oldPassword);
        }

        passwordInputBuilder
                .passwordConfirmation(newPassword)
                .passwordNew(newPassword)
                .clientMutationId("");

        ChangePasswordInput changePasswordInput =
                passwordInputBuilder.build();

        ChangePasswordMutation mutation =
                ChangePasswordMutation
                        .builder()
                        .setInput(changePasswordInput)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<ChangePasswordMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<ChangePasswordMutation.Data> response) {

                        if (response.data() != null && !response.hasErrors()) {
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
                            // As in removeAccount, tracking runs after the callback has returned.
                            AnalyticsTracker.INSTANCE.trackChangePassword();
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * The input carries only an empty clientMutationId, so the user is identified by the headers
     * the interceptor adds.
     */
    public final void resendEmailConfirmation(final GraphQLAPIInterface onComplete) {

        ClientMutationInput clientMutationInput =
                ClientMutationInput
                        .builder()
                        .clientMutationId("")
                        .build();

        ResendEmailConfirmationMutation mutation =
                ResendEmailConfirmationMutation
                        .builder()
                        .setInput(clientMutationInput)
                        .build();


        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<ResendEmailConfirmationMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<ResendEmailConfirmationMutation.Data> response) {

                        if (response.data() != null && !response.hasErrors()) {
                            AnalyticsTracker.INSTANCE.trackSendEmailConfirmation();
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Runs CancelEmailChangeMutation; its builder takes the input through input() rather than
     * setInput().
     */
    public final void cancelEmailConfirmation(final GraphQLAPIInterface onComplete) {

        ClientMutationInput clientMutationInput =
                ClientMutationInput
                        .builder()
                        .clientMutationId("")
                        .build();

        CancelEmailChangeMutation mutation =
                CancelEmailChangeMutation
                        .builder()
                        .input(clientMutationInput)
                        .build();

        apolloClient
                .mutate(mutation)
                .enqueue(new ApolloCall.Callback<CancelEmailChangeMutation.Data>() {
                    @Override
                    public void onFailure(ApolloException e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(Response<CancelEmailChangeMutation.Data> response) {

                        if (response.data() != null && !response.hasErrors()) {
                            AnalyticsTracker.INSTANCE.trackCancelEmailConfirmation();
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Each country becomes a CountryDataOption of name and countryID, in server order, and the
     * payload is a List<CountryDataOption>.
     */
    public final void getCountriesList(final GraphQLAPIInterface onComplete) {

        CountriesQuery query =
                CountriesQuery
                        .builder()
                        .build();

        apolloClient
                .query(query)
                .enqueue(new ApolloCall.Callback<CountriesQuery.Data>() {

                    @Override
                    public void onResponse(Response<CountriesQuery.Data> response) {

                        CountriesQuery.Data responseData = response.data();
                        List<CountriesQuery.Country> countryList =
                                responseData != null ? responseData.getCountries() : null;

                        // A null list, from missing data or missing countries, goes down the error
                        // path, while an empty list reports NO_ERROR with an empty result.
                        if (countryList != null) {

                            List<CountryDataOption> returnList =
                                    new ArrayList<>();

                            for (CountriesQuery.Country country : countryList) {

                                CountryDataOption data =
                                        new CountryDataOption(country.getName(), country.getCountryID());

                                returnList.add(data);
                            }

                            onComplete.onRequestResult(ApiCode.NO_ERROR, returnList);
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        // This failure path passes an empty list instead of the exception message,
                        // so callers receive a list payload even on INTERNAL_ERROR.
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, new ArrayList<>());
                    }
                });
    }

    /**
     * Reads errors[0].extensions.code from the response, for example {"code":"X"} gives "X". When
     * there is no first error or no extensions, the null map throws and falls through to the
     * catch.
     */
    final String getErrorCode(Response<?> response) {
        // An empty errors list makes get(0) throw, a non-Map extensions value makes the cast
        // throw, and a missing "code" makes getString throw; each of these lands in the catch.
        try {
            return new JSONObject((Map<?, ?>) (
                    response.errors() != null &&
                            response.errors().get(0) != null &&
                            response.errors().get(0).customAttributes() != null ? response.errors().get(0).customAttributes().get("extensions") : null))
                    .getString("code");
        } catch (Exception e) {
            // Returns the enum constant's name, the string form that callers pass to
            // getApiCodeByString.
            return ApiCode.INTERNAL_ERROR.name();
        }
    }
}// class
