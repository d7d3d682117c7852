/*
 * Application class that, on start, calls LoginPlugin's configureCcidLogin with this application,
 * makes sure the default notification channel exists, and installs MultiDex when the base context
 * is attached.
 */
package com.fennenex.palcomp3.gerenciador

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.fennenex.palcomp3.gerenciador.login.LoginPlugin
import io.flutter.app.FlutterApplication
import androidx.multidex.MultiDex

class Gerenciador : FlutterApplication() {

    override fun onCreate() {
        super.onCreate()
        LoginPlugin.companion.configureCcidLogin(this)
        createDefaultNotificationChannel()
    }

    fun createDefaultNotificationChannel() {
        // Notification channels exist only from API 26 (O); on older versions nothing is created
        // here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channelId = getString(R.string.default_notification_channel_id)

            // A channel is created only when none with this id exists yet, so later starts leave
            // an existing channel as it is.
            when (notificationManager.getNotificationChannel(channelId)) {
                null -> {
                    val channelName = getString(R.string.default_notification_channel_name)
                    val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.description = getString(R.string.default_notification_channel_id)

                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install runs as soon as the base context is attached, before onCreate, so
        // classes in secondary dex files can be loaded.
        MultiDex.install(this)
    }
}
