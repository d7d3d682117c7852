/*
 * Shows a themed list of options in a RecyclerView and reports the picked one to a listener before
 * leaving the screen. The host sets the options and listener before the view is built;
 * onCreateView hands the held list to an OptionsAdapter with this fragment as its callback. When
 * the adapter reports a choice through onOptionSelected, the listener gets the TextProvider and
 * the back stack is popped, the same step the top bar's left button and the back key take.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.IdRes;
import app.login.LayoutIds;
import app.login.LoginManager;
import app.login.StringIds;
import app.modules.login.options.OptionsAdapter;

import com.fennenex.loginccid.Backend.TextProvider;
import com.fennenex.loginccid.CustomView.CustomTopBar;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment that displays a list of options to pick from.
 */
public final class PasswordOptionsFragment
    extends Fragment
    implements OptionsAdapter.OptionListener {

    /* listener */
    private OptionListener listener;
    /** Option click listener interface. */
    public interface OptionListener {
        /**
         * Receives the TextProvider of the option the user picked, just before this screen is
         * popped.
         */
        void onOptionClicked(TextProvider data);
    }

    /* user interface widgets */
    /** User interface topBar */
    public CustomTopBar topBar;
    /** User interface recyclerView */
    public RecyclerView optionsList;

    /* interface attributes */
    private ArrayList<TextProvider> options = new ArrayList<>();

    /* auxiliary logic */
    private OptionsAdapter adapter;

    private HashMap viewCache;

	// Apply status bar color by calling window.setStatusBarColor
	private void applyStatusBarColor(int statusBarColor){
		// Runs only on API 21 and above, where Window.setStatusBarColor exists; on older releases
		// nothing changes. The translucent flag is cleared and system bar backgrounds enabled so
		// the color is actually drawn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Activity activity = getActivity();
			// Requires an attached activity; checkNotNull throws when getActivity returns null.
			Intrinsics.checkNotNull(activity);
			Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			Intrinsics.checkNotNullExpressionValue(window, "window");
			window.setStatusBarColor(statusBarColor);
		}
	}

    @Override
    public void onOptionSelected(TextProvider data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A null listener is allowed: the choice is then dropped but the screen still closes.
        if (listener != null) {
            OptionListener optionListener = listener;
            Intrinsics.checkNotNull(optionListener);
            optionListener.onOptionClicked(data);
        }
        popBackStack();
    }

    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        // Pops only when a manager exists and holds an entry, so with an empty stack the selection
        // and the left button leave this fragment showing.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    public final void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself; it must be set before onCreateView, because the adapter is
     * built from whichever list is held then. A null list is accepted here but makes onCreateView
     * throw at its checkNotNull.
     */
    public final void setOptions(ArrayList<TextProvider> options) {
        this.options = options;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(LayoutIds.fragment_options, container, false);
        // Use the optional status bar color of the theme when set, else the default one
		LoginManager.Companion companion = LoginManager.Companion;
		// The theme's status bar color overrides the default one when set.
		Integer statusBarOverride = companion.getInstance().getTheme().getStatusBarColor();
		if(statusBarOverride != null){
			applyStatusBarColor(statusBarOverride);
		}
		else{
			/** @noinspection ConstantConditions*/
			applyStatusBarColor(companion.getInstance().getTheme().getSecondaryColor());
		}

		View listView = rootView.findViewById(IdRes.options_list);
        Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.options_list)");
        optionsList = (RecyclerView) listView;
        View barView = rootView.findViewById(IdRes.top_bar);
        Intrinsics.checkNotNullExpressionValue(barView, "view.findViewById(R.id.top_bar)");
        topBar = (CustomTopBar) barView;

        // Unlike the change-password form, this top bar always takes the primary color, with no
        // top bar color override from the theme.
        CustomTopBar customTopBar = topBar;
        if (customTopBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
        }
		/** @noinspection ConstantConditions*/
		customTopBar.setBarColor(companion.getInstance().getTheme().getPrimaryColor());

        CustomTopBar customTopBar2 = topBar;
        if (customTopBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
        }
        customTopBar2.setTitle(getResources().getText(StringIds.options_title).toString());

        CustomTopBar customTopBar3 = topBar;
        if (customTopBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
        }
        customTopBar3.setLeftButtonClickListener(new Runnable() {
            @Override
            public final void run() {
                popBackStack();
            }
        });
        RecyclerView recyclerView = optionsList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        FragmentActivity activity = getActivity();
        // A LinearLayoutManager with no orientation given lays the options out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

		// Initialize and setup our adapter
		ArrayList<TextProvider> arrayList = options;
		Intrinsics.checkNotNull(arrayList);
		// The fragment passes itself as the adapter's callback, so item clicks come back through
		// onOptionSelected.
		adapter = new OptionsAdapter(arrayList, this);

		// Setup our recyclerView to use adapter
		RecyclerView recyclerView2 = optionsList;
		if (recyclerView2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
		}
		recyclerView2.setAdapter(adapter);

        // Back key pops the back stack on release and is consumed; with the stack empty it goes on
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // With back stack entries left one is popped on release
                // and the event ends; with none the key goes on to the activity.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                FragmentManager fragmentManager = getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                // Both key down and key up are consumed while entries remain, but only ACTION_UP
                // pops, so one press removes one entry.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        fragmentManager.popBackStack();
                    }
                } else {
                    return false;
                }
                return true;
            }
        });
        Intrinsics.checkNotNullExpressionValue(rootView, "view");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache once the base class has torn down the view.
        clearCache();
    }
}
