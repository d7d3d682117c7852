/*
 * Supplies the login screen's layout id, theme color and widgets to the LoginFragment base class.
 * Each provide method looks its widget up by id in getRootView(), checks that the lookup found
 * something and casts it to the widget type the base class expects. These calls therefore only
 * succeed once the root view has been built from the layout that getLayoutId returns, and that
 * layout contains every requested id. When the view is destroyed, the base teardown runs first and
 * then the view cache is emptied.
 */
package app.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.ColorRes;
import app.login.IdRes;
import app.login.LayoutIds;

import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.CustomView.CustomLoadButton;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFragmentViews extends LoginFragment {
    /**
     * Raw map with no type arguments; in this class it is only read, by clearViewCache, which
     * empties it when it is not null.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        // Every id looked up by the provide methods below must exist in this layout, or that
        // provider throws.
        return LayoutIds.fragment_login;
    }

    @Override
    public int getThemeColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null context throws. The value returned is the login_theme_color color.
        return ContextCompat.getColor(context, ColorRes.login_theme_color);
    }

    @Override
    public CustomLoadButton provideAppleLoginButton() {
        // Nothing is cached, so each call searches the view tree again. A missing id makes
        // findViewById return null, and the check on the next line then throws
        // NullPointerException. A view of another class makes the cast throw ClassCastException.
        View view = this.getRootView().findViewById(IdRes.sign_in_with_apple_button);
        // The string is only the message carried by the exception when the lookup returned null.
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.…ign_in_with_apple_button)");
        return (CustomLoadButton)view;
    }

    @Override
    public TextView provideAppleLoginTextView() {
        View view = this.getRootView().findViewById(IdRes.enter_apple_text);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.enter_apple_text)");
        return (TextView)view;
    }

    @Override
    public View provideBackgroundView() {
        // Returned as a plain View, so no cast can fail here; only the null check applies.
        View view = this.getRootView().findViewById(IdRes.background_view);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.background_view)");
        return view;
    }

    @Override
    public CustomLoadButton provideDefaultLoginButton() {
        // The default, Facebook and Google buttons are all cast to CustomLoadButton, so a
        // different widget class under these ids fails at the cast.
        View view = this.getRootView().findViewById(IdRes.enter_default);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.enter_default)");
        return (CustomLoadButton)view;
    }

    @Override
    public CustomInputText provideEmailEditText() {
        // The email and password fields share the CustomInputText type, and each is found fresh on
        // every call.
        View view = this.getRootView().findViewById(IdRes.email_edit_text);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.email_edit_text)");
        return (CustomInputText)view;
    }

    @Override
    public TextView provideErrorTextView() {
        View view = this.getRootView().findViewById(IdRes.error);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.error)");
        return (TextView)view;
    }

    @Override
    public ImageView provideExitButton() {
        View view = this.getRootView().findViewById(IdRes.exit);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.exit)");
        return (ImageView)view;
    }

    @Override
    public CustomLoadButton provideFacebookLoginButton() {
        View view = this.getRootView().findViewById(IdRes.enter_facebook);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.enter_facebook)");
        return (CustomLoadButton)view;
    }

    @Override
    public TextView provideFacebookLoginTextView() {
        View view = this.getRootView().findViewById(IdRes.enter_facebook_text);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.enter_facebook_text)");
        return (TextView)view;
    }

    @Override
    public LinearLayout provideFooterImage() {
        // The footer is expected to be a LinearLayout container rather than an ImageView, whatever
        // its id suggests.
        View view = this.getRootView().findViewById(IdRes.footer_image);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.footer_image)");
        return (LinearLayout)view;
    }

    @Override
    public LinearLayout provideFooterOldImages() {
        View view = this.getRootView().findViewById(IdRes.footer_old_images);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.footer_old_images)");
        return (LinearLayout)view;
    }

    @Override
    public CustomLoadButton provideGoogleLoginButton() {
        View view = this.getRootView().findViewById(IdRes.enter_google);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.enter_google)");
        return (CustomLoadButton)view;
    }

    @Override
    public TextView provideGoogleLoginTextView() {
        View view = this.getRootView().findViewById(IdRes.enter_google_text);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.enter_google_text)");
        return (TextView)view;
    }

    @Override
    public CustomInputText providePasswordEditText() {
        View view = this.getRootView().findViewById(IdRes.password_edit_text);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.password_edit_text)");
        return (CustomInputText)view;
    }

    @Override
    public TextView provideRecoverPasswordTextView() {
        View view = this.getRootView().findViewById(IdRes.recover_password);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.recover_password)");
        return (TextView)view;
    }

    /**
     * Typed as TextView, so the sign-up control passes the cast as a plain TextView or any
     * subclass of it.
     */
    @Override
    public TextView provideSignUpButton() {
        View view = this.getRootView().findViewById(IdRes.signup);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.signup)");
        return (TextView)view;
    }

    @Override
    public TextView provideTermsTextView() {
        View view = this.getRootView().findViewById(IdRes.terms_of_use);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.terms_of_use)");
        return (TextView)view;
    }

    @Override
    public ImageView provideTitleImageView() {
        // The title image must be an ImageView, or a subclass of it, for the cast to succeed.
        View view = this.getRootView().findViewById(IdRes.titleImage);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.titleImage)");
        return (ImageView)view;
    }

    /**
     * Does nothing while viewCache is null.
     */
    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, and the cache is emptied only afterwards, so the map
        // is left empty once the view is gone.
        super.onDestroyView();
        // Calling this again on an already emptied or null cache has no further effect.
        this.clearViewCache();
    }
}
