/*
 * Runs the password-recovery screen. It inflates the layout, binds the top bar, e-mail field,
 * error text and save button, colors them from the LoginManager theme, and gives the field the
 * Validator's EMAIL pattern. A save click first checks isContextValid(), then validateEmail(), and
 * only when both pass does it send the typed address to UserAuthNetwork.recoverPassword. The
 * returned ApiCode decides the outcome: NO_ERROR shows a toast, tells the AccountCallback if one
 * is set, and closes the fragment; INVALID_EMAIL marks the field and shows the message; every
 * other code only shows the message. The back key is handled on the root view.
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

import app.login.DimenIds;
import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;
import app.modules.login.callback.AccountCallback;

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.ButtonDrawables;
import com.fennenex.loginccid.Backend.IconStyle;
import com.fennenex.loginccid.Backend.UserAuthNetwork;
import com.fennenex.loginccid.Backend.Validator;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import java.util.HashMap;

/*
EmailFragment asks for the user's e-mail and requests a recover password
e-mail for it. It is responsible for the visual configuration of the screen
and for showing the result to the user.
 */
public final class EmailFragment extends BaseFragment {
    /**
     * When non-null, clearViewCache empties it, and onDestroyView calls clearViewCache after the
     * parent class tears the view down.
     */
    private HashMap cache;

    // Declare views that will be used in this fragment
    public CustomInputText emailInput;
    /**
     * Bound to the view with id finalize; its click starts the recovery request.
     */
    public CustomLoadButton saveButton;
    public CustomTopBar topBar;
    public TextView errorText;

    @Override
    public void clearViewCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = LayoutIds.fragment_email;
        View view = inflater.inflate(layoutId, container, false);
        float dimenMargin = this.getResources().getDimensionPixelSize(DimenIds.dimenMargin);
        // Initializing objects from ID
        View foundView = view.findViewById(IdRes.top_bar);
        topBar = (CustomTopBar) foundView;
        emailInput = view.findViewById(IdRes.email);
        foundView = view.findViewById(IdRes.error);
        errorText = (TextView) foundView;
        // Set errorText invisible
        errorText.setVisibility(View.INVISIBLE);
        // Set saveButton with Ripple effect
        foundView = view.findViewById(IdRes.finalize);
        // The button is themed through this local before and after being stored; both names refer
        // to the same view.
        CustomLoadButton saveButtonById = (CustomLoadButton) foundView;
        saveButton = saveButtonById;
        ButtonDrawables buttonDrawables = ButtonDrawables.INSTANCE;
        LoginManager.Companion loginManager = LoginManager.Companion;
        IconStyle theme = loginManager.getInstance().getTheme();
        int primaryColor = theme.getPrimaryColor();
        int secondaryColor = loginManager.getInstance().getTheme().getSecondaryColor();
        // The ripple takes the primary and secondary colors, plus dimenMargin as its third
        // argument; dimenMargin is the whole-pixel size widened to float.
        saveButtonById.setBackground(buttonDrawables.createRippleDrawable(primaryColor, secondaryColor, dimenMargin));

        // The field gets the Validator's EMAIL pattern, while validateEmail later asks the field
        // itself through isValid().
        emailInput.setPatternRegex(Validator.Companion.getInstance().getPattern(Validator.InputType.EMAIL));
        // Setting status bar and top bar colors
        theme = loginManager.getInstance().getTheme();
        int statusColor;
        // getStatusBarColor() may be null, and the status bar then falls back to getSecondaryColor(). Below,
        // the top bar falls back to getPrimaryColor() when getTopBarColor() is null.
        if (theme.getStatusBarColor() != null) {
            // Assigning to an int unboxes the Integer; the null check just above keeps this from
            // throwing NullPointerException.
            int statusBarOverride = loginManager.getInstance().getTheme().getStatusBarColor();
            statusColor = statusBarOverride;
        } else {
            int defaultStatusColor = loginManager.getInstance().getTheme().getSecondaryColor();
            statusColor = defaultStatusColor;
        }

        this.setStatusBarColor(statusColor);
        theme = loginManager.getInstance().getTheme();
        if (theme.getTopBarColor() != null) {
            // The same unboxing as in the status bar branch, guarded by the same kind of null
            // check.
            int topBarOverride = loginManager.getInstance().getTheme().getTopBarColor();
            topBar.setBarColor(topBarOverride);
        } else {
            int defaultBarColor = loginManager.getInstance().getTheme().getPrimaryColor();
            topBar.setBarColor(defaultBarColor);
        }

        // The left button closes this fragment, the same exit that a successful request takes.
        topBar.setLeftButtonClickListener(new Runnable() {
            @Override
            public final void run() {
                closeFragment();
            }
        });
        // Only KEYCODE_BACK is handled. With back stack entries, popBackStack() is called on release
        // and true is returned, so the key is consumed. Otherwise the activity closes the screen; nothing
        // else happens. Every other key returns false.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Example: with one back stack entry, ACTION_DOWN returns true without popping and
                // ACTION_UP pops and returns true, so the two halves of one press give a single
                // pop.
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = EmailFragment.this.getFragmentManager();
                    // Pop the back stack while it has entries
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            fragmentManager.popBackStack();
                        }
                        handled = true;
                    }
                }

                return handled;
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The && short-circuits, so validateEmail runs only with a valid context. When
                // validateEmail fails it has already shown its own message, so the else-if below
                // handles only the context case.
                boolean isContextValid = EmailFragment.this.isContextValid();
                if (isContextValid && EmailFragment.this.validateEmail()) {
                    // Starts the load animation; onResult stops it for every code, before the
                    // attachment check.
                    saveButton.setLoadAnimation(true);
                    UserAuthNetwork network = UserAuthNetwork.Companion.getInstance();
                    // String.valueOf turns the field's CharSequence into the address that is sent.
                    CharSequence email = emailInput.getText();
                    network.recoverPassword(String.valueOf(email), new UserAuthNetwork.SimpleCallback() {
                        @Override
                        public void onResult(ApiCode code) {
                            saveButton.setLoadAnimation(false);

                            // Manage Errors and emailInput sent
                            if (EmailFragment.this.isAdded()) {
                                Activity activity;
                                // There are three outcomes: success, INVALID_EMAIL reported by the
                                // server, and every other code in default.
                                switch(code) {
                                case NO_ERROR:
                                    // Show a Toast to user when the recover password email was requested

                                    activity = EmailFragment.this.getActivity();
                                    if (activity != null) {
                                        // Posted with runOnUiThread so the toast runs on the main
                                        // thread whichever thread calls onResult; it is skipped
                                        // when getActivity() is null.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                Toast.makeText(EmailFragment.this.getActivity(), getResources().getText(StringIds.recover_email_sent), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    // getChangeListener() comes from the parent class and may be
                                    // null; the listener is told before the fragment closes.
                                    AccountCallback changeListener = EmailFragment.this.getChangeListener();
                                    if (changeListener != null) {
                                        changeListener.onRecoveryEmailSent();
                                    }

                                    closeFragment();
                                    break;
                                case INVALID_EMAIL:
                                    // Unlike default, this case also marks the field invalid,
                                    // matching what validateEmail does for a local check.
                                    emailInput.setValidInput(false);
                                    activity = EmailFragment.this.getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                getErrorText().setText(getResources().getText(code.getResource()));
                                                getErrorText().setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                    break;
                                // Any other code shows its own message resource and leaves the
                                // field's valid state unchanged; as the last case it needs no
                                // break.
                                default:
                                    activity = EmailFragment.this.getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                getErrorText().setText(getResources().getText(code.getResource()));
                                                getErrorText().setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    });
                } else if (!isContextValid) {
                    // A context failure shows context_error only while the fragment is attached,
                    // since getResources() needs an attached fragment.
                    if (EmailFragment.this.isAdded()) {
                        errorText.setText(EmailFragment.this.getResources().getString(StringIds.context_error));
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
     * The anonymous listeners and callbacks can read the views through these getters; each returns
     * the field bound in onCreateView, which is null before that runs.
     */
    public final CustomInputText getEmailInput() {
        return emailInput;
    }

    public final TextView getErrorText() {
        return errorText;
    }

    public final CustomLoadButton getSaveButton() {
        return saveButton;
    }

    // Check if user emailInput is valid
    public final boolean validateEmail() {
        // Hides any earlier message first, so a valid address clears the old error text.
        errorText.setVisibility(View.INVISIBLE);
        boolean valid = true;
        // On failure the message is INVALID_EMAIL's resource, the same text a server-side
        // INVALID_EMAIL shows, and the field is marked invalid; the method then returns false, and
        // true otherwise.
        if (!emailInput.isValid()) {
            errorText.setText(this.getResources().getText(ApiCode.INVALID_EMAIL.getResource()));
            errorText.setVisibility(View.VISIBLE);
            emailInput.setValidInput(false);
            valid = false;
        }

        return valid;
    }

}
