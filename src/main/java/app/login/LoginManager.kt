package app.login

import android.app.Activity
import android.content.Context
import app.account.ui.LoginFragment
import app.account.ui.LoginFragmentViews
import app.login.events.EventLogger
import app.login.events.LoginListener
import app.platform.PlatformInitializer
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Activities.NavigationTarget
import com.fennenex.loginccid.Backend.AnalyticsTracker
import com.fennenex.loginccid.Backend.AuthManager
import com.fennenex.loginccid.Backend.IconStyle
import com.fennenex.loginccid.Backend.RegIDInput
import com.fennenex.loginccid.Backend.UserData

class LoginManager {

    var activityClass: Class<out LoginFragment> = LoginFragmentViews::class.java
    var isLoginEnabled = false
    var isAppleEnabled = false
    var theme: IconStyle? = null
    /**
     * Returns currently logged user, fetching user data first if it has not been fetched yet.
     */
    val userData: UserData?
        get() {
            // Only the first read fetches. After that it returns whatever AuthManager currently
            // holds.
            if (!initialized) {
                fetchUserData()
            }

            return AuthManager.currentUser
        }

    val storedToken: String?
        get() = AuthManager.accessToken

    var isFirstRun = true
        private set

    /**
     * Adds a listener to observe the user.
     */
    fun addListener(l: LoginListener) {
        AuthManager.addListener(l)
    }

    /**
     * Remove the passed listener from the observers list.
     */
    fun removeListener(l: LoginListener) {
        AuthManager.removeListener(l)
    }

    /**
     * Returns true if user is logged.
     */
    val isLoggedIn: Boolean
        get() = AuthManager.sessionActive

    /**
     * Initializes LoginManager with the parameters it needs.
     */
    fun initialize(
            termsUrl: String?, googleAppId: String, regIDInput: RegIDInput, appVersion: String, context: Context,
            listeners: Array<EventLogger>, enableLogin: Boolean = true, enableApple: Boolean = true, appleClientId: String = "",
            appleRedirectId: String = ""
    ) {
        this.appVersion = appVersion
        this.isLoginEnabled = enableLogin
        this.isAppleEnabled = enableApple
        this.appleClientId = appleClientId
        this.appleRedirectId = appleRedirectId

        // A null or empty value keeps the default terms URL.
        if (!termsUrl.isNullOrEmpty()) {
            this.termsUrl = termsUrl
        }

        // A platform init failure is only printed, and login setup continues.
        try {
            PlatformInitializer.initialize(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val list = ArrayList<EventLogger>()
        list += listeners
        AnalyticsTracker.setListeners(list)

        this.context = context
        this.regIdInput = regIDInput
        AuthManager.setGoogleId(googleAppId)
        AuthManager.configureApple(this.appleClientId, this.appleRedirectId)

        // The session is restored last, after the Google and Apple settings it may depend on are
        // set.
        AuthManager.restoreSession(context)
    }

    fun markFirstRunComplete() {
        isFirstRun = false
    }

    /**
     * Logs out the current user.
     */
    fun logout() {
        AuthManager.notifyLogout()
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
     * Fetches user data.
     */
    fun fetchUserData() {
        // The flag is set before the refresh, so later userData reads never fetch again, even if
        // this refresh does not complete.
        initialized = true
        AuthManager.refreshUser()
    }

    fun saveUserData(user: UserData) {
        AuthManager.updateUser(user)
    }

    fun startLoginActivity(activity: Activity, target: NavigationTarget? = null) {
        // A theme must be assigned before the login screen can be started.
        if (theme == null) {
            throw IllegalStateException("Theme is null")
        }
        AuthManager.isNewUser = false
        LoginCCIDActivity.start(activity, target)
    }

    var initialized = false
    var appleClientId = ""
        private set
    var appleRedirectId = ""
        private set

    companion object {
        private var instance: LoginManager? = null
        /**
         * If none exists yet, a new instance is created, and it registers itself through init.
         */
        fun getInstance(): LoginManager {
            return if (instance != null) {
                instance!!
            } else LoginManager()
        }
    }

    /**
     * Every construction replaces the stored instance, including instances built directly. The
     * most recently created one is the one returned.
     */
    init {
        instance = this
    }
}
