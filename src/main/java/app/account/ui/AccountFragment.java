/*
 * Shows the signed-in user's name, e-mail and cover photo, and opens the screens that edit them.
 * onCreateView binds the views, wires each button to a screen and fills the texts. open() hands
 * this fragment to every screen it starts as that screen's AccountCallback. When a screen reports,
 * the callback re-reads UserData from LoginManager and redraws through showUser();
 * onPasswordChanged stores the new password flag first. No user data is held in fields here, only
 * the views.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;
import app.modules.login.callback.AccountCallback;

import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.UserData;

/**
 * Account home of a logged-in user: photo, name and e-mail, and the screens that change them.
 * Each screen it opens reports back here, and the shown data is read again.
 */
public final class AccountFragment extends CoverPhotoFragment implements AccountCallback {
    private TextView nameText;
    private TextView emailText;
    private TextView passwordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account, container, false);
        AnalyticsTracker.INSTANCE.trackProfileScreen();

        // The cover view is handed to CoverPhotoFragment before getCoverView() is read below.
        setCoverView((ImageView) view.findViewById(IdRes.cover_image));
        setUploadEnabled(true);
        nameText = view.findViewById(IdRes.name);
        emailText = view.findViewById(IdRes.email);
        passwordButton = view.findViewById(IdRes.change_password);

        getCoverView().setOnClickListener(v -> pickCoverImage());
        view.findViewById(IdRes.change_email).setOnClickListener(v -> open(new ChangeEmailFragment()));
        // A user who signed in with a social account has no password yet and creates one.
        passwordButton.setOnClickListener(v -> open(currentUser().getPasswordDefined()
                ? new ChangePasswordFragment() : new CreatePasswordFragment()));
        view.findViewById(IdRes.personal_data).setOnClickListener(v -> open(new SignUpFragment()));
        view.findViewById(IdRes.delete_account).setOnClickListener(v -> open(new DeleteAccountFragment()));
        // finishActivity() runs only after the LoginManager logout call has returned.
        view.findViewById(IdRes.logout).setOnClickListener(v -> {
            LoginManager.Companion.getInstance().logout();
            finishActivity();
        });

        // onCreateView runs on the UI thread, where runOnUiThread acts at once, so the texts are
        // set before the view is returned.
        showUser();
        UserData user = currentUser();
        // TextUtils.isEmpty is true for null as well, so no image load starts when the user has no
        // avatar URL.
        if (!TextUtils.isEmpty(user.getAvatarURL())) {
            loadCoverImage(user.getAvatarURL());
        }
        return view;
    }

    private UserData currentUser() {
        return LoginManager.Companion.getInstance().getUserData();
    }

    /**
     * The listener is set before the screen is shown, so the screen can report back from its first
     * action.
     */
    private void open(BaseFragment fragment) {
        fragment.setChangeListener(this);
        showFragment(fragment);
    }

    private void showUser() {
        // The screens may report from a network thread.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                UserData user = currentUser();
                nameText.setText(user.getName());
                emailText.setText(user.getEmail());
                // The label reads the same flag as the click handler, so it names the screen the
                // button will open.
                passwordButton.setText(user.getPasswordDefined() ? StringIds.account_change_password : StringIds.account_create_password);
            });
        }
    }

    @Override
    public void onEmailChanged() {
        showUser();
    }

    @Override
    public void onPasswordChanged() {
        // The server now holds a password: mark it, so the next visit changes it instead.
        UserData user = currentUser();
        user.setPasswordDefined(true);
        LoginManager.Companion.getInstance().saveUserData(user);
        showUser();
    }

    @Override
    public void onRecoveryEmailSent() {
    }

    @Override
    public void onDataChanged() {
        showUser();
    }
}
