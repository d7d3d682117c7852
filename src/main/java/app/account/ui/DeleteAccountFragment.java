/*
 * Runs the delete-account screen. It inflates the layout, binds the top bar, password field,
 * title, delete button and error text, and colors them from the theme that LoginManager's instance
 * returns. When isContextValid() holds, a click on the delete button sends the typed password to
 * UserAuthNetwork.removeAccount and waits for an ApiCode. NO_ERROR logs the user out through
 * AuthManager, shows a toast and finishes the activity. Any other code puts that code's message in
 * the error text. The getters give the nested callbacks access to the views bound in onCreateView.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.login.DimenIds;
import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.ButtonDrawables;
import com.fennenex.loginccid.Backend.IconStyle;
import com.fennenex.loginccid.Backend.PasswordVisibilityToggle;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import java.util.HashMap;

public final class DeleteAccountFragment extends BaseFragment {
    /**
     * When non-null, clearViewCache empties it, and onDestroyView calls clearViewCache after the
     * parent class tears the view down.
     */
    private HashMap cache;

    // Declare views that will be used in the fragment
    public CustomTopBar topBar;
    /**
     * The text of this field is turned into a String with String.valueOf and sent as the password
     * to removeAccount.
     */
    public CustomInputText passwordInput;
    public TextView titleText, errorText;
    public CustomLoadButton deleteButton;

    @Override
    public void clearViewCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating the fragment
        View view = inflater.inflate(LayoutIds.fragment_delete_account, container, false);

        // Initializing objects by XML ID
        float dimenMargin = getResources().getDimensionPixelSize(DimenIds.dimenMargin);
        topBar = view.findViewById(IdRes.top_bar);
        passwordInput = view.findViewById(IdRes.password);
        titleText = view.findViewById(IdRes.delete_accout_title);
        deleteButton = view.findViewById(IdRes.delete_button);
        errorText = view.findViewById(IdRes.error);

        // Applying the theme configuration to the views
        LoginManager.Companion loginManager = LoginManager.Companion;
        IconStyle theme = loginManager.getInstance().getTheme();
        titleText.setTextColor(theme.getPrimaryColor());

        // The ripple takes the theme's primary and secondary colors, plus dimenMargin as its third
        // argument; dimenMargin is the whole-pixel dimension read above, widened to float.
        deleteButton.setBackground(ButtonDrawables.INSTANCE.createRippleDrawable(loginManager.getInstance().getTheme().getPrimaryColor(), loginManager.getInstance().getTheme().getSecondaryColor(), dimenMargin));
        passwordInput.setOnTouchListener(new PasswordVisibilityToggle());
        // The top bar's left button closes only this fragment through the inherited
        // closeFragment(), unlike a successful delete, which ends the whole activity.
        topBar.setLeftButtonClickListener(new Runnable() {
            @Override
            public final void run() {
                DeleteAccountFragment.this.closeFragment();
            }
        });

        // Manage status bar color
        theme = loginManager.getInstance().getTheme();
        int statusBarColor;
        // getStatusBarColor() is a nullable Integer and is unboxed only after the null check. Without
        // it, getSecondaryColor() gives the status bar color.
        if (theme.getStatusBarColor() != null) {
            theme = loginManager.getInstance().getTheme();
            Integer statusBarOverride = theme.getStatusBarColor();
            statusBarColor = statusBarOverride;
        } else {
            theme = loginManager.getInstance().getTheme();
            statusBarColor = theme.getSecondaryColor();
        }

        this.setStatusBarColor(statusBarColor);

        // Manage Bar Color
        theme = loginManager.getInstance().getTheme();
        // The top bar follows the same pattern: getTopBarColor() when set, else
        // getPrimaryColor(), the value the title text also uses.
        if (theme.getTopBarColor() != null) {
            theme = loginManager.getInstance().getTheme();
            Integer topBarOverride = theme.getTopBarColor();
            topBar.setBarColor(topBarOverride.intValue());
        } else {
            theme = loginManager.getInstance().getTheme();
            topBar.setBarColor(theme.getPrimaryColor());
        }

        // Set delete button onClick behavior
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // When isContextValid() is false, no request is sent, and the else branch shows
                // context_error instead.
                if (DeleteAccountFragment.this.isContextValid()) {
                    // Clears any invalid mark left on the field, then starts the button's load
                    // animation, which the callback stops.
                    getPasswordInput().setValidInput(true);
                    getDeleteButton().setLoadAnimation(true);
                    UserAuthNetwork instance = UserAuthNetwork.Companion.getInstance();
                    CharSequence password = getPasswordInput().getText();
                    instance.removeAccount(String.valueOf(password), new UserAuthNetwork.SimpleCallback() {
                        @Override
                        public void onResult(ApiCode code) {
                            // The animation is stopped for every result, before the attachment
                            // check, so the button stops loading even if the fragment has been
                            // removed.
                            getDeleteButton().setLoadAnimation(false);

                            // Only update the UI while the fragment is attached
                            if (DeleteAccountFragment.this.isAdded()) {
                                // NO_ERROR is the only success case; every other ApiCode reaches
                                // default and shows the message resource that the code itself
                                // names.
                                switch (code) {
                                case NO_ERROR: {
                                    AuthManager authManager = AuthManager.INSTANCE;
                                    // Logout is announced before the toast is posted and before
                                    // the activity is finished.
                                    authManager.notifyLogout();
                                    // Show a Toast message when the user delete an account
                                    Activity activity = DeleteAccountFragment.this.getActivity();
                                    if (activity != null) {
                                        // The toast and the error text are posted with
                                        // runOnUiThread, so they run on the main thread whichever
                                        // thread calls onResult; with no activity they are
                                        // skipped.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                Toast.makeText(DeleteAccountFragment.this.getActivity(), getResources().getText(StringIds.account_deleted), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    // Ends the host activity rather than closing only this
                                    // fragment.
                                    finishActivity();
                                    break;
                                }
                                default: {
                                    Activity activity = DeleteAccountFragment.this.getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                getErrorText().setText(getResources().getString(code.getResource()));
                                                getErrorText().setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                    break;
                                }
                                }

                            }
                        }
                    });
                } else {
                    // This path runs directly in the click handler, which Android calls on the
                    // main thread, so no runOnUiThread is needed; getResources() still needs the
                    // fragment attached.
                    if (DeleteAccountFragment.this.isAdded()) {
                        errorText.setText(getResources().getString(StringIds.context_error));
                        errorText.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The parent class tears down first, then the cache is emptied.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * The anonymous listeners and callbacks read the views through these getters; each returns the
     * field bound in onCreateView, which is null before that runs.
     */
    public final CustomInputText getPasswordInput() {
        return passwordInput;
    }

    public final TextView getErrorText() {
        return errorText;
    }


    public final CustomLoadButton getDeleteButton() {
        return deleteButton;
    }
}
