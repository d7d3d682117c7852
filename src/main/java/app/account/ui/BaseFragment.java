/*
 * Base for the account screens: it shows other fragments in one container, closes itself by
 * popping the back stack or finishing the activity, and colors the status bar. setStatusBarColor
 * saves the window's earlier status bar color in originalStatusBarColor on its first call, and
 * closeFragment puts that color back before leaving, so subclasses set their color through
 * setStatusBarColor. changeListener is held here for subclasses to notify when an account change
 * succeeds; it stays null until setChangeListener is called.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.IdRes;
import app.modules.login.callback.AccountCallback;
import com.fennenex.loginccid.Backend.ColorUtil;
import com.fennenex.loginccid.Backend.NetworkChecker;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class BaseFragment extends Fragment {
    private AccountCallback changeListener;
    private HashMap viewCache;

    /**
     * -1 means no color has been saved yet; any other value is the color closeFragment restores.
     */
    private int originalStatusBarColor = -1;

    /**
     * Open so a subclass can clear its own map; onDestroyView reaches it through dynamic dispatch,
     * so an override replaces this body there.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    public final void finishActivity() {
        Activity it = this.getActivity();
        if (it != null) {
            it.finish();
        }
    }

    /**
     * The color is restored before the fragment leaves. When getFragmentManager() returns null the
     * method stops after the color step, and both the fragment and the activity stay in place.
     */
    public final void closeFragment() {
        if (this.originalStatusBarColor != -1) {
            this.setStatusBarColor(this.originalStatusBarColor);
        }

        if (this.getFragmentManager() != null) {
            FragmentManager manager = this.getFragmentManager();
            Intrinsics.checkNotNull(manager);
            Intrinsics.checkNotNullExpressionValue(manager, "fragmentManager!!");
            // When the back stack is empty the host activity is finished instead of going through
            // the manager.
            if (manager.getBackStackEntryCount() > 0) {
                FragmentManager transactionManager = this.getFragmentManager();
                Intrinsics.checkNotNull(transactionManager);
                FragmentTransaction transaction = transactionManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "fragmentManager!!.beginTransaction()");
                // The pop then undoes the top back stack entry, such as the one showFragment
                // pushes when opening a screen.
                transaction.remove(this);
                transaction.commit();
                FragmentManager backStackManager = this.getFragmentManager();
                Intrinsics.checkNotNull(backStackManager);
                backStackManager.popBackStack();
            } else {
                this.finishActivity();
            }
        }

    }

    public final AccountCallback getChangeListener() {
        return this.changeListener;
    }

    /**
     * A detached fragment returns false without asking NetworkChecker, because isAdded
     * short-circuits the check.
     */
    public final boolean isContextValid() {
        return this.isAdded() && NetworkChecker.INSTANCE.isNetworkAvailable(this.getActivity());
    }

    /**
     * Requires this fragment to have a fragment manager; otherwise checkNotNull throws a
     * NullPointerException. The target is added to IdRes.fragmentContainer only on its first
     * showing and is just shown again after that. The back stack entry is named with this
     * fragment's tag, and commit schedules the transaction rather than running it at once.
     */
    public final void showFragment(BaseFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentManager manager = this.getFragmentManager();
        Intrinsics.checkNotNull(manager);

        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(IdRes.fragmentContainer, fragment);
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.show(fragment);
        transaction.addToBackStack(this.getTag());
        transaction.commit();
    }

    /**
     * A null listener throws at once; until this is called getChangeListener returns null.
     */
    public final void setChangeListener(AccountCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.changeListener = listener;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Below API 23 the call does nothing, and it also does nothing when the fragment has no
     * activity at call time. runOnUiThread runs the body at once on the UI thread and posts it
     * from any other thread; when posted, checkNotNull throws if the activity is gone by the time
     * it runs.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Activity currentActivity = getActivity();
                        Intrinsics.checkNotNull(currentActivity);
                        Intrinsics.checkNotNullExpressionValue(currentActivity, "activity!!");
                        Window window = currentActivity.getWindow();
                        // Drop the translucent status bar and let the window draw its background
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // Saved on the first call only, so closing restores the color from before this
                        // screen first set one.
                        if (originalStatusBarColor == -1) {
                            originalStatusBarColor = window.getStatusBarColor();
                        }
                        window.setStatusBarColor(color);
                        View decorView = window.getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "decorView");
                        int visibility;
                        // Dark colors get light icons, others get dark icons
                        if (ColorUtil.INSTANCE.isDarkColor(color)) {
                            View currentDecorView = window.getDecorView();
                            Intrinsics.checkNotNullExpressionValue(currentDecorView, "decorView");
                            // Example: a visibility of 0x2400 with the light status bar bit 0x2000
                            // set becomes 0x0400, and every other bit is unchanged.
                            visibility = currentDecorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        } else {
                            // Dark colors clear only the light status bar bit
                            // and keep the others; other colors set it and keep the other
                            // visibility bits.
                            visibility = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        }
                        decorView.setSystemUiVisibility(visibility);
                    }
                });
            }
        }

    }

}
