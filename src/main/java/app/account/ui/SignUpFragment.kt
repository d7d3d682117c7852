package app.account.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.login.ColorRes
import app.login.DimenIds
import app.login.IdRes
import app.login.LayoutIds
import app.login.LoginManager
import app.login.StringIds
import app.login.util.ViewHelper
import com.fennenex.loginccid.Backend.AnalyticsTracker
import com.fennenex.loginccid.Backend.AuthManager
import com.fennenex.loginccid.Backend.ButtonDrawables
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.TextProvider
import com.fennenex.loginccid.Backend.PasswordVisibilityToggle
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserAuthNetwork
import com.fennenex.loginccid.Backend.Validator
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import java.util.Calendar
import java.util.Date

class SignUpFragment : BaseFragment(),
    PasswordOptionsFragment.OptionListener,
    CitySearchFragment.OnCitySelectedListener {

    // -- Fields -----------------------------------------------------------------------------------
    private var selectedCountry: CountryDataOption? = null
    private var selectedCity: CityData? = null

    lateinit var userData: SignUpData

    lateinit var inputName: CustomInputText
    lateinit var inputPassword: CustomInputText
    lateinit var inputCountry: TextView
    lateinit var inputCity: TextView
    lateinit var cityContainer: View
    lateinit var inputDay: CustomInputText
    lateinit var topBar: CustomTopBar
    lateinit var error: TextView
    lateinit var finalizeButton: CustomLoadButton
    // List of options available to the country picker.
    var countryOptions: ArrayList<TextProvider>? = null

    // Delay in milliseconds before performing another request in case the last one failed.
    private val retryDelayMs: Long = 5000

    // Pickers for the country and city inputs.
    var countryPicker = PasswordOptionsFragment()
    var cityPicker = CitySearchFragment()

    // -- Constants --------------------------------------------------------------------------------
    private val brazilName = "Brasil"

    // -- Methods ----------------------------------------------------------------------------------
    private fun setBirthDate (day: Int, month: Int, year: Int) {
        userData.day = day
        userData.month = month
        userData.year = year
        // The month is 1-based here, and the text keeps a trailing space, for example "7 / 4 /
        // 1990 ".
        inputDay.setText("$day / $month / $year ")
    }

    /**
     * Check if text in a input is empty.
     * @param input InputText to be checked.
     * @return True is string is empty, False otherwise.
     */
    fun isInputEmpty(input: CustomInputText) : Boolean {
        // A null text counts as not empty, because null == 0 is false.
        return input.text?.length == 0
    }

    /**
     * Load the list of countries from the server.
     */
    fun loadCountries() {
        AuthManager.INSTANCE.fetchCountries(
            object : AuthManager.AuthListener {
                override fun onRequestResult(code: ApiCode, data: Any?) {
                    if (code == ApiCode.NO_ERROR) {
                        @Suppress("UNCHECKED_CAST")
                        countryOptions = data as ArrayList<TextProvider>
                    } else {
                        // Each failed fetch schedules another fetch on a new thread after
                        // retryDelayMs, so retries continue until a fetch succeeds or the screen is gone.
                        Thread(Runnable{
                            // Wait for n seconds for retry.
                            Thread.sleep(retryDelayMs)
                            if (isAdded) loadCountries()
                        }).start()
                    }
                }
            }
        )
    }

    /**
     * Set the clickable attribute of all user inputs.
     * @param clickable Whether or not the inputs should be clickable.
     */
    fun setInputsClickable(clickable: Boolean) {
        inputName.isClickable = clickable
        inputCity.isClickable = clickable
        inputDay.isClickable = clickable
        inputCountry.isClickable = clickable
    }

    /**
     * Validate all the user inputs.
     * @return True if all profile inputs are valid, False otherwise.
     */
    fun validateInputs() : Boolean {
        // Reset the error view state.
        error.visibility = View.INVISIBLE

        // By default we assume everything is valid.
        var valid = true

        // Check if the birth date is empty.
        if (userData.day == 0 || userData.month == 0 || userData.year == 0) {
            // Each failing check overwrites error.text, so the message shown comes from the last
            // failing check in the order date, name, password, city. The country check sets no
            // message.
            inputDay.setValidInput(false)
            error.text = resources.getString(ApiCode.INVALID_DATE.resource)
            error.visibility = View.VISIBLE
            valid = false
        } else {
            inputDay.setValidInput(true)
        }

        // Check if the name input is valid.
        if (!inputName.isValid) {

            error.text = resources.getString(ApiCode.INVALID_NAME.resource)
            error.visibility = View.VISIBLE
            // Mark the input as invalid only if it isn't empty.
            inputName.setValidInput(isInputEmpty(inputName))
            valid = false
        } else {
            // userData fields change only when the input passes, so a failed check leaves the
            // previous value in place.
            userData.name = inputName.text.toString()
        }

        // Check if password input is empty.
        if (isInputEmpty(inputPassword)) {
            error.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
            error.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            valid = false
        } else {
            userData.password = inputPassword.text.toString()
        }

        // The city is only required while the country text is exactly brazilName and the city
        // field is showing. Any other country clears cityID so no city is sent.
        if (inputCountry.text.toString() == brazilName && inputCity.visibility == View.VISIBLE) {
            if (inputCity.text.isNullOrEmpty()) {
                ViewHelper.setValidState(inputCity, false)
                error.text =
                    resources.getString(ApiCode.INVALID_CITY.resource)
                error.visibility = View.VISIBLE
                valid = false
            } else {
                ViewHelper.setValidState(inputCity, true)
                // With no city picked in this session, cityID keeps the value prefilled from
                // LoginManager.
                selectedCity?.let { 
                    userData.cityID = it.id
                }
            }
        } else {
            userData.cityID = null
        }

        // Check if the country input still holds the default text.
        if (inputCountry.text.toString() == getString(StringIds.select_country)) {
            ViewHelper.setValidState(inputCountry, false)
            valid = false
        } else {
            // With no new selection, countryID keeps its prefilled value.
            selectedCountry?.let {
                userData.countryID = it.countryID
            }
        }

        return valid
    }

    // -- OnCitySelectedListener Methods -----------------------------------------------------------
    override fun onCitySelected(data: TextProvider) {
        // The picker must deliver CityData; any other TextProvider makes this cast throw.
        selectedCity = data as CityData
        inputCity.text = data.text
    }

    // -- OptionListener Methods -------------------------------------------------------------------
    override fun onOptionClicked(data: TextProvider) {
        // The picker must deliver CountryDataOption, or this cast throws.
        selectedCountry = data as CountryDataOption
        inputCountry.text = data.text
        // The city row is shown only for brazilName. Hiding it makes validateInputs drop the city.
        cityContainer.visibility = if (data.text == brazilName) View.VISIBLE else View.GONE
    }

    // -- Fragment Methods -------------------------------------------------------------------------
    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_sign_up, container, false)

        AnalyticsTracker.INSTANCE.trackPersonal()
        loadCountries()
        // userData has to exist before the prefill below and before any listener writes to it.
        userData = SignUpData()

        val corner = resources.getDimensionPixelSize(DimenIds.dimenMargin).toFloat()

        inputName = view.findViewById(IdRes.name)
        inputPassword = view.findViewById(IdRes.password)
        inputCity = view.findViewById(IdRes.city)
        ViewHelper.applyStyle(inputCity)

        cityContainer = view.findViewById(IdRes.city_selector_container)
        inputCountry = view.findViewById(IdRes.country)
        ViewHelper.applyStyle(inputCountry)

        error = view.findViewById(IdRes.error)
        error.visibility = View.INVISIBLE
        topBar = view.findViewById(IdRes.top_bar)

        // Throws if LoginManager has no theme set when the view is created.
        val theme = LoginManager.getInstance().theme!!
        val statusBarColor = theme.statusBarColor ?: theme.secondaryColor

        setStatusBarColor(statusBarColor)
        topBar.setBarColor(theme.topBarColor ?: theme.primaryColor)
        topBar.setLeftButtonClickListener( object : Runnable {
            override fun run() {
                closeFragment()
                }
        });

        inputDay = view.findViewById(IdRes.day)
        finalizeButton = view.findViewById(IdRes.finalize)
        finalizeButton.background =
            ButtonDrawables.INSTANCE.createRippleDrawable(theme.primaryColor, theme.secondaryColor, corner)

        // Define the order the inputs should be selected.
        inputName.nextEditTextToSelect = inputDay
        inputDay.nextEditTextToSelect = inputPassword

        // ColorStateList takes the first matching state set, so the checked entry must come before
        // the unchecked one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),  // checked
            intArrayOf(-android.R.attr.state_checked)  // unchecked
        )
        val colors = intArrayOf(
            theme.primaryColor,
            ContextCompat.getColor(context!!, ColorRes.unchecked_color)
        )
        val colorList = ColorStateList(states, colors)

        // Calendar to retrieve the date picked in the date picker.
        val calendar = Calendar.getInstance()

        // Date picker listener to updated the date picker calendar wen the user presses the `ok`
        // button.
        val listener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = monthOfYear
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // DatePickerDialog reports a 0-based month, so it is shifted to the 1-based month kept
            // in userData. Picking April gives monthOfYear 3 and stores month 4.
            setBirthDate(dayOfMonth, monthOfYear + 1, year)
        }

        // Set the day, country and city inputs as unselectable. This is so we can define a
        // click listener for the inputs so when the user clicks the option picker is opened instead
        // of bringing up the keyboard.
        inputDay.inputType = InputType.TYPE_NULL
        inputCountry.inputType = InputType.TYPE_NULL
        inputCity.inputType = InputType.TYPE_NULL

        inputCity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                cityPicker.setListener(this@SignUpFragment)
                val transaction = fragmentManager!!.beginTransaction()
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

                // A single picker instance is reused. It is added only on first use and shown on
                // every later click.
                if (!cityPicker.isAdded) {
                    transaction.add(IdRes.options_container, cityPicker)
                }

                transaction.show(cityPicker)
                // The back stack entry lets the back button close the picker and return to this
                // form.
                transaction.addToBackStack(this@SignUpFragment.tag)
                transaction.commit()
            }
        })

        // Set a click listener to open the fragment where countries can be selected.
        inputCountry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If we already have the list of options we direct the user to the option picker as soon as
                // the click is registered.
                if (countryOptions?.isNotEmpty() == true) {
                    // The list was checked as non-empty just above.
                    countryPicker.setOptions(countryOptions!!)
                    countryPicker.setListener(this@SignUpFragment)
                    val transaction = fragmentManager!!.beginTransaction()

                    if (!countryPicker.isAdded) {
                        transaction.add(IdRes.options_container, countryPicker)
                    }

                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    transaction.show(countryPicker)
                    transaction.addToBackStack(this@SignUpFragment.tag)
                    transaction.commit()

                    // In case we don't have the list of options yet.
                } else {
                    // Make another request.
                    AuthManager.INSTANCE.fetchCountries(
                        object : AuthManager.AuthListener {
                            override fun onRequestResult(code: ApiCode, data: Any?) {
                                if (code == ApiCode.NO_ERROR) {
                                    @Suppress("UNCHECKED_CAST")
                                    countryOptions = data as ArrayList<TextProvider>
                                }
                            }
                        }
                    )
                }
            }
        })

        // Set a click listener so by the time the user is clicking the birth date input the date picker
        // dialog pops out.
        inputDay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val datePickerDialog = DatePickerDialog(
                    activity!!,
                    android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    listener, userData.year, userData.month - 1, userData.day
                )

                datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val datePicker: DatePicker = datePickerDialog.datePicker
                // Caps the picker at the current moment, so no future birth date can be chosen.
                datePicker.maxDate = Date().time
                datePickerDialog.show()
            }
        })

        finalizeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The check runs before validateInputs, so with no valid context the inputs are
                // not validated and nothing is sent.
                val contextValid = isContextValid()

                // Check if we at least have an activity attached.
                if (contextValid && validateInputs()) {
                    // User data is valid so we start the register animation and disable user inputs.
                    finalizeButton.setLoadAnimation(true)
                    // Inputs stay non-clickable while the request runs, so the submitted data
                    // can't be edited mid-request.
                    setInputsClickable(false)

                    // Try to update the user data on the server.
                    UserAuthNetwork.getInstance().updateUserData(userData,
                        object : UserAuthNetwork.SimpleCallback {
                            override fun onResult(code: ApiCode) {
                                // The result can arrive after the fragment has been detached. In
                                // that case resources and views must not be touched.
                                if (isAdded) {
                                    finalizeButton.setLoadAnimation(false)
                                    setInputsClickable(true)

                                    val act = activity
                                    if (act != null) {
                                        act.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                when (code) {
                                                    ApiCode.NO_ERROR -> {
                                                        Toast.makeText(activity, resources.getText(
                                                            StringIds.update_success
                                                        ), Toast.LENGTH_SHORT).show()
                                                        closeFragment()
                                                        // The listener is notified only after a successful
                                                        // update.
                                                        changeListener?.onDataChanged()
                                                    }
                                                    ApiCode.INVALID_NAME -> activity?.runOnUiThread(object : Runnable {
                                                        override fun run() {
                                                            inputName.setValidInput(false)
                                                            error.text = resources.getString(code.resource)
                                                            error.visibility = View.VISIBLE
                                                        }
                                                    })
                                                    // UNAUTHORIZED is shown against the password field,
                                                    // the same as an invalid password.
                                                    ApiCode.INVALID_PASSWORD,
                                                    ApiCode.UNAUTHORIZED -> {
                                                        activity?.runOnUiThread(object: Runnable {
                                                            override fun run() {
                                                                inputPassword.setValidInput(false)
                                                                error.text = resources.getString(code.resource)
                                                                error.visibility = View.VISIBLE
                                                            }
                                                        })
                                                    }
                                                    else -> {
                                                        error.text = resources.getString(code.resource)
                                                        error.visibility = View.VISIBLE
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        })
                } else if (!contextValid && isAdded) {
                    // Let the user know that the data can't be sent from the current context.
                    error.text = resources.getString(StringIds.context_error)
                    error.visibility = View.VISIBLE
                }
            }
        })

        inputPassword.setOnTouchListener(PasswordVisibilityToggle())
        inputName.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))
        inputDay.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))

        // Prefills the form from the current user's data. Without it the form starts empty and the
        // date unset.
        LoginManager.getInstance().userData?.let { data ->  
            
            selectedCountry = CountryDataOption(data.countryName, data.countryID)
            inputCountry.setText(data.countryName)

            // For brazilName with a city, this shows city and state initials, for example
            // "Curitiba / PR". Otherwise the field is blank.
            val cityAndState =
                if (data.countryName != brazilName || data.cityName.isNullOrEmpty()) ""
                else String.format("%s / %s", data.cityName, data.stateInitials);

            inputCity.setText(cityAndState)


            inputName.setText(data.name)
            // Copying the IDs lets validateInputs keep them when the user changes no picker.
            userData.cityID = data.cityID
            userData.countryID = data.countryID
            userData.name = data.name
            
            // Expects a timestamp such as "1990-04-07T00:00:00", which yields day 7, month 4 and
            // year 1990. Without a "T" or with a date part that isn't three fields, the date stays
            // 0 and validateInputs reports an invalid date.
            val birth = data.birth.split("T")
            if (birth.size > 1) {
                val ymd = birth[0].split("-")
                if (ymd.size == 3) {
                    userData.day = ymd[2].toInt()
                    userData.month = ymd[1].toInt()
                    userData.year = ymd[0].toInt()
                    // Shows the prefilled date zero-padded, for example "07/04/1990".
                    inputDay.setText(String.format("%02d/%02d/%d",
                        userData.day, userData.month, userData.year))
                }
            }

        }

        return view
    }
}
