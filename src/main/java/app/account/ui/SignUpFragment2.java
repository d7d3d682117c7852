/*
 * Lets the user change an account email by typing it twice. onCreateView inflates the layout,
 * colors the top bar, status bar and save button from LoginManager's theme, and wires the back key
 * and the save click. A save runs isContextValid and validateEmails, then sends the new email
 * through UserAuthNetwork. On an error code the field is flagged and a message shown; on success a
 * toast appears, the AccountCallback is told and the fragment closes.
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
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.ButtonDrawables;
import com.fennenex.loginccid.Backend.SignUpData;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.Backend.Validator;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import java.util.HashMap;

import app.login.LoginManager;
import app.login.R;
import app.modules.login.callback.AccountCallback;

public final class SignUpFragment2 extends BaseFragment {

    /**
     * These public view fields are assigned in onCreateView and are null before it runs.
     */
    public CustomTopBar topBar;
    public CustomInputText email;
    public CustomInputText emailConfirmation;
    public CustomLoadButton saveButton;
    public TextView errorText;
    /**
     * Emptied by clearViewCache when the view is destroyed; nothing shown here fills it.
     */
    private HashMap viewCache;

    /* Validate email fields */
    private boolean validateEmails() {
        // The error line is hidden first so an earlier message does not linger when both fields
        // now pass.
        errorText.setVisibility(View.INVISIBLE);

        boolean emailsValid = true;

        // Compares the two texts exactly, so letter case and surrounding spaces must match as
        // well.
        boolean validEqualEmail = String.valueOf(email.getText()).equals(String.valueOf(emailConfirmation.getText()));

        // Any failure first sets the generic invalid-email message; the chain below then flags
        // only the first failing field.
        if (!email.isValid() || !emailConfirmation.isValid() || !validEqualEmail) {
            emailsValid = false;

            errorText.setText(getResources().getString(ApiCode.INVALID_EMAIL.getResource()));
            errorText.setVisibility(View.VISIBLE);
        }

        // Worked case: both fields match the pattern but differ. The first two checks pass, the
        // message is replaced by the mismatch text, only the confirmation field is flagged, and
        // the method returns false.
        if (!email.isValid()) {
            email.setValidInput(false);
        } else if (!emailConfirmation.isValid()) {
            emailConfirmation.setValidInput(false);
        } else if (!validEqualEmail) {
            errorText.setText(getResources().getString(ApiCode.INVALID_EMAIL_MATCH.getResource()));
            emailConfirmation.setValidInput(false);
        }

        return emailsValid;
    }

    /*
    * Clear view cache
    * */
    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /*
	* Create view
	* */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_2, container, false);

        // The ripple background below uses this margin dimension as its corner radius.
        float cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_margin);

        // The email-registration event is recorded each time the view is created.
        AnalyticsTracker.INSTANCE.trackRegisterEmail();

        topBar = view.findViewById(R.id.top_bar);
        email = view.findViewById(R.id.email);
        emailConfirmation = view.findViewById(R.id.email_confirmation);
        errorText = view.findViewById(R.id.error);
        errorText.setVisibility(View.INVISIBLE);
        saveButton = view.findViewById(R.id.finalize);
        // The ripple background is built from the theme's primary and secondary colors.
        saveButton.setBackground(ButtonDrawables.INSTANCE.createRippleDrawable(LoginManager.Companion.getInstance().getTheme().getPrimaryColor(), LoginManager.Companion.getInstance().getTheme().getSecondaryColor(), cornerRadius));

        // Both fields get the same email pattern from the validator.
        email.setPatternRegex(Validator.Companion.getInstance().getPattern(Validator.InputType.EMAIL));
        emailConfirmation.setPatternRegex(Validator.Companion.getInstance().getPattern(Validator.InputType.EMAIL));

        // When getStatusBarColor is null, the getSecondaryColor value is used instead. The same fallback
        // pattern applies to the bar color below.
        int statusColor = LoginManager.Companion.getInstance().getTheme().getStatusBarColor() != null ? LoginManager.Companion.getInstance().getTheme().getStatusBarColor() : LoginManager.Companion.getInstance().getTheme().getSecondaryColor();
        setStatusBarColor(statusColor);

        // Falls back to the primary color when the theme has no top bar color.
        topBar.setBarColor(LoginManager.Companion.getInstance().getTheme().getTopBarColor() != null ? LoginManager.Companion.getInstance().getTheme().getTopBarColor() : LoginManager.Companion.getInstance().getTheme().getPrimaryColor());
        // The left top-bar button closes the fragment without saving.
        topBar.setLeftButtonClickListener(() -> closeFragment());

        // With back stack entries, the back key pops one on release and returns true, so the event
        // is consumed. With none, it returns false so the activity closes the screen.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FragmentManager manager = getFragmentManager();
                if (manager.getBackStackEntryCount() > 0) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        manager.popBackStack();
                    }
                    return true;
                }
            }

            return false;
        });

        saveButton.setOnClickListener(v -> {
            // isContextValid runs first, and because of the short-circuit, validateEmails runs
            // only when it returns true.
            boolean canSubmit = isContextValid();

            if (canSubmit && validateEmails()) {
                SignUpData updateData = new SignUpData();
                updateData.setEmail(String.valueOf(getEmail().getText()));

                // The request carries only the new email; the password is sent as an empty string.
                updateData.setPassword("");

                // The load animation starts before the network call and stops as soon as any reply
                // arrives, before the check on whether the fragment is still added.
                getSaveButton().setLoadAnimation(true);

                UserAuthNetwork.Companion.getInstance().updateUserData(updateData, new UserAuthNetwork.SimpleCallback() {
                    @Override
                    public void onResult(ApiCode code) {
                        getSaveButton().setLoadAnimation(false);
                        // Reply handling is skipped if the fragment was detached while the request
                        // ran; the switch runs on the UI thread because it changes views.
                        if (isAdded()) {
                            Activity fragmentActivity = getActivity();
                            if (fragmentActivity != null) {
                                fragmentActivity.runOnUiThread(() -> {
                                    switch (code) {
                                        // Invalid and duplicated email both flag the email field
                                        // and show the message the reply code carries.
                                        case INVALID_EMAIL: {
                                            getEmail().setValidInput(false);

                                            Activity currentActivity = getActivity();
                                            if (currentActivity != null) {
                                                currentActivity.runOnUiThread(() -> {
                                                    getErrorText().setText(getResources().getText(code.getResource()));
                                                    getErrorText().setVisibility(View.VISIBLE);
                                                });
                                            }
                                            break;
                                        }

                                        case DUPLICATED_EMAIL: {
                                            getEmail().setValidInput(false);

                                            Activity currentActivity = getActivity();
                                            if (currentActivity != null) {
                                                currentActivity.runOnUiThread(() -> {
                                                    getErrorText().setText(getResources().getText(code.getResource()));
                                                    getErrorText().setVisibility(View.VISIBLE);
                                                });
                                            }
                                            break;
                                        }

                                        case NO_ERROR: {
                                            // success!
                                            Toast.makeText(getActivity(), getResources().getText(R.string.string_updated_email), Toast.LENGTH_SHORT).show();
                                            // On success the listener, if there is one, is told
                                            // the email changed before the fragment closes.
                                            AccountCallback changeListener = getChangeListener();
                                            if (changeListener != null) {
                                                changeListener.onEmailChanged();
                                            }
                                            closeFragment();
                                            break;
                                        }

                                        // Any other code shows its own message without flagging a
                                        // field.
                                        default: {
                                            Activity currentActivity = getActivity();
                                            if (currentActivity != null) {
                                                currentActivity.runOnUiThread(() -> {
                                                    getErrorText().setText(getResources().getText(code.getResource()));
                                                    getErrorText().setVisibility(View.VISIBLE);
                                                });
                                            }
                                            break;
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

            } else if (!canSubmit && isAdded()) {
                // When isContextValid fails, a generic invalid-email message is shown here; when
                // only validateEmails fails, it has already set its own message.
                getErrorText().setText(getResources().getString(R.string.string_invalid_email));
                getErrorText().setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    /*
    * On destroy view
    * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Empties the view cache whenever the view is destroyed.
        clearViewCache();
    }

    public final CustomInputText getEmail() {
        return email;
    }

    public final TextView getErrorText() {
        return errorText;
    }

    public final CustomLoadButton getSaveButton() {
        return saveButton;
    }

}
