/*
 * Holds app-wide login settings and forwards user and session operations to the shared AuthManager
 * singleton. initialize stores the version, Apple and terms settings, then initializes the
 * platform and installs the analytics listeners. It also passes the Google and Apple ids to
 * AuthManager and restores any saved session from the given context. The userData getter asks for
 * one refresh on first access, tracked by userDataFetched, then reads the current user from
 * AuthManager. startLoginActivity launches the login screen and requires theme to be set first.
 */
package app.login

import android.app.Activity
import android.content.Context
import app.account.ui.LoginFragment
import app.account.ui.LoginFragmentViews
import app.core.login.listener.AuthStateListener
import app.login.core.analytics.AnalyticsListener
import app.platform.PlatformInitializer
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Activities.NavigationTarget
import com.fennenex.loginccid.Backend.AnalyticsTracker
import com.fennenex.loginccid.Backend.AuthManager
import com.fennenex.loginccid.Backend.IconStyle
import com.fennenex.loginccid.Backend.RegIDInput
import com.fennenex.loginccid.Backend.UserData

class LoginManager {

    /**
     * Defaults to LoginFragmentViews; any LoginFragment subclass may be assigned.
     */
    var loginFragmentClass: Class<out LoginFragment> = LoginFragmentViews::class.java
    var isLoginEnabled = false
    var isAppleEnabled = false
    var theme: IconStyle? = null
    /**
     * Returns currently logged user, fetching user data first if it has not been fetched yet.
     */
    val userData: UserData?
        get() {
            // fetchUserData sets this flag, so later reads return AuthManager's current user
            // without asking for another refresh.
            if (!userDataFetched) {
                fetchUserData()
            }

            return AuthManager.INSTANCE.currentUser
        }

    val storedToken: String?
        get() = AuthManager.INSTANCE.accessToken

    /**
     * Each new instance starts with this set to true, and only markFirstRunComplete clears it.
     */
    var isFirstRun = true
        private set

    /**
     * Adds a listener to observe the user.
     */
    fun addListener(l: AuthStateListener) {
        AuthManager.INSTANCE.addListener(l)
    }

    /**
     * Remove the passed listener from the observers list.
     */
    fun removeListener(l: AuthStateListener) {
        AuthManager.INSTANCE.removeListener(l)
    }

    /**
     * Returns true if user is logged.
     */
    val isLoggedIn: Boolean
        get() = AuthManager.INSTANCE.sessionActive

    /**
     * Initializes LoginManager with the parameters it needs.
     */
    fun initialize(
            termsUrl: String?, googleAppId: String, regIDInput: RegIDInput, appVersion: String, context: Context,
            listeners: Array<AnalyticsListener>, enableLogin: Boolean = true, enableApple: Boolean = true, appleClientId: String = "",
            appleRedirectId: String = ""
    ) {
        this.appVersion = appVersion
        this.isLoginEnabled = enableLogin
        this.isAppleEnabled = enableApple
        this.appleClientId = appleClientId
        this.appleRedirectId = appleRedirectId

        // A null or empty value keeps the default terms link.
        if (!termsUrl.isNullOrEmpty()) {
            this.termsUrl = termsUrl
        }

        // A failure here is printed and initialization continues with the remaining steps.
        try {
            PlatformInitializer.initialize(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The array is copied into a new ArrayList before being handed to AnalyticsTracker.
        val list = ArrayList<AnalyticsListener>()
        list += listeners
        AnalyticsTracker.INSTANCE.setListeners(list)

        this.context = context
        this.regIdInput = regIDInput
        AuthManager.INSTANCE.setGoogleId(googleAppId)
        // The Apple ids are read back from the fields just assigned, so when the caller passes
        // none, empty strings are forwarded.
        AuthManager.INSTANCE.configureApple(this.appleClientId, this.appleRedirectId)

        AuthManager.INSTANCE.restoreSession(context)
    }

    fun markFirstRunComplete() {
        isFirstRun = false
    }

    /**
     * Logs out the current user.
     */
    fun logout() {
        AuthManager.INSTANCE.notifyLogout()
    }

    var regIdInput: RegIDInput? = null
        private set
    var googleAppId: String? = null
        private set
    var appVersion: String? = null
        private set
    var context: Context? = null
        private set
    var termsUrl = "https://m.lyricsapp.example/aviso-legal.html"
    /**
     * Linked apart from the terms when set; otherwise the terms link covers both.
     */
    var privacyPolicyUrl: String? = null
    var isFacebookLoginEnabled = true

    /**
     * Fetches user data.
     */
    fun fetchUserData() {
        // The flag is set before the refresh request, so the userData getter won't ask again even
        // if this refresh throws.
        userDataFetched = true
        AuthManager.INSTANCE.refreshUser()
    }

    fun saveUserData(user: UserData) {
        AuthManager.INSTANCE.updateUser(user)
    }

    fun startLoginActivity(activity: Activity, target: NavigationTarget? = null) {
        // Launching before a theme is assigned throws IllegalStateException.
        if (theme == null) {
            throw IllegalStateException("Theme is null")
        }
        // AuthManager's one-tap flag is reset before each launch of the login activity.
        AuthManager.INSTANCE.oneTapStarted = false
        LoginCCIDActivity.companion.start(activity, target)
    }

    var userDataFetched = false
    var appleClientId = ""
        private set
    var appleRedirectId = ""
        private set

    companion object {
        private var instance: LoginManager? = null
        /**
         * init stores every new instance. The first call therefore creates and registers one, and
         * later calls return it. Constructing LoginManager directly replaces the stored instance.
         */
        fun getInstance(): LoginManager {
            return if (instance != null) {
                instance!!
            } else LoginManager()
        }
    }

    init {
        instance = this
    }
}
