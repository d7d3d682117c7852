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

import b0.x_2;

import com.facebook.v_2;
import com.facebook.y_2;
import com.fennenex.loginccid.Backend.AddRegIdData;
import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.CountryDataOption;
import com.fennenex.loginccid.Backend.FacebookUserData;
import com.fennenex.loginccid.Backend.SignUpData;
import com.fennenex.loginccid.Backend.UserData;

import u.b.a.a;
import u.b.a.b;
import u.b.a.h.p;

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
import unnamed.UserDataQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding one shared GraphQL client. Every call reports back through GraphQLAPIInterface
 * instead of returning a value.
 */
public final class GraphQLAPI {

    private GraphQLAPI() {

    }

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final GraphQLAPI INSTANCE = new GraphQLAPI();

    /**
     * AuthHeaderInterceptor writes these header names as literals, so renaming one here means
     * changing it there too.
     */
    public static final String HEADER_SOURCE = "X-Source", HEADER_VERSION = "X-Version";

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

    private static final String SERVER_URL = "https://id.cifraclub.com.br/api/graphql";

    /**
     * Used in seconds for both builder timeouts below.
     */
    private static final long TIMEOUT = 30L;

    /**
     * Built once when the class loads and shared by every request. It uses SERVER_URL, the
     * 30-second TIMEOUT on both settings, and AuthHeaderInterceptor.
     */
    private static final b apolloClient =
            b.a()
                    .f(SERVER_URL)
                    .e(new x_2.b()
                            .c(TIMEOUT, TimeUnit.SECONDS)
                            .d(TIMEOUT, TimeUnit.SECONDS)
                            .a(AuthHeaderInterceptor.INSTANCE)
                            .b())
                    .b();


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

        // The client mutation id is always sent as an empty string, here and in the other
        // mutations.
        SignInInput user =
                SignInInput
                        .builder()
                        .setEmail(email)
                        .setPassword(password)
                        .setClientMutationId("")
                        .build();

        SessionTokenMutation mutation =
                SessionTokenMutation
                        .builder()
                        .setInput(user)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<SessionTokenMutation.Data>() {
                    // String.valueOf turns a null exception message into the text "null", so
                    // message is never null on this path.
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<SessionTokenMutation.Data> response) {

                        // A response only counts as a login when a session token object is
                        // present. The token string is then passed on as the message.
                        if (response.b() != null && response.b().getSessionToken() != null) {
                            AnalyticsTracker.INSTANCE.trackLoginEmail();
                            onComplete.onRequestResult(
                                    ApiCode.NO_ERROR,
                                    response.b().getSessionToken().getToken());
                        } else {
                            // On any other response, the server's extension code is mapped to an
                            // ApiCode. getErrorCode falls back to INTERNAL_ERROR when no code can
                            // be read.
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Registers the push registration data held in regIdData.
     */
    public final void addRegId(final AddRegIdData regIdData, final GraphQLAPIInterface onComplete) {

        PushRegistrationInput input =
                PushRegistrationInput
                        .builder()
                        .setRegId(regIdData.getRegId())
                        .setUserId(regIdData.getUserId())
                        .setInstanceId(regIdData.getInstanceId())
                        .setApp(regIdData.getApp())
                        .setPlatform(regIdData.getPlatform())
                        .build();

        AddRegIdMutation mutation =
                AddRegIdMutation
                        .builder()
                        .input(input)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<AddRegIdMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<AddRegIdMutation.Data> response) {

                        // Success requires both a non-null response.b() and a false response.f().
                        // The same test gates the other mutations without a payload check.
                        if (response.b() != null && !response.f()) {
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
     * Exchanges a token from an external provider for a JWT. The JWT is returned as the message on
     * success.
     */
    public final void sendExternalTokenToAPI(String token, SocialProvider provider, final GraphQLAPIInterface onComplete) {

        SocialLoginInput socialLogin =
                SocialLoginInput.builder()
                        .setToken(token)
                        .setProvider(provider)
                        .setClientMutationId("")
                        .build();

        AuthSocialMutation mutation =
                AuthSocialMutation.builder()
                        .input(socialLogin)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<AuthSocialMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<AuthSocialMutation.Data> dataResponse) {

                        // A non-null data object is not enough here. The authSocial field must be
                        // present too, or the server code is reported instead.
                        if (dataResponse.b() != null &&
                                dataResponse.b().getAuthSocial() != null) {

                            onComplete.onRequestResult(ApiCode.NO_ERROR, dataResponse.b().getAuthSocial().getJwt());
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(dataResponse)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Fetches the viewer and merges it into the current user. The merged UserData is returned as
     * the message.
     */
    public final void getUserData(final GraphQLAPIInterface onComplete) {

        UserDataQuery query =
                UserDataQuery
                        .builder()
                        .build();

        apolloClient
                .d(query)
                .a(new a.a_2<UserDataQuery.Data>() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(p<UserDataQuery.Data> response) {

                        // Starts from AuthManager's current user when one exists. Fields the
                        // server sends as null in the guarded blocks below then keep their earlier
                        // values.
                        UserData user = new UserData();

                        UserData currentUser = AuthManager.INSTANCE.getCurrentUser();
                        if (currentUser != null) {
                            user = currentUser;
                        }

                        // Tracked on every response, before the viewer is checked.
                        AnalyticsTracker.INSTANCE.trackGetUserData();

                        UserDataQuery.Viewer query =
                                response.b().getViewer();

                        // A null viewer still reports NO_ERROR, with the user unchanged.
                        if (query != null) {

                            String avatarURL = verifyUrl(query.getAvatarUrl());

                            // The image flag is set only when the URL actually differs from the
                            // stored one, so an unchanged avatar does not trigger a reload.
                            if (!avatarURL.equals(user.getAvatarURL())) {
                                user.setUpdateUserImage(true);
                                user.setAvatarURL(avatarURL);
                            }

                            // These fields are copied even when null and overwrite what was
                            // stored. The fields below are guarded and kept when missing.
                            user.setBirth(query.getBirthdate());
                            user.setCountryID(query.getCountryID());
                            user.setCountryName(query.getCountryName());
                            user.setId(query.getId());
                            user.setUserID(query.getUserID());
                            user.setName(query.getName());
                            user.setPendingEmail(query.getPendingEmail());

                            if (query.getStateID() != null) {
                                user.setStateID(query.getStateID());
                            }

                            if (query.getStateInitials() != null) {
                                user.setStateInitials(query.getStateInitials());
                            }

                            if (query.getCityID() != null) {
                                user.setCityID(query.getCityID());
                            }

                            if (query.getCityName() != null) {
                                user.setCityName(query.getCityName());
                            }

                            if (query.getEmail() != null) {
                                user.setEmail(query.getEmail());
                            }

                            if (query.getVerified() != null) {
                                user.setVerified(query.getVerified());
                            }

                            if (query.getPasswordDefined() != null) {
                                user.setPasswordDefined(query.getPasswordDefined());
                            }

                            if (query.getCover() != null) {

                                UserDataQuery.Cover cover = query.getCover();
                                String coverURL = verifyUrl(cover.getFullUrl());

                                // The cover position is updated and storage is notified only when
                                // the cover URL changes. A new position with the same URL is
                                // ignored.
                                if (!coverURL.equals(user.getCoverURL())) {

                                    user.setUpdateCoverImage(true);
                                    user.setCoverURL(coverURL);
                                    // The cast to int narrows the position value.
                                    user.setCoverPosition((int) cover.getCoverPosition());

                                    AuthManager.INSTANCE.getStorage().onCoverChanged();
                                }
                            }
                        }

                        onComplete.onRequestResult(ApiCode.NO_ERROR, user);
                    }

                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Sends only the fields that hold a value, so empty strings and zero numbers leave those
     * fields out of the update.
     */
    public final void updateUserData(SignUpData userData, final GraphQLAPIInterface onComplete) {

        SignUpInput.Builder builder =
                SignUpInput
                        .builder();

        if (userData.getEmail().length() > 0) {
            builder.setEmail(userData.getEmail());
        }

        Integer cityID = userData.getCityID();
        // A null cityID is still set, but 0 is left out. So null and 0 reach the server
        // differently.
        if (cityID == null || cityID != 0) {
            builder.setCityID(userData.getCityID());
        }

        if (userData.getCountryID() != 0) {
            builder.setCountryID(userData.getCountryID());
        }

        if (userData.getName().length() > 0) {
            builder.setName(userData.getName());
        }

        if (userData.getDay() != 0) {
            builder.setDay(userData.getDay());
        }

        if (userData.getMonth() != 0) {
            builder.setMonth(userData.getMonth());
        }

        if (userData.getYear() != 0) {
            builder.setYear(userData.getYear());
        }

        // The password is always sent, whatever the other fields hold.
        builder
                .setPassword(userData.getPassword())
                .setClientMutationId("");

        SignUpInput user = builder.build();

        UpdateUserMutation mutation =
                UpdateUserMutation
                        .builder()
                        .input(user)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<UpdateUserMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<UpdateUserMutation.Data> response) {

                        // Here the user is built fresh, not taken from AuthManager. URL
                        // comparisons are therefore against a new UserData's values, and unguarded
                        // fields come only from this response.
                        if (response.b() != null && !response.f()) {

                            UserData user = new UserData();

                            UpdateUserMutation.User userDataResponse;

                            // A successful response without updateUser still reports NO_ERROR,
                            // with an empty UserData.
                            userDataResponse = (response.b() != null &&
                                    response.b().getUpdateUser() != null) ?
                                    response.b().getUpdateUser().getUser() : null;

                            AnalyticsTracker.INSTANCE.trackUpdateUserData();

                            if (userDataResponse != null) {
                                String avatarURL = verifyUrl(userDataResponse.getAvatarUrl());

                                if (!avatarURL.equals(user.getAvatarURL())) {
                                    user.setUpdateUserImage(true);
                                    user.setAvatarURL(avatarURL);
                                }

                                user.setBirth(userDataResponse.getBirthdate());
                                user.setCountryID(userDataResponse.getCountryID());
                                user.setCountryName(userDataResponse.getCountryName());
                                user.setId(userDataResponse.getId());
                                user.setUserID(userDataResponse.getUserID());
                                user.setName(userDataResponse.getName());

                                if (userDataResponse.getVerified() != null) {
                                    user.setVerified(userDataResponse.getVerified());
                                }

                                if (userDataResponse.getPasswordDefined() != null) {
                                    user.setPasswordDefined(userDataResponse.getPasswordDefined());
                                }

                                user.setPendingEmail(userDataResponse.getPendingEmail());

                                if (userDataResponse.getStateID() != null) {
                                    user.setStateID(userDataResponse.getStateID());
                                }

                                if (userDataResponse.getStateInitials() != null) {
                                    user.setStateInitials(userDataResponse.getStateInitials());
                                }

                                if (userDataResponse.getCityID() != null) {
                                    user.setCityID(userDataResponse.getCityID());
                                }

                                if (userDataResponse.getCityName() != null) {
                                    user.setCityName(userDataResponse.getCityName());
                                }

                                if (userDataResponse.getEmail() != null) {
                                    user.setEmail(userDataResponse.getEmail());
                                }

                                if (userDataResponse.getCover() != null) {

                                    UpdateUserMutation.Cover userCoverData = userDataResponse.getCover();
                                    String coverURL = verifyUrl(userCoverData.getFullUrl());

                                    if (!coverURL.equals(user.getCoverURL())) {
                                        user.setUpdateCoverImage(true);
                                        user.setCoverURL(coverURL);
                                        user.setCoverPosition((int) userCoverData.getCoverPosition());

                                        AuthManager.INSTANCE.getStorage().onCoverChanged();
                                    }
                                }
                            }

                            onComplete.onRequestResult(ApiCode.NO_ERROR, user);
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }
                });
    }

    /**
     * Returns BASE_URL + url when a0.y.g.m(url, "//", ...) holds. Otherwise it returns url
     * unchanged.
     */
    public final String verifyUrl(String url) {

        if (a0.y.g.m(url, "//", false, 2, null)) {
            return BASE_URL + url;
        }

        return url;
    }

    /**
     * Reads the profile fields listed in params below from the access token. Always reports
     * NO_ERROR, even when nothing could be read.
     */
    public final void getFacebookUserData(com.facebook.a accessToken, final GraphQLAPIInterface onComplete) {

        // Tracked before the request is built, whatever its outcome.
        AnalyticsTracker.INSTANCE.trackFacebookData();

        v_2 request = v_2.t.w(
                accessToken,
                new v_2.d() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            y_2 response) throws JSONException {

                        FacebookUserData data = new FacebookUserData();

                        // With a null response or null JSON, an empty FacebookUserData is still
                        // returned.
                        if (response != null) {
                            JSONObject json = response.d();

                            if (json != null) {

                                if (json.has(EMAIL))
                                    data.setEmail(json.getString(EMAIL));

                                // The last name is read only when a first name is present.
                                if (json.has(FIRST_NAME)) {

                                    data.setFirstName(json.getString(FIRST_NAME));

                                    if (json.has(LAST_NAME))
                                        data.setLastName(json.getString(LAST_NAME));
                                }

                                if (json.has(BIRTHDAY)) {

                                    // The limit of -1 keeps trailing empty parts. A date is used
                                    // only when it splits into exactly three parts, read as month,
                                    // day, year. For example, "08/15/1990" gives month "08", day
                                    // "15" and year "1990". A value like "1990" alone is ignored.
                                    List<String> birthdayList = Arrays.asList(json.getString(BIRTHDAY).split("/", -1));

                                    if (birthdayList.size() == 3) {
                                        data.setBirthMonth(birthdayList.get(0));
                                        data.setBirthDay(birthdayList.get(1));
                                        data.setBirthYear(birthdayList.get(2));
                                    }
                                }

                                // Requires hometown to be an object with a name field.
                                // getJSONObject throws JSONException when it is not.
                                if (json.has(HOMETOWN) &&
                                        json.getJSONObject(HOMETOWN).has(NAME)) {

                                    String hometown = json.getJSONObject(HOMETOWN).getString(NAME);

                                    // City and country both come from the same hometown name,
                                    // split around HOMETOWN_DELIMITER ", ".
                                    data.setCityName(a0.y.g.c0(hometown, HOMETOWN_DELIMITER, null, 2, null));
                                    data.setCountryName(a0.y.g.W(hometown, HOMETOWN_DELIMITER, null, 2, null));
                                }

                                if (json.has(ID)) {
                                    data.setAvatarURL("https://graph.facebook.com/" + json.getString(ID) + "/picture?type=large");
                                }
                            }
                        }

                        onComplete.onRequestResult(ApiCode.NO_ERROR, data);
                    }
                });

        Bundle params = new Bundle();
        // Produces "id,first_name,last_name,email,birthday,picture.type(large),hometown". Any key
        // read in onCompleted must be listed here.
        params.putString(FIELDS, ID + "," + FIRST_NAME + "," + LAST_NAME + "," + EMAIL + "," + BIRTHDAY + "," + "picture.type(large)" + "," + HOMETOWN);

        // The fields bundle is passed to F before j() is called.
        request.F(params);
        request.j();
    }

    /**
     * Asks the server to start password recovery for email. No data is returned on success.
     */
    public final void recoverPassword(String email, final GraphQLAPIInterface onComplete) {

        EmailInput emailInput =
                EmailInput
                        .builder()
                        .setEmail(email)
                        .setClientMutationId("")
                        .build();

        RecoverPasswordMutation mutation =
                RecoverPasswordMutation
                        .builder()
                        .setInput(emailInput)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<RecoverPasswordMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<RecoverPasswordMutation.Data> response) {

                        if (response.b() != null && !response.f()) {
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
     * The account is removed only with the matching password.
     */
    public final void removeAccount(String password, final GraphQLAPIInterface onComplete) {

        PasswordInput passwordInput =
                PasswordInput
                        .builder()
                        .setPassword(password)
                        .build();

        RemoveAccountMutation mutation =
                RemoveAccountMutation
                        .builder()
                        .setInput(passwordInput)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<RemoveAccountMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<RemoveAccountMutation.Data> response) {

                        if (response.b() != null && !response.f()) {

                            // The callback runs before tracking here, so tracking is skipped if
                            // the callback throws.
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
     * Sends newPassword as both the new password and its confirmation, so the two always match.
     */
    public final void changePassword(String oldPassword, String newPassword, final GraphQLAPIInterface onComplete) {

        ChangePasswordInput.Builder passwordInputBuilder =
                ChangePasswordInput
                        .builder();

        // The current password is left out when it is null or empty.
        if (!(oldPassword == null || oldPassword.length() == 0)) {
            passwordInputBuilder.setPassword(oldPassword);
        }

        passwordInputBuilder
                .setPasswordConfirmation(newPassword)
                .setPasswordNew(newPassword)
                .setClientMutationId("");

        ChangePasswordInput changePasswordInput =
                passwordInputBuilder.build();

        ChangePasswordMutation mutation =
                ChangePasswordMutation
                        .builder()
                        .setInput(changePasswordInput)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<ChangePasswordMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<ChangePasswordMutation.Data> response) {

                        if (response.b() != null && !response.f()) {
                            onComplete.onRequestResult(ApiCode.NO_ERROR, "");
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
     * No input besides the empty client mutation id.
     */
    public final void resendEmailConfirmation(final GraphQLAPIInterface onComplete) {

        ClientMutationInput clientMutationInput =
                ClientMutationInput
                        .builder()
                        .setClientMutationId("")
                        .build();

        ResendEmailConfirmationMutation mutation =
                ResendEmailConfirmationMutation
                        .builder()
                        .setInput(clientMutationInput)
                        .build();


        apolloClient
                .b(mutation)
                .a(new a.a_2<ResendEmailConfirmationMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<ResendEmailConfirmationMutation.Data> response) {

                        if (response.b() != null && !response.f()) {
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
     * Same input shape as resendEmailConfirmation. Only the mutation differs.
     */
    public final void cancelEmailConfirmation(final GraphQLAPIInterface onComplete) {

        ClientMutationInput clientMutationInput =
                ClientMutationInput
                        .builder()
                        .setClientMutationId("")
                        .build();

        CancelEmailChangeMutation mutation =
                CancelEmailChangeMutation
                        .builder()
                        .input(clientMutationInput)
                        .build();

        apolloClient
                .b(mutation)
                .a(new a.a_2<CancelEmailChangeMutation.Data>() {
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(p<CancelEmailChangeMutation.Data> response) {

                        if (response.b() != null && !response.f()) {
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

    public final void getCountriesList(final GraphQLAPIInterface onComplete) {

        CountriesQuery query =
                CountriesQuery
                        .builder()
                        .build();

        apolloClient
                .d(query)
                .a(new a.a_2<CountriesQuery.Data>() {

                    @Override
                    public void onResponse(p<CountriesQuery.Data> response) {

                        CountriesQuery.Data responseData = response.b();
                        List<CountriesQuery.Country> countryList =
                                responseData != null ? responseData.getCountries() : null;

                        // A null data object or a null list both go to the error branch. An empty
                        // list reports NO_ERROR with an empty result.
                        if (countryList != null) {

                            List<CountryDataOption> returnList =
                                    new ArrayList<>();

                            // Server order is kept, one CountryDataOption per country.
                            for (CountriesQuery.Country country : countryList) {

                                CountryDataOption data =
                                        new CountryDataOption(country.name(), country.countryID());

                                returnList.add(data);
                            }

                            onComplete.onRequestResult(ApiCode.NO_ERROR, returnList);
                        } else {
                            onComplete.onRequestResult(
                                    ApiCode.Companion.getApiCodeByString(getErrorCode(response)),
                                    "");
                        }
                    }

                    // Unlike the other calls, a failure here passes an empty list, not the error
                    // message. Callers can treat the message as a list on either path.
                    @Override
                    public void onFailure(u.b.a.j.b e) {
                        onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, new ArrayList<>());
                    }
                });
    }

    /**
     * Reads errors[0].extensions.code from the response, for example {"code":"X"} gives "X". When
     * there is no first error or no extensions, String.valueOf(null) yields "null". That is not a
     * JSON object, so it throws and falls through to the catch.
     */
    final String getErrorCode(p<?> response) {
        try {
            return new JSONObject(String.valueOf(
                    response.d() != null &&
                            response.d().get(0) != null &&
                            response.d().get(0).a() != null ? response.d().get(0).a().get("extensions") : null))
                    .getString("code");
        } catch (Exception e) {
            // Any failure, including a missing "code" key, returns the INTERNAL_ERROR name.
            // getApiCodeByString can always resolve that name.
            return ApiCode.INTERNAL_ERROR.name();
        }
    }
}// class
