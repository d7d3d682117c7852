/*
 * Bridges the Dart login_ccid channel and the LoginManager singleton in both directions. Each Dart
 * call is kept in pendingResult, dispatched by method name to a private helper that works with
 * LoginManager, UserAuthNetwork or GraphQLAPI, and answered there. If a new call arrives while one
 * is pending, the old one fails with MULTIPLE_REQUESTS. In the other direction, the plugin
 * registers as an AuthStateListener when attached to an activity. It turns login, logout,
 * session-reset and user-update events into Runnables posted to the main looper, and these call
 * back into Dart. The activity and channel live in static weak references, which the Runnables
 * reach through the companion.
 */
package com.fennenex.palcomp3.gerenciador.login;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import app.login.LoginManager;
import androidx.core.content.ContextCompat;

import app.core.login.listener.AuthStateListener;
import app.login.core.analytics.AnalyticsListener;

import com.fennenex.loginccid.Backend.API.GraphQLAPI;
import com.fennenex.loginccid.Backend.AddRegIdData;
import com.fennenex.loginccid.Backend.IconStyle;
import com.fennenex.loginccid.Backend.LoginProvider;
import com.fennenex.loginccid.Backend.RegIDInput;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.Backend.UserData;
import com.fennenex.loginccid.Enums.AuthProviderType;
import com.fennenex.loginccid.Enums.LoginApp;
import com.fennenex.palcomp3.gerenciador.R;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.graphql.input.Platform;
import com.google.gson.Gson;

public final class LoginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, AuthStateListener, ActivityAware {
    /**
     * Single shared accessor for the static references below; the Runnables in this package reach
     * the channel only through it.
     */
    public static final LoginPluginCompanion companion = new LoginPluginCompanion();
    /**
     * Static and weak, so every LoginPlugin instance sees the same activity and channel, and this
     * class keeps neither of them alive.
     */
    private static WeakReference<Activity> activityRef;
    private static WeakReference<MethodChannel> channelRef;
    /**
     * The Dart call currently being handled. Whoever answers it sets it back to null, so each call
     * gets at most one reply.
     */
    private MethodChannel.Result pendingResult;

    public static final class LoginPluginCompanion {
        private LoginPluginCompanion() {
        }

        /**
         * Static forms of findChannel and storeChannel that take the companion explicitly, as used
         * by the Runnables and by setupChannel.
         */
        public static final MethodChannel getChannel(LoginPluginCompanion loginPluginCompanion) {
            return loginPluginCompanion.findChannel();
        }

        public static final void setChannel(LoginPluginCompanion loginPluginCompanion, MethodChannel methodChannel) {
            loginPluginCompanion.storeChannel(methodChannel);
        }

        private final MethodChannel findChannel() {
            MethodChannel methodChannel;
            WeakReference channelRef = LoginPlugin.getChannelRef();
            // Returns null both when no channel was stored and when the weak reference has been
            // cleared.
            if (channelRef == null || (methodChannel = (MethodChannel) channelRef.get()) == null) {
                return null;
            }
            return methodChannel;
        }

        public final Activity getActivity() {
            Activity activity;
            WeakReference activityRef = LoginPlugin.getActivityRef();
            // Returns null if no activity was stored, if it has been collected, or if it is
            // finishing, so helpers skip their work for an activity that is going away.
            if (activityRef == null || (activity = (Activity) activityRef.get()) == null) {
                return null;
            }
            return !activity.isFinishing() ? activity : null;
        }

        public final void setActivity(Activity activity) {
            // Passing null clears the stored reference, as the detach callbacks do.
            LoginPlugin.setActivityRef(activity != null ? new WeakReference<>(activity) : null);
        }

        private final void storeChannel(MethodChannel methodChannel) {
            LoginPlugin.setChannelRef(methodChannel != null ? new WeakReference<>(methodChannel) : null);
        }

        /**
         * Configures the LoginManager singleton for this app. It first sets a theme built from app
         * colours and drawables, then calls initialize with the Google token id and a RegIDInput
         * describing this package. Finally it marks the first run complete. The context is used
         * only for resources and the package name.
         */
        public final void configureCcidLogin(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            int primaryColor = ContextCompat.getColor(context, R.color.login_primary);
            int hoverColor = ContextCompat.getColor(context, R.color.login_hover);
            Drawable logo = ContextCompat.getDrawable(context, R.drawable.logo_palco_mp3);
            // checkNotNull throws if the logo drawable cannot be loaded, which stops configuration
            // before the theme is set.
            Intrinsics.checkNotNull(logo);
            Intrinsics.checkNotNullExpressionValue(logo, "ContextCompat.getDrawabl…rawable.logo_palco_mp3)!!");
            Drawable drawable = context.getResources().getDrawable(R.drawable.palco_login_bg);
            Intrinsics.checkNotNullExpressionValue(drawable, "context.resources.getDra….drawable.palco_login_bg)");
            IconStyle iconStyle = new IconStyle(primaryColor, hoverColor, logo, drawable, null, null);
            LoginManager loginManager = LoginManager.Companion.getInstance();
            loginManager.setTheme(iconStyle);
            String googleAppId = context.getString(R.string.google_id_token);
            Intrinsics.checkNotNullExpressionValue(googleAppId, "context.getString(R.string.google_id_token)");
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            // The registration input carries this package name, Platform.ANDROID,
            // LoginProvider.GERENCIADOR and the list public_profile and email.
            RegIDInput regIDInput = new RegIDInput("", "", packageName, Platform.ANDROID, LoginProvider.GERENCIADOR, Arrays.asList("public_profile", "email"));
            LoginApp.LoginAppCompanion loginAppCompanion = LoginApp.Companion;
            LoginApp loginApp = LoginApp.PALCOMP3;
            // The Apple identifier and callback URL come from LoginApp.Companion for PALCOMP3, so
            // the second service identifier is the one used.
            loginManager.initialize("http://music.example/aviso_legal.htm", googleAppId, regIDInput, "0.8.5 (51)", context, new AnalyticsListener[0], true, true, loginAppCompanion.getSignInWithAppleIdentifier(loginApp), loginAppCompanion.getAppleCallbackUrl(loginApp));
            loginManager.markFirstRunComplete();
        }
    }

    /**
     * Plain accessors for the static weak references; the companion reads and writes them only
     * through these.
     */
    public static final WeakReference getActivityRef() {
        return activityRef;
    }

    public static final WeakReference getChannelRef() {
        return channelRef;
    }

    public static final void setActivityRef(WeakReference weakReference) {
        activityRef = weakReference;
    }

    public static final void setChannelRef(WeakReference weakReference) {
        channelRef = weakReference;
    }

    /**
     * Sends a push token for the signed-in user to GraphQLAPI, then answers the pending call with
     * an empty string, whether or not a request was sent.
     */
    private final void addRegId(String token) {
        Activity activity = companion.getActivity();
        if (activity != null) {
            UserData userData = LoginManager.Companion.getInstance().getUserData();
            // A missing userData and a user id of 0 are treated alike: only a message is printed
            // and no request is sent.
            if ((userData != null ? Integer.valueOf(userData.getUserID()) : null) == null || userData.getUserID() == 0) {
                System.out.print("Error to get addRegID input data.");
            } else {
                AddRegIdData addRegIdData = new AddRegIdData();
                addRegIdData.setRegId(token);
                addRegIdData.setUserId(userData.getUserID());
                // The instance id is the text before the first colon, so abc:xyz gives abc, and a
                // token without a colon gives the whole token. split always returns at least one
                // element, so the empty-string fallback below is only a guard.
                String instanceId = CollectionsKt.firstOrNull(StringsKt.split(token, new String[]{":"}, false, 0));
                if (instanceId == null) {
                    instanceId = "";
                }
                addRegIdData.setInstanceId(instanceId);
                String packageName = activity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "activity.packageName");
                addRegIdData.setApp(packageName);
                // AddRegIdCallback receives the request result; the Dart call is answered below
                // without waiting for it.
                GraphQLAPI.INSTANCE.addRegId(addRegIdData, new AddRegIdCallback());
            }
            MethodChannel.Result result = this.pendingResult;
            if (result != null) {
                result.success("");
            }
            this.pendingResult = null;
        }
    }

    /**
     * The reply does not wait for the logout to finish; the onLogoutComplete event is sent
     * separately, from onLogout.
     */
    private final void logout() {
        LoginManager.Companion.getInstance().logout();
        MethodChannel.Result result = this.pendingResult;
        if (result != null) {
            result.success("logging out...");
        }
        this.pendingResult = null;
    }

    /**
     * Starts LoginManager's login screen on the current activity and replies at once, so the reply
     * carries no login outcome; that comes later as onLoginComplete from onLogin.
     */
    private final void openLoginView() {
        Activity activity = companion.getActivity();
        if (activity != null) {
            LoginManager.Companion.getInstance().startLoginActivity(activity, null);
            MethodChannel.Result result = this.pendingResult;
            if (result != null) {
                result.success("...");
            }
            this.pendingResult = null;
        }
    }

    /**
     * Starts a fetch and replies with an empty string without waiting for the fetch to finish;
     * updated data reaches Dart only through onUserUpdated.
     */
    private final void refreshUserData() {
        LoginManager.Companion.getInstance().fetchUserData();
        MethodChannel.Result result = this.pendingResult;
        if (result != null) {
            result.success("");
        }
        this.pendingResult = null;
    }

    /**
     * Dart receives whatever token LoginManager has stored, and null if none is returned.
     */
    private final void replyWithToken() {
        String storedToken = LoginManager.Companion.getInstance().getStoredToken();
        MethodChannel.Result result = this.pendingResult;
        if (result != null) {
            result.success(storedToken);
        }
        this.pendingResult = null;
    }

    /**
     * Serialises the current user to a JSON string with Gson; when there is no user, Dart gets
     * null instead of a string.
     */
    private final void replyWithUserData() {
        UserData userData = LoginManager.Companion.getInstance().getUserData();
        if (userData != null) {
            MethodChannel.Result result = this.pendingResult;
            if (result != null) {
                result.success(new Gson().toJson(userData));
            }
        } else {
            MethodChannel.Result result = this.pendingResult;
            if (result != null) {
                result.success(null);
            }
        }
        this.pendingResult = null;
    }

    /**
     * The email outcome is shown as a toast through EmailValidationCallback, not sent over the
     * channel; the Dart call only gets an empty string once the request has started.
     */
    private final void resendValidationEmail() {
        Activity activity = companion.getActivity();
        if (activity != null) {
            UserAuthNetwork.Companion.getInstance().resendEmailConfirmation(new EmailValidationCallback(activity));
            MethodChannel.Result result = this.pendingResult;
            if (result != null) {
                result.success("");
            }
            this.pendingResult = null;
        }
    }

    /**
     * Storing the channel through the companion lets the Runnables and other instances find it,
     * and registering this instance routes login_ccid calls to onMethodCall.
     */
    private final void setupChannel(Context context, BinaryMessenger binaryMessenger) {
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "com.fennenex.flutter/login_ccid");
        methodChannel.setMethodCallHandler(this);
        LoginPluginCompanion.setChannel(companion, methodChannel);
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        Intrinsics.checkNotNullParameter(activityPluginBinding, "binding");
        // Listener registration is paired with removeListener in onDetachedFromActivity, so
        // repeated attach and detach cycles do not pile up listeners.
        companion.setActivity(activityPluginBinding.getActivity());
        LoginManager.Companion.getInstance().addListener(this);
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "binding");
        Context applicationContext = flutterPluginBinding.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "binding.applicationContext");
        BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "binding.binaryMessenger");
        // Channel setup depends only on the engine binding, so it happens before any activity is
        // attached.
        setupChannel(applicationContext, binaryMessenger);
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onDetachedFromActivity() {
        // A full detach drops both the activity and the listener, which stops auth events from
        // reaching Dart.
        companion.setActivity(null);
        LoginManager.Companion.getInstance().removeListener(this);
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onDetachedFromActivityForConfigChanges() {
        // Only the activity is cleared here. The listener stays registered through the
        // configuration change, and the activity comes back in
        // onReattachedToActivityForConfigChanges.
        companion.setActivity(null);
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "binding");
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(methodCall, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        // A second call made before the first is answered fails the first with MULTIPLE_REQUESTS,
        // and the new call then becomes the pending one.
        if (this.pendingResult != null) {
            MethodChannel.Result previousResult = this.pendingResult;
            if (previousResult != null) {
                previousResult.error("MULTIPLE_REQUESTS", "Cannot make multiple requests.", null);
            }
            this.pendingResult = null;
        }
        // Stored before dispatch because the helpers reply through the field, not through the
        // result parameter.
        this.pendingResult = result;
        String method = methodCall.method;
        if (method != null) {
            switch (method) {
                case "openLoginView":
                    openLoginView();
                    break;
                case "resendEmail":
                    resendValidationEmail();
                    break;
                case "addRegId": {
                    // The token is read by name from the call's arguments and must be a string.
                    String token = methodCall.argument("token");
                    if (token != null) {
                        addRegId(token);
                    }
                    break;
                }
                case "logout":
                    logout();
                    break;
                case "refreshUserData":
                    refreshUserData();
                    break;
                case "getUserData":
                    replyWithUserData();
                    break;
                case "getToken":
                    replyWithToken();
                    break;
                default:
                    break;
            }
        }
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        Intrinsics.checkNotNullParameter(activityPluginBinding, "binding");
        // Restores the activity reference dropped in onDetachedFromActivityForConfigChanges; the
        // listener was never removed, so it is not added again.
        companion.setActivity(activityPluginBinding.getActivity());
    }

    @Override // app.core.login.listener.AuthStateListener
    public void onLogin(UserData userData, AuthProviderType authProviderType) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        Intrinsics.checkNotNullParameter(authProviderType, "loginMethod");
        // Posting to the main looper keeps every channel call on the main thread, whichever thread
        // reports the auth event.
        new Handler(Looper.getMainLooper()).post(new LoginCompleteRunnable(authProviderType));
    }

    @Override // app.core.login.listener.AuthStateListener
    public void onLogout() {
        // Logout and session reset carry no data, so each reuses one shared stateless Runnable.
        new Handler(Looper.getMainLooper()).post(LogoutCompleteRunnable.INSTANCE);
    }

    @Override // app.core.login.listener.AuthStateListener
    public void onSessionReset() {
        // A session reset reaches Dart as onSilentLogoutComplete, so it stays separate from the
        // onLogoutComplete event.
        new Handler(Looper.getMainLooper()).post(SilentLogoutCompleteRunnable.INSTANCE);
    }

    @Override // app.core.login.listener.AuthStateListener
    public void onUserUpdated(UserData userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        // The Runnable keeps the UserData passed with this event, and Dart receives that snapshot
        // even if the data changes before the post runs.
        new Handler(Looper.getMainLooper()).post(new UserDataChangedRunnable(userData));
    }
}
