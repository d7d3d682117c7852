/*
 * Wraps the GraphQL API calls for authentication and account management behind typed callbacks.
 * Each public method forwards its arguments to GraphQLAPI.INSTANCE together with a private adapter
 * class. When the API answers with an ApiCode and an untyped result, the adapter casts that result
 * to the expected type and hands it to an AuthCallback, SimpleCallback or
 * FacebookUserDataCallback. A single shared instance is kept in the companion object, and
 * constructing the class also replaces it. Only the user data update writes state: on success it
 * pushes the returned UserData into AuthManager.
 */
package com.fennenex.loginccid.Backend

import app.graphql.input.SocialProvider
import com.facebook.AccessToken
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.GraphQLAPI
import java.util.ArrayList

//**
// Simple class to interface with the API.
//**
class UserAuthNetwork {
    /**
     * Every construction, including the one inside getInstance, overwrites the shared instance, so
     * an object created directly becomes the one getInstance returns afterwards.
     */
    init {
        instance = this
    }

    /**
     * Caller-side listener for requests that yield a token, user data or the country list; each
     * request triggers only the method matching it, yet implementers must still provide all three.
     */
    interface AuthCallback {
        fun onToken(code: ApiCode, token: String?)
        fun onUserData(code: ApiCode, user: UserData?)

        fun onCountriesList(code: ApiCode, countries: ArrayList<CountryDataOption>)

    }

    interface SimpleCallback {
        fun onResult(code: ApiCode)
    }

    /**
     * The result arrives later through UserDataCallback, which turns connection and internal
     * errors into a null user.
     */
    fun getUserData(onComplete: AuthCallback) {
        GraphQLAPI.INSTANCE.getUserData(UserDataCallback(onComplete))
    }

    private class UserDataCallback(private val onComplete: AuthCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        /**
         * Only INTERNAL_ERROR and CONNECT_ERROR are treated as having no payload; every other code
         * reaches onUserData with the result cast to UserData.
         */
        override fun onRequestResult(code: ApiCode, user: Any) {
            // No error, we parse the user data
            if ((code != ApiCode.INTERNAL_ERROR) && (code != ApiCode.CONNECT_ERROR))
                onComplete.onUserData(code, user as UserData)

            // Error, user data is null
            else
                onComplete.onUserData(code, null)
        }
    }

    interface FacebookUserDataCallback {
        fun onResult(code: ApiCode, user: FacebookUserData?)
    }

    fun getFacebookUserData(accessToken: AccessToken, onComplete: FacebookUserDataCallback )
    {
        GraphQLAPI.INSTANCE.getFacebookUserData(accessToken, FacebookUserDataCallbackAdapter(onComplete))
    }

    private class FacebookUserDataCallbackAdapter(private val onComplete: FacebookUserDataCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        /**
         * Unlike UserDataCallback, no code is filtered here; the result is cast to
         * FacebookUserData whatever the code is.
         */
        override fun onRequestResult(code: ApiCode, user: Any) {
            onComplete.onResult(code, user as FacebookUserData)
        }
    }

    fun loginWithEmail(email: String, password: String, onComplete: AuthCallback) {
        GraphQLAPI.INSTANCE.loginWithEmail(email, password, LoginEmailCallback(onComplete))
    }

    private class LoginEmailCallback(private val onComplete: AuthCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        /**
         * The token is passed on as a nullable String together with the code, so the caller must
         * decide from the code whether the token is usable.
         */
        override fun onRequestResult(code: ApiCode, token: Any) {
            onComplete.onToken(code, token as String?)
        }
    }

    /**
     * Exchanges a token issued by the given SocialProvider through the API; the answer comes back
     * through onToken, just as for email login.
     */
    fun sendExternalTokenToApi(token: String, provider: SocialProvider, onComplete: AuthCallback) {
        GraphQLAPI.INSTANCE.sendExternalTokenToAPI(
            token,
            provider,
            ExternalTokenCallback(
                onComplete
            )
        )
    }

    private class ExternalTokenCallback(private val onComplete: AuthCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, token: Any) {
            onComplete.onToken(code, token as String?)
        }
    }

    fun resendEmailConfirmation(onComplete: SimpleCallback) {
        GraphQLAPI.INSTANCE.resendEmailConfirmation(ResendEmailCallback(onComplete))
    }

    /**
     * The payload is ignored, so SimpleCallback listeners learn only the ApiCode; the later simple
     * adapters follow the same shape.
     */
    private class ResendEmailCallback(private val onComplete: SimpleCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }

    fun cancelEmailConfirmation(onComplete: SimpleCallback) {
        GraphQLAPI.INSTANCE.cancelEmailConfirmation(CancelEmailCallback(onComplete))
    }

    private class CancelEmailCallback(private val onComplete: SimpleCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }

    /**
     * currentPassword may be null and is handed to the API as is.
     */
    fun changePassword(currentPassword: String?, newPassword: String, onComplete: SimpleCallback) {
        GraphQLAPI.INSTANCE.changePassword(
            currentPassword,
            newPassword,
            ChangePasswordCallback(
                onComplete
            )
        )
    }

    private class ChangePasswordCallback(private val onComplete: SimpleCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }

    fun recoverPassword(email: String, onComplete: SimpleCallback) {
        GraphQLAPI.INSTANCE.recoverPassword(email, RecoverPasswordCallback(onComplete))
    }

    private class RecoverPasswordCallback(private val onComplete: SimpleCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }

    fun getCountriesList(onComplete: AuthCallback) {
        GraphQLAPI.INSTANCE.getCountriesList(CountriesCallback(onComplete))
    }

    private class CountriesCallback(private val onComplete: AuthCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            // The payload is cast to the ArrayList of CountryDataOption that onCountriesList
            // expects.
            onComplete.onCountriesList(code, data as ArrayList<CountryDataOption>)
        }
    }

    fun updateUserData(userData: SignUpData, onComplete: SimpleCallback) {
        GraphQLAPI.INSTANCE.updateUserData(userData, UpdateUserDataCallback(onComplete))
    }

    private class UpdateUserDataCallback(private val onComplete: SimpleCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {

            // If the request was successful, update the user data
            if (code == ApiCode.NO_ERROR) AuthManager.INSTANCE.updateUser(data as UserData)

            // AuthManager is updated before the listener runs, so code in onResult already sees
            // the new user data; on any other code the stored user is left untouched.
            onComplete.onResult(code)
        }
    }

    fun removeAccount(password: String, onComplete: SimpleCallback) {
        GraphQLAPI.INSTANCE.removeAccount(password, RemoveAccountCallback(onComplete))
    }

    private class RemoveAccountCallback(private val onComplete: SimpleCallback) :
        GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }

    companion object {
        private var instance: UserAuthNetwork? = null

        /**
         * Lazily creates the shared instance on first use; the init block is what stores the new
         * object.
         */
        fun getInstance(): UserAuthNetwork {
                if (instance != null) {
                    return instance!!
                }

                instance =
                    UserAuthNetwork()
                return instance!!
        }
    }
}
