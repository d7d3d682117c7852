/*
 * Shows a city search screen: text typed in the top bar's search field is sent to a
 * CitySearchManager, and its results fill a RecyclerView through an OptionsAdapter. The
 * isSearchPaused flag gates the text watcher. It starts true, and the delayed block at the end of
 * onCreateView turns it off and runs the first search. Picking an option passes it to the
 * registered OnCitySelectedListener, then calls clearSearch, which pauses searching, empties the
 * field and pops the back stack when it has entries. The on-screen back button and the hardware
 * back key also leave through the back stack.
 */
package app.account.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.LoginManager
import app.login.core.R
import app.modules.login.options.OptionsAdapter
import com.fennenex.loginccid.Backend.ButtonDrawables
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.Backend.TextProvider
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomTopBar
import okhttp3.internal.http2.ErrorCode

class CitySearchFragment : Fragment(), OptionsAdapter.OptionListener {
    /**
     * Receives the chosen option. It is set through setListener, and when none is set, a selection
     * only clears the search.
     */
    interface OnCitySelectedListener {
        fun onCitySelected(data: TextProvider)
    }

    /**
     * Readable from outside so SearchTextWatcher can call search on it. A new manager is built
     * each time onCreateView runs.
     */
    var searchManager: CitySearchManager? = null
        private set
    lateinit var topBar: CustomTopBar
    lateinit var backButton: ImageView
    lateinit var recyclerView: RecyclerView
    private var adapter: OptionsAdapter? = null
    private var listener: OnCitySelectedListener? = null

    /**
     * Starts true so the watcher ignores the setText("") in onCreateView. The delayed block turns
     * it off just before the first search.
     */
    var isSearchPaused = true
    private var options = arrayListOf<TextProvider>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_city_search, container, false)

        // Colors
        val tint = LoginManager.getInstance().theme!!.statusBarColor ?: LoginManager.getInstance().theme!!.secondaryColor
        // Uses the theme's status bar color, falling back to its secondary color when that is
        // null. The !! throws if the LoginManager has no theme.
        applyStatusBarColor(tint)

        // Visual components
        recyclerView = view.findViewById(R.id.options_list)
        backButton = view.findViewById(R.id.back_button)
        topBar = view.findViewById(R.id.top_bar)

        // Provider
        searchManager = CitySearchManager(object : CitySearchManager.CitySearchListener {
            // Only NO_ERROR results reach the list. Any other code leaves the options already
            // shown unchanged.
            override fun onCitySearchResult(result: ArrayList<CityData>?, error: ErrorCode) {
                if (error == ErrorCode.NO_ERROR) {
                    showOptions(result)
                }
            }
        })

        // TopBar
        activity!!.let {
            topBar.setBarColor(ContextCompat.getColor(it, R.color.top_bar_background))

            // SearchBar
            val searchBar = topBar.searchBar
            val buttonColor = ContextCompat.getColor(it, R.color.search_bar_accent)
            searchBar.background = ButtonDrawables.INSTANCE.createStateListDrawable(
                    ContextCompat.getColor(it, R.color.top_bar_background), buttonColor, buttonColor, buttonColor, 0, 0f
            )
            searchBar.hint = searchBar.resources.getString(R.string.city_search_hint)
            searchBar.addTextChangedListener(SearchTextWatcher(searchBar, this))

            // Adapter
            adapter = OptionsAdapter(options, this)

            // RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(it)
            recyclerView.adapter = adapter

            // Back button
            backButton.background = ContextCompat.getDrawable(it, R.drawable.ic_back)
            backButton.setOnClickListener { clearSearch() }

            // Listen for back button
            view.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    val fm = fragmentManager!!

                    // With a back stack, pop it on release and return true to consume the key.
                    // With none, return false so the activity handles back.
                    if (fm.backStackEntryCount > 0) {
                        // Both down and up events are consumed, but only the up event pops, so one
                        // press removes one back stack entry.
                        if (event.action == KeyEvent.ACTION_UP) {
                            fm.popBackStack()
                        }
                        return@setOnKeyListener true
                    } else {
                        return@setOnKeyListener false
                    }
                }

                return@setOnKeyListener false
            }
        }

        // Refresh search
        topBar.searchBar.setText("")
        // Runs on a later turn of the main looper, after the view has been returned. The search
        // then uses the field's current text, which is empty at this point.
        Handler().postDelayed({
            isSearchPaused = false
            topBar.searchBar.focusAndShowKeyboard()
            searchManager?.search(topBar.searchBar.text.toString())
        }, 1)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionSelected(data: TextProvider) {
        // The listener gets the option before clearSearch pops this screen off the back stack.
        listener?.onCitySelected(data)
        clearSearch()
    }

    /**
     * The adapter is normally built in onCreateView, so this usually only hands the new list to
     * setItems.
     */
    fun showOptions(items: Any?) {
        if (adapter == null) {
            adapter = OptionsAdapter(items as ArrayList<TextProvider>, this)
        }

        adapter?.setItems(items as ArrayList<TextProvider>)
    }

    class SearchTextWatcher(private val searchBar: CustomInputText, private val fragment: CitySearchFragment) : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Every change starts a new search with the whole field text while searching is not
         * paused. The text is read from the search bar rather than from the passed Editable.
         */
        override fun afterTextChanged(text: Editable) {
            if (!fragment.isSearchPaused) {
                fragment.searchManager?.search(searchBar.text.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    }

    private fun applyStatusBarColor(color: Int) {
        // statusBarColor exists from API 21 (Lollipop). The translucent flag is cleared and the
        // system bar background flag is added so the window draws the color itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    fun clearSearch() {
        // Set first so clearing the text does not start a new search. Searches stay off until
        // onCreateView runs again.
        // If nothing is popped the screen stays, and they turn back on below.
        isSearchPaused = true
        topBar.searchBar.text?.clear()
        val fm = fragmentManager
        if ((fm?.backStackEntryCount ?: 0) > 0) {
            fm?.popBackStack()
        } else {
            isSearchPaused = false
        }
    }

    /**
     * Pass null to stop receiving selections.
     */
    fun setListener(listener: OnCitySelectedListener?) {
        this.listener = listener
    }
}
