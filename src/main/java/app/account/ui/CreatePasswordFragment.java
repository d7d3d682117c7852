/*
 * Sends a password typed twice to UserAuthNetwork.changePassword and reports the outcome on this
 * screen. onCreateView binds the views and colours the status bar, top bar and save button from
 * LoginManager's theme. It also wires Back, the top bar's left button and the save button. A save
 * click checks the context and runs validateInputs(), which marks failing fields and shows one
 * message in errorText, then turns on the button's spinner and starts the request. onResult stops
 * the spinner; on NO_ERROR it notifies the AccountCallback listener, shows a toast and closes the
 * screen, and on any other code it marks both fields and shows that code's message.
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

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.AnalyticsTracker;
import com.fennenex.loginccid.Backend.ButtonDrawables;
import com.fennenex.loginccid.Backend.IconStyle;
import com.fennenex.loginccid.Backend.PasswordVisibilityToggle;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.Backend.Validator;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import app.login.DimenIds;
import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;
import app.modules.login.callback.AccountCallback;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for setting a new password with a confirmation field. Views are bound in onCreateView,
 * and every getter throws UninitializedPropertyAccessException if it is called before that. A
 * request is sent only when the context is valid, both fields match the password pattern and both
 * texts are equal.
 */
public final class CreatePasswordFragment extends BaseFragment {
    /**
     * Each of these is bound from the layout in onCreateView and is null until then; every access
     * goes through a null check that throws with the field's name.
     */
    public CustomTopBar topBar;
    public CustomInputText newPassword;
    public CustomInputText checkNewPassword;
    public CustomLoadButton saveButton;
    public TextView errorText;
    private HashMap viewCache;

    /**
     * Does nothing while viewCache is null, so it can run before any view was cached.
     */
    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Binds the views, applies the theme and wires the listeners. Binding must come first because
     * each theming step reads the fields back and throws if one is still unset.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // A null inflater fails here at once, before any view is inflated.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view. Attaching
        // here as well would give the view a parent twice.
        view = inflater.inflate(LayoutIds.fragment_change_password, container, false);
        // Runs every time the view is created, including when the fragment comes back from the
        // back stack.
        AnalyticsTracker.INSTANCE.trackCreatePassword();
        // Each lookup is checked for null before the cast, so a layout that lacks the id fails
        // here with the lookup text in the message. A view of another type fails at the cast with
        // a ClassCastException.
        View topBarView = view.findViewById(IdRes.top_bar);
        Intrinsics.checkNotNullExpressionValue(topBarView, "view.findViewById(R.id.top_bar)");
        this.topBar = (CustomTopBar) topBarView;
        View saveButtonView = view.findViewById(IdRes.finalize);
        Intrinsics.checkNotNullExpressionValue(saveButtonView, "view.findViewById(R.id.finalize)");
        this.saveButton = (CustomLoadButton) saveButtonView;
        View newPasswordView = view.findViewById(IdRes.new_password);
        Intrinsics.checkNotNullExpressionValue(newPasswordView, "view.findViewById(R.id.new_password)");
        this.newPassword = (CustomInputText) newPasswordView;
        View checkPasswordView = view.findViewById(IdRes.check_password);
        Intrinsics.checkNotNullExpressionValue(checkPasswordView, "view.findViewById(R.id.check_password)");
        this.checkNewPassword = (CustomInputText) checkPasswordView;
        CustomInputText passwordInput = this.newPassword;
        if (passwordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }

        // Each field gets its own PasswordVisibilityToggle instance, so the two toggles keep no
        // shared state.
        passwordInput.setOnTouchListener(new PasswordVisibilityToggle());
        passwordInput = this.checkNewPassword;
        if (passwordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }

        passwordInput.setOnTouchListener(new PasswordVisibilityToggle());
        // The error label is bound last among the views and hidden at once, before any click can
        // show it.
        View errorView = view.findViewById(IdRes.error);
        Intrinsics.checkNotNullExpressionValue(errorView, "view.findViewById(R.id.error)");
        TextView textView = (TextView) errorView;
        this.errorText = textView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }

        // INVISIBLE, not GONE: the error text stays hidden but keeps its space, so showing it
        // later does not shift the layout.
        textView.setVisibility(View.INVISIBLE);
        CustomInputText customInputText = this.newPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }

        // Both fields use the same PASSWORD pattern, so isValid() applies one rule to each.
        customInputText.setPatternRegex(Validator.Companion.getInstance().getPattern(Validator.InputType.PASSWORD));
        customInputText = this.checkNewPassword;
        if (customInputText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }

        customInputText.setPatternRegex(Validator.Companion.getInstance().getPattern(Validator.InputType.PASSWORD));
        // The pixel size is read as an int and widened to float. It is used only as the ripple
        // corner radius below.
        float cornerRadius = this.getResources().getDimensionPixelSize(DimenIds.dimenMargin);
        // The theme must already be set on LoginManager; a null theme throws here.
        IconStyle theme = LoginManager.Companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);

        // Status bar colour is getStatusBarColor() when set, otherwise getSecondaryColor().
        int statusBarColor;
        if(theme.getStatusBarColor() != null){
            theme = LoginManager.Companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            // getStatusBarColor() is a nullable Integer, and the override is unboxed into the int
            // only after its non-null check.
            Integer statusBarOverride = theme.getStatusBarColor();
            Intrinsics.checkNotNull(statusBarOverride);
            statusBarColor = statusBarOverride;
        } else {
            theme = LoginManager.Companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            statusBarColor = theme.getSecondaryColor();
        }

        // Example: a theme with getStatusBarColor() null and getSecondaryColor() S gives the
        // status bar S; with an override O it gets O.
        this.setStatusBarColor(statusBarColor);
        theme = LoginManager.Companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);
        CustomTopBar bar;
        int color;
        // Top bar colour is getTopBarColor() when set, otherwise getPrimaryColor().
        if(theme.getTopBarColor() != null){
            bar = this.topBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
            }

            theme = LoginManager.Companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            Integer topBarOverride = theme.getTopBarColor();
            Intrinsics.checkNotNull(topBarOverride);
            color = topBarOverride;
        }else{
            bar = this.topBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
            }

            theme = LoginManager.Companion.getInstance().getTheme();
            Intrinsics.checkNotNull(theme);
            color = theme.getPrimaryColor();
        }

        // bar is topBar on both branches, and only the colour differs. Example: with
        // getTopBarColor() null and getPrimaryColor() P, the bar is coloured P.
        bar.setBarColor(color);
        CustomLoadButton button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }

        // The save button always takes getPrimaryColor(), whatever getTopBarColor() holds.
        theme = LoginManager.Companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);
        color = theme.getPrimaryColor();
        button.setBackgroundColor(color);
        CustomTopBar leftButtonBar = this.topBar;
        if (leftButtonBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
        }

        // The top bar's left button closes the screen through closeFragment(), the same call used
        // after a successful save.
        leftButtonBar.setLeftButtonClickListener(new Runnable () {
            @Override
            public final void run () {
                CreatePasswordFragment.this.closeFragment();
            }
        });
        CustomLoadButton loadButton = this.saveButton;
        if (loadButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }

        // setBackground below replaces the plain colour set just above with a ripple built from
        // getPrimaryColor(), getSecondaryColor() and the corner radius.
        ButtonDrawables drawables = ButtonDrawables.INSTANCE;
        theme = LoginManager.Companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);
        color = theme.getPrimaryColor();
        theme = LoginManager.Companion.getInstance().getTheme();
        Intrinsics.checkNotNull(theme);
        loadButton.setBackground(drawables.createRippleDrawable(color, theme.getSecondaryColor(), cornerRadius));
        // With entries on the back stack, Back pops the back stack on release and returns true, so
        // the key is consumed. With an empty stack it returns false and the activity closes the screen.
        view.setOnKeyListener(new View.OnKeyListener () {
            @Override
            public final boolean onKey(View keyView, int keyCode, KeyEvent event) {
                // Every key other than Back leaves handled false, so the view's own key handling
                // still applies.
                boolean handled = false;
                if(keyCode == KeyEvent.KEYCODE_BACK){

                final FragmentManager fragmentManager = CreatePasswordFragment.this.getFragmentManager();
                        // getFragmentManager() is null once the fragment is detached; this check
                        // throws in that case.
                        Intrinsics.checkNotNull(fragmentManager);
                        if(fragmentManager.getBackStackEntryCount() > 0){
                            // One Back press sends ACTION_DOWN and then ACTION_UP. Both are
                            // consumed while the stack has entries, but only ACTION_UP pops, so
                            // one press pops exactly one entry.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                // popBackStack is asynchronous: the pop is queued and runs after
                                // onKey has returned.
                                fragmentManager.popBackStack();
                            }
                            handled = true;
                        }
                }

                return handled;
            }
        });
        loadButton = this.saveButton;
        if (loadButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The context check is read once, and that one value picks between the request
                // branch and the context error below.
                boolean contextValid = CreatePasswordFragment.this.isContextValid();
                // If the context is valid but validation fails, validateInputs has already shown
                // its message, so the else-if is skipped. The invalid-context message appears only
                // when the fragment is still added.
                if(contextValid && CreatePasswordFragment.this.validateInputs()){
                    // Repeats the validity and equality checks. If they fail here, nothing further
                    // is shown.
                    if(CreatePasswordFragment.this.getCheckNewPassword().isValid() && CreatePasswordFragment.this.getNewPassword().isValid()
                            && Intrinsics.areEqual(String.valueOf(CreatePasswordFragment.this.getCheckNewPassword().getText()), String.valueOf(CreatePasswordFragment.this.getNewPassword().getText()))){
                            // Clears any invalid marks left from an earlier failed attempt before
                            // the request starts.
                            CreatePasswordFragment.this.getNewPassword().setValidInput(true);
                            CreatePasswordFragment.this.getCheckNewPassword().setValidInput(true);
                            // The spinner shows from here until onResult stops it, so a request in
                            // flight stays visible on the button.
                            CreatePasswordFragment.this.getSaveButton().setLoadAnimation(true);
                            // The first argument is always null. The new password is read at click
                            // time.
                            UserAuthNetwork.Companion.getInstance().changePassword(null, String.valueOf(CreatePasswordFragment.this.getNewPassword().getText()), new UserAuthNetwork.SimpleCallback() {
                                @Override
                                public void onResult(final ApiCode code) {
                                    // A null code throws here, before the spinner is stopped.
                                    Intrinsics.checkNotNullParameter(code, "code");
                                    // The spinner stops before the isAdded check, so it stops even
                                    // when the result arrives after detach.
                                    CreatePasswordFragment.this.getSaveButton().setLoadAnimation(false);
                                    // Once detached, getResources() would throw, so the result is
                                    // ignored apart from the spinner.
                                    if(CreatePasswordFragment.this.isAdded()){
                                        // NO_ERROR is the only success; every other ApiCode goes
                                        // to the default branch.
                                        switch(code) {
                                            case NO_ERROR: {
                                                // The listener is optional and is notified before
                                                // the toast and the close.
                                                AccountCallback listener = CreatePasswordFragment.this.getChangeListener();
                                                if (listener != null) {
                                                    // Called directly on the thread that onResult runs
                                                    // on. When the listener is AccountFragment, this
                                                    // marks the password as defined and saves the user
                                                    // before this screen closes.
                                                    listener.onPasswordChanged();
                                                }

                                                Activity activity = CreatePasswordFragment.this.getActivity();
                                                if (activity != null) {
                                                    // The toast is posted to the UI thread. If
                                                    // getActivity() is null, no toast is shown, but the
                                                    // fragment still closes.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            Toast.makeText(CreatePasswordFragment.this.getActivity(),CreatePasswordFragment.this.getResources().getText(StringIds.password_changed), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                                // Closes right away, without waiting for the posted
                                                // toast runnable.
                                                CreatePasswordFragment.this.closeFragment();
                                                break;
                                            }
                                            // Any code other than NO_ERROR flags both fields and
                                            // shows the text of code.getResource().
                                            default: {
                                                // With a null activity nothing is posted, so the
                                                // fields and the error text stay as they were.
                                                Activity activity = CreatePasswordFragment.this.getActivity();
                                                if (activity != null) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            // Both fields hold the same text here, because
                                                            // equality was checked before sending, so both are
                                                            // marked.
                                                            CreatePasswordFragment.this.getNewPassword().setValidInput(false);
                                                            CreatePasswordFragment.this.getCheckNewPassword().setValidInput(false);
                                                            // code.getResource() is used as a string resource
                                                            // id; for INVALID_PASSWORD this is the same text
                                                            // that validateInputs shows for a pattern failure.
                                                            CreatePasswordFragment.this.getErrorText().setText(CreatePasswordFragment.this.getResources().getString(code.getResource()));
                                                            CreatePasswordFragment.this.getErrorText().setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                }
                                                break;
                                            }
                                        }

                                    }
                                }
                            });

                    }
                } else if (!contextValid && CreatePasswordFragment.this.isAdded()) {
                    // Reached only when the context is invalid and the fragment is added.
                    TextView errorTextView = CreatePasswordFragment.this.getErrorText();
                    // Unlike validateInputs, this branch only shows the message and marks no
                    // field.
                    errorTextView.setText(CreatePasswordFragment.this.getResources().getString(StringIds.context_error));
                    errorTextView = CreatePasswordFragment.this.getErrorText();
                    errorTextView.setVisibility(View.VISIBLE);
                }

            }
        });
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Super runs first, then the cache is cleared.
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Throws UninitializedPropertyAccessException until onCreateView has bound the field. The same
     * holds for the getters below.
     */
    public final CustomInputText getCheckNewPassword() {
        CustomInputText input = this.checkNewPassword;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }

        return input;
    }

    public final TextView getErrorText() {
        TextView textView = this.errorText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }

        return textView;
    }

    public final CustomInputText getNewPassword() {
        CustomInputText input = this.newPassword;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }

        return input;
    }

    public final CustomLoadButton getSaveButton() {
        CustomLoadButton button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
        }

        return button;
    }

    /**
     * Hides the error, checks the confirmation field, then the new field, then equality. Returns
     * true only if all pass. It only ever marks fields invalid; clearing the marks happens in the
     * click handler.
     */
    public final boolean validateInputs() {
        // isValid starts true and each failing check only sets it to false, so every check runs
        // and all failing fields are marked in one pass.
        boolean isValid = true;
        TextView errorView = this.errorText;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
        }

        // Hidden at the start so a message from an earlier attempt does not stay up after a
        // passing one.
        errorView.setVisibility(View.INVISIBLE);
        // Example: with the new field valid and the confirmation field invalid, only the
        // confirmation field is marked, the INVALID_PASSWORD text shows and the result is false.
        CustomInputText input = this.checkNewPassword;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
        }

        if (!input.isValid()) {
            errorView = this.errorText;
            if (errorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }

            // Both pattern failures use the same message. If both fields fail, the second check
            // overwrites it with identical text.
            String message = this.getResources().getString(ApiCode.INVALID_PASSWORD.getResource());
            errorView.setText(message);
            errorView = this.errorText;
            if (errorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }

            errorView.setVisibility(View.VISIBLE);
            CustomInputText checkInput = this.checkNewPassword;
            if (checkInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
            }

            // Only the failing field is marked here; the other field keeps whatever mark it
            // already had.
            checkInput.setValidInput(false);
            isValid = false;
        }

        input = this.newPassword;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPassword");
        }

        if (!input.isValid()) {
            errorView = this.errorText;
            if (errorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }

            String message = this.getResources().getString(ApiCode.INVALID_PASSWORD.getResource());
            errorView.setText(message);
            errorView = this.errorText;
            if (errorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");
            }

            errorView.setVisibility(View.VISIBLE);
            CustomInputText newInput = this.newPassword;
            if (newInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newPassword");
            }

            newInput.setValidInput(false);
            isValid = false;
        }

        // Equality is checked only when both fields pass the pattern, so a pattern error takes
        // priority. For example, two different texts that both fail the pattern show
        // INVALID_PASSWORD, not the confirmation error.
        if (isValid) {
            input = this.checkNewPassword;
            if (input == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
            }

            // String.valueOf turns a null text into the string "null" instead of throwing, so the
            // comparison always has two strings.
            String checkPassword = String.valueOf(input.getText());
            input = this.newPassword;
            if (input == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newPassword");
            }

            String newPassword = String.valueOf(input.getText());
            // Intrinsics.areEqual is a null-safe equals, so the match is exact and case-sensitive:
            // "Secret1" and "secret1" do not match.
            boolean passwordsMatch = Intrinsics.areEqual(checkPassword, newPassword);
            if (!passwordsMatch) {
                errorView = this.errorText;
                if (errorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorText");
                }

                String message = this.getResources().getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.getResource());
                errorView.setText(message);
                errorView = this.errorText;
                if (errorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorText");
                }

                errorView.setVisibility(View.VISIBLE);
                // On a mismatch both fields are flagged, since either one may be the mistyped one.
                CustomInputText mismatchInput = this.newPassword;
                if (mismatchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newPassword");
                }

                mismatchInput.setValidInput(false);
                mismatchInput = this.checkNewPassword;
                if (mismatchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkNewPassword");
                }

                mismatchInput.setValidInput(false);
                isValid = false;
            }
        }

        // A true result means errorText is hidden and no field was marked during this call.
        return isValid;
    }
}
