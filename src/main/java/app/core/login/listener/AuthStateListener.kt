/*
 * Listener for session changes; every method has an empty default body, so implementers override
 * only the events they need.
 */
package app.core.login.listener

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType

/**
 * Session events AuthManager posts on the main thread to every added listener.
 */
interface AuthStateListener {
    fun onLogin(userData: UserData, provider: AuthProviderType) {}
    fun onLogout() {}
    fun onSessionReset() {}
    fun onUserUpdated(userData: UserData) {}
}
