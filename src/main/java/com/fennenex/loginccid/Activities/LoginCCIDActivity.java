/*
 * Hosts the login and account screens in one activity, choosing in onCreate which fragment to add
 * to the container from the login state and an optional navigation extra. It registers itself as
 * an auth listener on creation and unregisters on destroy. It finishes as soon as a login is
 * reported, and finish sets a result code that reflects whether a user is logged in. Activity
 * results go either to the one-tap helper or to the shared auth manager, and permission results go
 * to the fragment that the current login state points to. Companion.start launches it for a
 * result, with an optional target.
 */
package com.fennenex.loginccid.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.core.login.listener.AuthStateListener;
import app.account.ui.AccountFragment;
import app.account.ui.BaseFragment;
import app.account.ui.LoginFragment;
import app.account.ui.SignUpFragment2;

import com.fennenex.loginccid.Backend.AuthManager;
import com.fennenex.loginccid.Backend.OneTapSingIn;
import com.fennenex.loginccid.Backend.UserData;
import com.fennenex.loginccid.CustomView.CustomInputText;
import com.fennenex.loginccid.Enums.AuthProviderType;

public final class LoginCCIDActivity extends AppCompatActivity implements AuthStateListener {

  /**
   * Static entry point that callers use to launch this activity through start.
   */
  public static final Companion companion = new Companion();
  private AccountFragment accountFragment;
  /**
   * Created in onCreate only when a login is pending and stays null otherwise, so results for its
   * request code are then dropped.
   */
  private OneTapSingIn oneTapSignIn;

  @TargetApi(Build.VERSION_CODES.O)
  private final void excludeFromAutofill() {

    Window window = getWindow();
    View decorView = window.getDecorView();
    // Excludes the whole window and all its descendants from autofill; onCreate calls this only on
    // API 26 and above, and only when it is not the first run.
    decorView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // On each finger-down outside the focused custom input field's global visible rectangle, focus
    // is cleared; the event is always passed on to super, so the tap still reaches its target.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View view = getCurrentFocus();
      if (view instanceof CustomInputText) {
        Rect outRect = new Rect();
        view.getGlobalVisibleRect(outRect);
        if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
          view.clearFocus();
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onUserUpdated(UserData userData) {

    AuthStateListener.DefaultImpls.onUserUpdated(this, userData);
  }

  @Override
  public void finish() {

    // 5666 reports logged in and 5777 not; because onLogin calls finish, a successful login
    // returns 5666.
    setResult(LoginManager.Companion.getInstance().isLoggedIn() ? 5666 : 5777);
    super.finish();
  }

  @Override
  public void onLogout() {
    AuthStateListener.DefaultImpls.onLogout(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Results without data are ignored entirely, including those meant for the auth manager.
    if (data != null) {
      // Request code 11005 goes to the one-tap helper; every other code goes to the auth manager.
      if (requestCode == 11005) {
        OneTapSingIn oneTapSignIn = this.oneTapSignIn;
        if (oneTapSignIn != null) {
          oneTapSignIn.handleSignInResult(data);
        }
      } else {
        AuthManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onBackPressed() {

    Fragment f = getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
    // A base fragment in the container handles back itself through closeFragment, so default back
    // handling does not finish the activity.
    if (f instanceof BaseFragment) {
      ((BaseFragment) f).closeFragment();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.loginActivity);

    Bundle extras = getIntent().getExtras();
    // An extra under this key that is not a NavigationTarget is treated as absent.
    Object navigationExtra = extras != null ? extras.get("ccid_navigation") : null;
    final NavigationTarget navigationTarget =
        navigationExtra instanceof NavigationTarget ? (NavigationTarget) navigationExtra : null;

    if (accountFragment == null) {
      accountFragment = new AccountFragment();
    }

    if (AuthManager.INSTANCE.getPendingLogin()) {
      oneTapSignIn = new OneTapSingIn(this);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (!LoginManager.Companion.getInstance().isFirstRun()) {
        excludeFromAutofill();
      }
    }

    // Registered here and removed again in onDestroy.
    AuthManager.INSTANCE.addListener(this);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    BaseFragment visibleFragment;

    if (LoginManager.Companion.getInstance().isLoggedIn()) {
      // When logged in, the register-email target shows the sign-up fragment, and any other target
      // or none shows the account fragment.
      if (navigationTarget == NavigationTarget.REGISTER_EMAIL) {
        visibleFragment = new SignUpFragment2();
        transaction.add(IdRes.fragmentContainer, visibleFragment);
      } else {
        transaction.add(IdRes.fragmentContainer, accountFragment);
        visibleFragment = accountFragment;
      }

    } else {
      try {
        // When logged out, the login fragment class comes from the login manager and is created
        // reflectively; it is added with a tag so that permission results can find it.
        visibleFragment =
            (LoginFragment) LoginManager.Companion.getInstance().getLoginFragmentClass().newInstance();
      } catch (InstantiationException | IllegalAccessException e) {
        // Rethrows the original exception unchecked
        throw sneakyThrow(e);
      }
      transaction.add(
          IdRes.fragmentContainer,
          visibleFragment,
          LoginFragment.Companion.getLogTag());
    }

    transaction.show(visibleFragment);
    transaction.commit();
  }

  @Override
  protected void onDestroy() {

    AuthManager.INSTANCE.removeListener(this);
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // If the account fragment was not added, for example because sign-up was shown instead, the
    // result is not forwarded.
    if (LoginManager.Companion.getInstance().isLoggedIn()) {
      AccountFragment accountFragment = this.accountFragment;
      if (accountFragment != null && accountFragment.isAdded()) {
        accountFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    } else {
      Fragment f = getSupportFragmentManager().findFragmentByTag(LoginFragment.Companion.getLogTag());
      if (f != null && f.isAdded()) {
        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  public void onSessionReset() {
    AuthStateListener.DefaultImpls.onSessionReset(this);
  }

  @Override
  public void onLogin(UserData userData, AuthProviderType loginMethod) {

    // After the default listener handling, the activity finishes and returns the logged-in result
    // code.
    AuthStateListener.DefaultImpls.onLogin(this, userData, loginMethod);
    finish();
  }

  /**
   * Casts to the unchecked type parameter so that checked reflection exceptions propagate without
   * being declared; it never returns, and the return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Companion {

    private Companion() {}

    public final void start(Activity context, NavigationTarget navigationTarget) {

      Intent intent = new Intent(context, LoginCCIDActivity.class);
      // Without a target no extra is added, and onCreate then falls back to its default fragment.
      if (navigationTarget != null) {
        intent.putExtra("ccid_navigation", navigationTarget);
      }
      // 6777 is the request code the caller receives in its own onActivityResult.
      context.startActivityForResult(intent, 6777);
    }
  }
}
