/*
 * Builds the password change form, themes its top bar and save button, and sends the current and
 * new password to the auth network once local checks pass. onCreateView inflates the layout, binds
 * the six widgets to public fields, puts a visibility toggle on each password input and gives the
 * two new-password inputs the validator's password pattern. A save click runs validateInputs, then
 * calls changePassword with a callback that either shows a toast and closes the form or shows the
 * returned code's text in the error line. The getters throw for unbound fields, so they may only
 * be used after onCreateView has run.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.login.DimenIds;
import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;

import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.ButtonDrawables;
import com.fennenex.loginccid.Backend.PasswordVisibilityToggle;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.Backend.Validator;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment with the form for changing the account password.
 */
public final class ChangePasswordFragment
    extends BaseFragment {

    /* user interface widgets */
    /** User interface top bar. */
    public CustomTopBar topBar;
    /** User interface save button. */
    public CustomLoadButton saveButton;
    /** User interface current password input. */
    public CustomInputText currentPassword;
    /** User interface new password input. */
    public CustomInputText newPassword;
    /** User interface new password check input. */
    public CustomInputText checkNewPassword;
    /** User interface error text. */
    public TextView errorText;

    private HashMap viewCache;

    /**
     * Empties the cache map when one exists; with a null map the call does nothing, so it is
     * harmless to call at any time.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View inflatedView = inflater.inflate(LayoutIds.fragment_change_password, container, false);
        // Runs on every inflation, so a view re-created after returning from the back stack
        // records the event again.
        AnalyticsTracker.INSTANCE.trackChangeAccount();

        // Each lookup is null-checked before its cast, so a layout lacking one of these ids fails
        // at the check with a message naming the lookup, while a view of the wrong class fails at
        // the cast with a ClassCastException.
        View topBarView = inflatedView.findViewById(IdRes.top_bar);
        Intrinsics.checkNotNullExpressionValue(topBarView, "view.findViewById(R.id.top_bar)");
        topBar = (CustomTopBar) topBarView;
        View saveButtonView = inflatedView.findViewById(IdRes.finalize);
        Intrinsics.checkNotNullExpressionValue(saveButtonView, "view.findViewById(R.id.finalize)");
        saveButton = (CustomLoadButton) saveButtonView;
        View currentPasswordView = inflatedView.findViewById(IdRes.current_password);
        Intrinsics.checkNotNullExpressionValue(currentPasswordView, "view.findViewById(R.id.current_password)");
        currentPassword = (CustomInputText) currentPasswordView;
        View newPasswordView = inflatedView.findViewById(IdRes.new_password);
        Intrinsics.checkNotNullExpressionValue(newPasswordView, "view.findViewById(R.id.new_password)");
        newPassword = (CustomInputText) newPasswordView;
        View checkPasswordView = inflatedView.findViewById(IdRes.check_password);
        Intrinsics.checkNotNullExpressionValue(checkPasswordView, "view.findViewById(R.id.check_password)");
        checkNewPassword = (CustomInputText) checkPasswordView;

        // Each password input gets its own PasswordVisibilityToggle instance, so no toggle object
        // is shared between fields.
        EditText currentField = currentPassword;
        if (currentField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentPassword");
        }
        currentField.setOnTouchListener(new PasswordVisibilityToggle());
        EditText newField = newPassword;
        if (newField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }
        newField.setOnTouchListener(new PasswordVisibilityToggle());
        EditText checkField = checkNewPassword;
        if (checkField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }
        checkField.setOnTouchListener(new PasswordVisibilityToggle());

        View errorView = inflatedView.findViewById(IdRes.error);
        Intrinsics.checkNotNullExpressionValue(errorView, "view.findViewById(R.id.error)");
        TextView textView = (TextView) errorView;
        errorText = textView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        // INVISIBLE, not GONE: the error line keeps its layout space, so showing it later does not
        // shift the form.
        textView.setVisibility(View.INVISIBLE);

        // Only the two new-password inputs get the validator's password pattern; the current
        // password input is given none here, and its isValid result is not consulted by
        // validateInputs.
        CustomInputText customInputText = newPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }
        Validator.Companion validatorCompanion = Validator.Companion;
        Validator validator = validatorCompanion.getInstance();
        Validator.InputType passwordType = Validator.InputType.PASSWORD;
        customInputText.setPatternRegex(validator.getPattern(passwordType));
        CustomInputText customInputText2 = checkNewPassword;
        if (customInputText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }
        customInputText2.setPatternRegex(validatorCompanion.getInstance().getPattern(passwordType));

        // The margin resource in whole pixels, widened to float and passed below as the third
        // argument of createRippleDrawable for the save button.
        float dimensionPixelSize = getResources().getDimensionPixelSize(DimenIds.dimenMargin);

		// Use the optional colors of the theme when set, else the default ones
		LoginManager.Companion companion = LoginManager.Companion;
		/** @noinspection ConstantConditions*/
		if(companion.getInstance()
            .getTheme()
            .getStatusBarColor() != null){
			/** @noinspection ConstantConditions*/
			setStatusBarColor(companion.getInstance().getTheme().getStatusBarColor());
		}
		else{
			/** @noinspection ConstantConditions*/
			setStatusBarColor(companion.getInstance().getTheme().getSecondaryColor());
		}

		/** @noinspection ConstantConditions*/
		if(companion.getInstance().getTheme().getTopBarColor() != null){
			/** @noinspection ConstantConditions*/
			topBar.setBarColor(companion.getInstance().getTheme().getTopBarColor().intValue());
		}
		else{
			/** @noinspection ConstantConditions*/
			topBar.setBarColor(companion.getInstance().getTheme().getPrimaryColor());
		}

		/** @noinspection ConstantConditions*/
		saveButton.setBackgroundColor(companion.getInstance().getTheme().getPrimaryColor());


		// The top bar's left button closes the form through closeFragment rather than popping the
		// back stack directly.
		topBar.setLeftButtonClickListener(new Runnable() {
            @Override
            public final void run() {
                closeFragment();
            }
        });

		// This ripple is built from the primary color with the secondary color as its second
		// argument; it is set after setBackgroundColor, so on a standard View this drawable is the
		// background that remains.
		ButtonDrawables buttonDrawables = ButtonDrawables.INSTANCE;
		/** @noinspection ConstantConditions*/
		int buttonColor = companion.getInstance().getTheme().getPrimaryColor();
		/** @noinspection ConstantConditions*/
		saveButton.setBackground(buttonDrawables.createRippleDrawable(buttonColor, companion.getInstance().getTheme().getSecondaryColor(), dimensionPixelSize));

        // Back key pops the back stack on release and is consumed; with the stack empty it goes on
        inflatedView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key other than back is left unhandled.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Requires the fragment to be attached; checkNotNull throws if no fragment manager
                // is returned.
                FragmentManager fragmentManager = getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                // With entries left, one is popped on release and true ends the event; with an
                // empty stack the key goes on, and the activity closes the screen.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    // Both key down and key up return true, but only ACTION_UP pops, so one back
                    // press removes exactly one entry.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        fragmentManager.popBackStack();
                    }
                } else {
                    return false;
                }
                return true;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public final void onClick(View view) {
                // Read once and reused below: when false, validateInputs is skipped by the
                // short-circuit and only the context error branch can run.
                boolean contextValid = isContextValid();
                if (contextValid && validateInputs()) {
                    // Repeats the pattern and equality checks validateInputs has just passed, so
                    // this holds whenever validateInputs returned true; texts are compared as
                    // strings through String.valueOf.
                    if (getCheckNewPassword().isValid() && getNewPassword().isValid() && Intrinsics.areEqual(String.valueOf(getCheckNewPassword().getText()), String.valueOf(getNewPassword().getText()))) {
                        // The loading animation starts before the request and is stopped first
                        // thing in the callback, for success and error codes alike.
                        getSaveButton().setLoadAnimation(true);
                        // Sends the current password text and the new password text; the outcome
                        // arrives later as an ApiCode through SimpleCallback.onResult.
                        UserAuthNetwork.Companion.getInstance().changePassword(String.valueOf(getCurrentPassword().getText()), String.valueOf(getNewPassword().getText()), new UserAuthNetwork.SimpleCallback() {
                            @Override
                            public void onResult(ApiCode code) {
                                Intrinsics.checkNotNullParameter(code, "code");
                                getSaveButton().setLoadAnimation(false);
                                // Once the fragment is no longer added the result is ignored, so
                                // no widget or resource work runs for a detached fragment; only
                                // the animation stop above still happens.
                                if (isAdded()) {
                                    switch (code) {
                                        // Success: the toast is posted to the UI thread, then the
                                        // form closes whether or not an activity was available for
                                        // the toast.
                                        case NO_ERROR:
                                            Activity activity = getActivity();
                                            if (activity != null) {
                                                // runOnUiThread runs the toast at once when already
                                                // on the UI thread and queues it otherwise.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        Toast.makeText(getActivity(), getResources().getText(StringIds.password_changed), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                            closeFragment();
                                            return;
                                        // Any other code shows that code's own string resource in
                                        // the error line and marks only the current password input
                                        // invalid.
                                        default:
                                            Activity hostActivity = getActivity();
                                            if (hostActivity != null) {
                                                hostActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        getErrorText().setText(getResources().getText(code.getResource()));
                                                        getErrorText().setVisibility(View.VISIBLE);
                                                        getCurrentPassword().setValidInput(false);
                                                    }
                                                });
                                                return;
                                            }
											return;
                                    }
                                }
                            }
                        });
                    }
                } else if (!contextValid && isAdded()) {
                    getErrorText().setText(getResources().getString(StringIds.context_error));
                    getErrorText().setVisibility(View.VISIBLE);
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(inflatedView, "view");
        return inflatedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown; the widget fields keep their last references, only the
        // cache map is emptied.
        clearViewCache();
    }

    /**
     * Returns the bound input, throwing UninitializedPropertyAccessException when onCreateView has
     * not set it yet; the other getters below follow the same rule.
     */
    public final CustomInputText getCheckNewPassword() {
        CustomInputText customInputText = this.checkNewPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }
        return customInputText;
    }

    public final CustomInputText getCurrentPassword() {
        CustomInputText customInputText = this.currentPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentPassword");
        }
        return customInputText;
    }

    public final TextView getErrorText() {
        TextView textView = this.errorText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        return textView;
    }

    public final CustomInputText getNewPassword() {
        CustomInputText customInputText = this.newPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }
        return customInputText;
    }

    public final CustomLoadButton getSaveButton() {
        CustomLoadButton customLoadButton = this.saveButton;
        if (customLoadButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }
        return customLoadButton;
    }

    /**
     * method that validates all inputs
     * @return  true if all inputs valid, false if not all valid
     */
    public final boolean validateInputs() {
        TextView textView = this.errorText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }
        // Hiding the error line first removes any message from an earlier save or server error
        // unless a check below fails again.
        textView.setVisibility(View.INVISIBLE);
        // Starts true and is cleared by each failing field, so true means every
        // check passed, which is the return value.
        boolean allValid = true;

        // The confirmation is checked before the new password; both failures write the same
        // invalid-password text, so when both fail one message shows and both fields are marked
        // invalid.
        CustomInputText customInputText = this.checkNewPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }
        if (!customInputText.isValid()) {
            TextView textView2 = this.errorText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }
            textView2.setText(getResources().getString(ApiCode.INVALID_PASSWORD.getResource()));
            TextView textView3 = this.errorText;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }
            textView3.setVisibility(View.VISIBLE);
            CustomInputText customInputText2 = this.checkNewPassword;
            if (customInputText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
            }
            customInputText2.setValidInput(false);
            allValid = false;
        }
        CustomInputText customInputText3 = this.newPassword;
        if (customInputText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }
        if (!customInputText3.isValid()) {
            TextView textView4 = this.errorText;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }
            textView4.setText(getResources().getString(ApiCode.INVALID_PASSWORD.getResource()));
            TextView textView5 = this.errorText;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }
            textView5.setVisibility(View.VISIBLE);
            CustomInputText customInputText4 = this.newPassword;
            if (customInputText4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newPassword");
            }
            customInputText4.setValidInput(false);
            allValid = false;
        }
        // The match check runs only when both inputs pass their pattern. Example: new "abc12345"
        // and confirmation "abc12346", both passing, differ, so the confirmation error is shown,
        // both fields marked invalid, and false returned.
        if (allValid) {
            CustomInputText customInputText5 = this.checkNewPassword;
            if (customInputText5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
            }
            String checkText = String.valueOf(customInputText5.getText());
            CustomInputText customInputText6 = this.newPassword;
            if (customInputText6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newPassword");
            }
            if (!Intrinsics.areEqual(checkText, String.valueOf(customInputText6.getText()))) {
                TextView textView6 = this.errorText;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorText");
                }
                textView6.setText(getResources().getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.getResource()));
                TextView textView7 = this.errorText;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorText");
                }
                textView7.setVisibility(View.VISIBLE);
                CustomInputText customInputText7 = this.newPassword;
                if (customInputText7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newPassword");
                }
                customInputText7.setValidInput(false);
                CustomInputText customInputText8 = this.checkNewPassword;
                if (customInputText8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
                }
                customInputText8.setValidInput(false);
                return false;
            }
        }
        // Reached only when there was no mismatch, so this is false exactly when a pattern check
        // above failed.
        return allValid;
    }
}
