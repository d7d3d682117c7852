/*
 * Change-email screen: onCreateView inflates the layout, binds its views to the public fields,
 * colors the save button, status bar and top bar from the LoginManager theme, and wires the back
 * arrow, the back key and the save button. A tap on save checks attachment and network with
 * isContextValid, then validateNewEmail, and only then sends the new email and the password
 * through UserAuthNetwork.updateUserData. The ApiCode in the reply decides the outcome: success
 * shows a toast, notifies the change listener and closes the screen, while any other code marks
 * one input invalid and shows that code's message. The view fields are null until onCreateView
 * runs, and their getters throw until then.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.ButtonDrawables;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.IconStyle;
import com.fennenex.loginccid.Backend.PasswordVisibilityToggle;
import com.fennenex.loginccid.Backend.SignUpData;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.Backend.UserData;
import com.fennenex.loginccid.Backend.Validator;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import java.util.HashMap;

import app.login.DimenIds;
import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;
import app.modules.login.callback.AccountCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeEmailFragment extends BaseFragment {
    /**
     * Filled in by onCreateView; the getters below throw UninitializedPropertyAccessException
     * while a field is still null.
     */
    public TextView currentEmailText;
    public TextView errorText;
    public CustomInputText newEmailInput;
    public CustomInputText passwordInput;
    public CustomLoadButton saveButton;
    public CustomTopBar topBar;

    /**
     * A separate map from the one in BaseFragment; the override below clears this one.
     */
    private HashMap viewCache;


    @Override
    public void clearViewCache(){
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public TextView getErrorText() {
        TextView textView = this.errorText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        return textView;
    }

    public CustomInputText getNewEmailInput() {
        CustomInputText newEmail = this.newEmailInput;
        if (newEmail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newEmail");
        }
        return newEmail;
    }

    public CustomInputText getPasswordInput() {
        CustomInputText password = this.passwordInput;
        if (password == null) {
            Intrinsics.throwUninitializedPropertyAccessException("password");
        }
        return password;
    }

    public CustomLoadButton getSaveButton() {
        CustomLoadButton customLoadButton = this.saveButton;
        if (customLoadButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }
        return customLoadButton;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The inflated root view; it gets the key listener and is
        // returned at the end.
        final View rootView = inflater.inflate(LayoutIds.fragment_change_email, container, false);

        // Pixel size passed as the last argument of createRippleDrawable for the save button.
        float margin = this.getResources().getDimensionPixelSize(DimenIds.dimenMargin);
        // Tracked each time the view is created, not once per fragment.
        AnalyticsTracker.INSTANCE.trackChangeEmailScreen();

        View view = rootView.findViewById(IdRes.top_bar);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.top_bar)");
        this.topBar = (CustomTopBar) view;

        // Each lookup is cast to its view type, so the layout must hold a view of that type under
        // each id, or the cast throws ClassCastException.
        View foundView = rootView.findViewById(IdRes.password);
        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.password)");
        this.passwordInput = (CustomInputText) foundView;

        foundView = rootView.findViewById(IdRes.new_email);
        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.new_email)");
        this.newEmailInput = (CustomInputText) foundView;

        foundView = rootView.findViewById(IdRes.current_email);
        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.current_email)");
        this.currentEmailText = (TextView) foundView;

        foundView = rootView.findViewById(IdRes.error);
        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.error)");
        this.errorText = (TextView) foundView;
        TextView label = this.errorText;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        // INVISIBLE, not GONE: the error text keeps its space, so the layout does not shift when
        // the text appears.
        label.setVisibility(View.INVISIBLE);

        label = this.currentEmailText;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentEmail");
        }
        LoginManager.Companion companion = LoginManager.Companion;

        // When no user data is stored the current email is shown empty.
        UserData userData = companion.getInstance().getUserData();
        label.setText(userData != null ? userData.getEmail() : null);

        view = rootView.findViewById(IdRes.finalize);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.finalize)");
        this.saveButton = (CustomLoadButton) view;

        CustomLoadButton customLoadButton = this.saveButton;
        if (customLoadButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }
        ButtonDrawables drawables = ButtonDrawables.INSTANCE;
        // The theme must be set on LoginManager before this screen opens; each checkNotNull throws
        // a NullPointerException otherwise. It is fetched again before each use below.
        IconStyle theme = companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);

        // The getPrimaryColor() value is the button color here and the top bar fallback below.
        int buttonColor = theme.getPrimaryColor();
        theme = companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);

        customLoadButton.setBackground(drawables.createRippleDrawable(buttonColor, theme.getSecondaryColor(), margin));

        CustomInputText passwordField = this.passwordInput;
        if (passwordField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("password");
        }

        passwordField.setOnTouchListener(new PasswordVisibilityToggle());

        CustomInputText customInputText = this.newEmailInput;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newEmail");
        }

        Validator validator = Validator.Companion.getInstance();
        // validateNewEmail later asks this field isValid before comparing its text with the stored
        // email.
        customInputText.setPatternRegex(validator.getPattern(Validator.InputType.EMAIL));
        theme = companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);

        int secondaryColor;
        // The status bar uses getStatusBarColor() when set, otherwise the getSecondaryColor() value also passed
        // to the ripple.
        if (theme.getStatusBarColor() != null) {
            theme = companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            Integer statusBarOverride = theme.getStatusBarColor();
            Intrinsics.checkNotNull(statusBarOverride);
            secondaryColor = statusBarOverride;
        } else {
            theme = companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            secondaryColor = theme.getSecondaryColor();
        }

        // Through BaseFragment, the window's earlier color is saved on this first call and
        // restored when closeFragment runs.
        this.setStatusBarColor(secondaryColor);
        theme = companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);

        int topBarColor;
        CustomTopBar topBar;

        // The top bar uses getTopBarColor() when set, otherwise the same getPrimaryColor() value as
        // the button.
        if (theme.getTopBarColor() != null) {
            topBar = this.topBar;
            if (topBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
            }

            theme = companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            Integer topBarOverride = theme.getTopBarColor();
            Intrinsics.checkNotNull(topBarOverride);
            topBarColor = topBarOverride;
        } else {
            topBar = this.topBar;
            if (topBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
            }

            theme = companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);

            topBarColor = theme.getPrimaryColor();
        }

        // Example: with no top bar color in the theme and a primary color P, the top bar and the
        // save button both use P.
        topBar.setBarColor(topBarColor);
        topBar = this.topBar;
        if (topBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
        }

        // The back arrow closes the screen the same way a successful save does, restoring the
        // status bar color.
        topBar.setLeftButtonClickListener(new Runnable() {
            public final void run() {
                closeFragment();
            }
        });

        customInputText = this.newEmailInput;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newEmail");
        }

        CustomInputText nextInput = this.passwordInput;
        if (nextInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("password");
        }
        // Links the new email field to the password field as its next input.
        customInputText.setNextEditTextToSelect(nextInput);

        // The back stack is popped once, on the release of
        // the key.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view , int keyCode, KeyEvent event) {
                // Keys other than back are never consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager parentManager = getFragmentManager();
                    Intrinsics.checkNotNull(parentManager);
                    // When entries are left the key is consumed; at zero it is passed on and the
                    // activity closes the screen.
                    if (parentManager.getBackStackEntryCount() > 0) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            parentManager.popBackStack();
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        customLoadButton = this.saveButton;
        if (customLoadButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }
        customLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // validateNewEmail runs only when isContextValid passes, so a detached fragment or
                // a missing network never reaches the email check. When the context passes but
                // validation fails, validateNewEmail has already shown its message, so nothing
                // more happens here.
                boolean contextValid = isContextValid();
                if (contextValid && validateNewEmail()) {
                    SignUpData userData = new SignUpData();
                    // String.valueOf turns each field's text into the Strings that SignUpData
                    // carries; the password is the one typed on this screen.
                    userData.setEmail(String.valueOf(getNewEmailInput().getText()));
                    userData.setPassword(String.valueOf(getPasswordInput().getText()));
                    // Loading starts before the request and stops first thing in onResult,
                    // whatever code comes back.
                    getSaveButton().setLoadAnimation(true);
                    UserAuthNetwork.Companion.getInstance().updateUserData(userData, new UserAuthNetwork.SimpleCallback() {
                        @Override
                        public void onResult(ApiCode code) {
                            Intrinsics.checkNotNullParameter(code, "code");
                            // Stopped even when the fragment is no longer added, so the button
                            // leaves its loading state after any reply.
                            getSaveButton().setLoadAnimation(false);
                            // If the fragment was detached while the request ran, nothing else
                            // happens: no toast, no listener call, no error text.
                            if (isAdded()) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            // Example: DUPLICATED_EMAIL or INVALID_EMAIL marks the
                                            // new email field invalid, any other failing code
                                            // marks the password field, and in both cases the
                                            // code's own string resource becomes the error text.
                                            switch (code) {
                                                case NO_ERROR:
                                                    Toast.makeText(getActivity(), getResources().getText(StringIds.email_changed), Toast.LENGTH_SHORT).show();
                                                    AccountCallback callback = getChangeListener();
                                                    if (callback != null) {
                                                        callback.onEmailChanged();
                                                    }
                                                    // The return skips the error text below, which is
                                                    // only for failures.
                                                    closeFragment();
                                                    return;
                                                case DUPLICATED_EMAIL:
                                                case INVALID_EMAIL:
                                                    getNewEmailInput().setValidInput(false);
                                                    break;
                                                default:
                                                    getPasswordInput().setValidInput(false);
                                                    break;
                                            }

                                            Activity currentActivity = getActivity();
                                            if (currentActivity != null) {
                                                // This already runs on the UI thread, so
                                                // runOnUiThread executes the nested body at once.
                                                currentActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        getErrorText().setText(getResources().getText(code.getResource()));
                                                        getErrorText().setVisibility(View.VISIBLE);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else if (!contextValid && isAdded()) {
                    // The fragment is added but the context check failed, and isContextValid fails
                    // for an added fragment only when no network is reported, so this branch
                    // covers the network case.
                    getErrorText().setText(getResources().getString(StringIds.context_error));
                    getErrorText().setVisibility(View.VISIBLE);
                }

            }
        });

        return rootView;
    }

    /**
     * super.onDestroyView already calls this class's clearViewCache through dispatch, so the map
     * is cleared twice here; the second clear finds it empty.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public final boolean validateNewEmail() {
        TextView textView = this.errorText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        textView.setVisibility(View.INVISIBLE);

        CustomInputText emailInput = this.newEmailInput;
        if (emailInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newEmail");
        }
        if (emailInput.isValid()) {
            CustomInputText emailField = this.newEmailInput;
            if (emailField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newEmail");
            }
            String email = String.valueOf(emailField.getText());
            UserData data = LoginManager.Companion.getInstance().getUserData();
            // Stored user data must exist once the field is valid; checkNotNull throws a
            // NullPointerException otherwise.
            Intrinsics.checkNotNull(data);

            if (!Intrinsics.areEqual(email, data.getEmail())) {
                return true;
            }
        }

        // Both failures, invalid input and an unchanged address, show the message for
        // ApiCode.INVALID_EMAIL and mark the field invalid.
        TextView errorView = this.errorText;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        errorView.setText(this.getResources().getString(ApiCode.INVALID_EMAIL.getResource()));

        errorView = this.errorText;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        errorView.setVisibility(View.VISIBLE);
        CustomInputText invalidInput = this.newEmailInput;
        if (invalidInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newEmail");
        }

        invalidInput.setValidInput(false);

        return false;
    }
}
