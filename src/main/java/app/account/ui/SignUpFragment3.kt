/*
 * Collects a new account's details on one form and submits them through SignUpApiRequest.
 * onCreateView binds every view, starts the country fetch, and wires the date dialog, the country
 * and city picker fragments, the Facebook pre-fill, the photo picker and the finalize button.
 * Picker callbacks (onOptionClicked, onCitySelected) and the date listener store choices in
 * selectedCountry, selectedCity and userData as they happen. validateInputs copies each remaining
 * field into userData only when that field passes, and the request runs only when every check
 * passes. The request result is then mapped to a toast and close, or to an error message and
 * marked fields.
 */
package app.account.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ScrollView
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
import app.login.util.CheckBoxHelper
import app.login.util.ViewHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.fennenex.loginccid.Backend.AnalyticsTracker
import com.fennenex.loginccid.Backend.AuthManager
import com.fennenex.loginccid.Backend.AuthManager.AuthListener
import com.fennenex.loginccid.Backend.ButtonDrawables
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.IconStyle
import com.fennenex.loginccid.Backend.PasswordVisibilityToggle
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.TextProvider
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Backend.Validator
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.SignUpApiRequest
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.internal.http2.ErrorCode

/**
 * Sign up screen where the user fills in his personal data, birth date,
 * country and city, picks a photo and accepts the terms.
 */
class SignUpFragment3 : CoverPhotoFragment(), PasswordOptionsFragment.OptionListener, CitySearchFragment.OnCitySelectedListener {
    /**
     * Every lateinit view is bound in onCreateView, so touching one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nameInput: CustomInputText
    lateinit var  lastNameInput: CustomInputText
    lateinit var  emailInput: CustomInputText
    lateinit var  passwordInput: CustomInputText
    lateinit var  checkPasswordInput: CustomInputText
    lateinit var  countryInput: TextView
    lateinit var  cityInput: TextView
    lateinit var  cityContainer: View
    lateinit var  dayInput: CustomInputText
    lateinit var  topBar: CustomTopBar
    lateinit var  photoSelector: View
    lateinit var  scrollView: ScrollView
    lateinit var  errorText: TextView
    lateinit var  termsCheckBox: CheckBox
    lateinit var legalText: TextView
    lateinit var finalizeButton: CustomLoadButton
    /**
     * Seeded with the default country at the end of onCreateView, replaced by onOptionClicked, or
     * updated in place by fillFromFacebook. validateInputs copies its countryID into userData.
     */
    private var selectedCountry: CountryDataOption? = null
    /**
     * Stays null until a city is picked or matched by the Facebook lookup. While null,
     * validateInputs leaves userData.cityID unchanged even if the city text is filled.
     */
    var selectedCity: CityData? = null
    /**
     * Created fresh in every onCreateView, so earlier entries are lost. The birth date is written
     * directly by setBirthDate and fillFromFacebook; the other fields only by validateInputs.
     */
    lateinit var userData: SignUpData
    /**
     * Null until a country fetch succeeds. The country picker opens only when this list is
     * non-empty, and findCountryId searches it.
     */
    var countryOptions: ArrayList<TextProvider>? = null
    lateinit var facebookButton: View
    /**
     * Milliseconds the retry thread in loadCountries sleeps before it requests the countries
     * again.
     */
    private val retryDelayMs = 5000L

    /**
     * Scans countryOptions for the first option whose text equals name exactly, case included. It
     * returns -1 when the list is still null, nothing matches, or the match is not a
     * CountryDataOption. For example, if the Facebook data arrives before the countries load, this
     * returns -1 and fillFromFacebook skips both country and city.
     */
    private fun findCountryId(name: String): Int {
        var foundOption: TextProvider? = null
        if (countryOptions != null) {
            for (option in countryOptions!!) {
                if (option.text == name) {
                    foundOption = option
                    break
                }
            }
        }
        return if (foundOption is CountryDataOption) {
            foundOption.countryID
        } else -1
    }

    /**
     * Both pickers are kept as single instances. The click handlers add each one only if it is not
     * already added, then show it, so reopening reuses the same fragment.
     */
    val countryPicker = PasswordOptionsFragment()
    val cityPicker = CitySearchFragment()
    /**
     * Preset in countryInput at startup. It is also the only country for which the city field is
     * shown and required, and for which the Facebook city lookup runs.
     */
    private val defaultCountry = "Brasil"
    /**
     * Paired with defaultCountry to seed selectedCountry before the user picks anything.
     */
    private val defaultCountryId = 27


    /**
     * True only when the text is non-null and has zero length. Null text counts as not empty.
     */
    private fun isInputEmpty(input: CustomInputText): Boolean {
        return input.text != null && input.text!!.isEmpty()
    }

    /**
     * Runs every check without stopping early, so all bad fields get marked at once. Each failing
     * check overwrites errorText, so the message shown is the one from the last failure in this
     * order: date, name, email, password, city.
     */
    private fun validateInputs(): Boolean {
        var valid = true

        // first verify birthdate
        if (userData.day == 0 || userData.month == 0 || userData.year == 0) {
            // A zero part means no date was stored. The picker path stores month + 1, so a picked
            // date never has month zero.
            dayInput.setValidInput(false)
            errorText.text = resources.getString(ApiCode.INVALID_DATE.resource)
            errorText.visibility = View.VISIBLE
            valid = false
        } else dayInput.setValidInput(true)

        // check name and last name inputs
        if (!nameInput.isValid || !lastNameInput.isValid) {
            // Only fields whose text is empty are marked invalid. A non-empty name that fails its
            // pattern stays unmarked, but the name error is still shown. When both pass,
            // userData.name becomes first and last name joined by one space.
            nameInput.setValidInput(!isInputEmpty(nameInput))
            lastNameInput.setValidInput(!isInputEmpty(lastNameInput))
            errorText.text = resources.getString(ApiCode.INVALID_NAME.resource)
            errorText.visibility = View.VISIBLE
            valid = false
        } else userData.name = "${nameInput.text} ${lastNameInput.text}"

        // verify email format
        if (!emailInput.isValid) {
            errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
            errorText.visibility = View.VISIBLE
            emailInput.setValidInput(false)
            valid = false
        } else userData.email = emailInput.text.toString()

        // check both password inputs
        if (!passwordInput.isValid || !checkPasswordInput.isValid) {
            // Both password fields must match the PASSWORD pattern set in onCreateView. Failing
            // that, both are marked and the confirmation is not compared.
            errorText.text =
                    resources.getString(StringIds.invalidPassword)
            errorText.visibility =
                    View.VISIBLE
            passwordInput.setValidInput(false)
            checkPasswordInput.setValidInput(false)
            valid = false
        } else {
            // and password confirmation.
            val password = passwordInput.text.toString()
            // Compared only after both match the pattern. For example, "abc123" against "abc124"
            // marks both fields, and userData.password keeps its previous value.
            if (password != checkPasswordInput.text.toString()) {
                errorText.text = resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource)
                errorText.visibility = View.VISIBLE
                passwordInput.setValidInput(false)
                checkPasswordInput.setValidInput(false)
                valid = false
            } else userData.password = password
        }

        // Check if the city was filled in case it is visible
        if (countryInput.text.toString() == defaultCountry && cityInput.visibility == View.VISIBLE) {
            // The city is required only while the country text equals defaultCountry and cityInput
            // itself is visible. For any other country, userData.cityID is reset to null.
            if (cityInput.text == null || cityInput.text.isEmpty()) {
                ViewHelper.setValidState(cityInput, false)
                errorText.text = resources.getString(ApiCode.INVALID_CITY.resource)
                errorText.visibility = View.VISIBLE
                valid = false
            } else {
                ViewHelper.setValidState(cityInput, true)
                // The shown text may come from onCitySelected or from the Facebook lookup. Either
                // way, only a non-null selectedCity supplies the id.
                if (selectedCity != null) userData.cityID = selectedCity!!.id
            }
        } else userData.cityID = null

        // also check if the country was filled in
        if (countryInput.text.toString() == getString(StringIds.select_country)) {
            // A country left at the placeholder text fails validation and marks the field, but
            // sets no message in errorText.
            ViewHelper.setValidState(countryInput, false)
            valid = false
        } else {
            ViewHelper.setValidState(countryInput, true)
            // The country check still passes when selectedCountry is null; userData.countryID is
            // then just not updated.
            if (selectedCountry != null) userData.countryID = selectedCountry!!.countryID
        }

        // attach the selected photo, if any
        if (imageUri != null) userData.imageURI = imageUri
        // imageUri is inherited state and is attached only when set. Validation does not depend on
        // it.
        return valid
    }

    /**
     * Drops the matched text from the link target, so the scheme argument given to
     * Linkify.addLinks becomes the whole target. Each matched phrase therefore links exactly to
     * the configured URL.
     */
    private object EmptyUrlFilter : Linkify.TransformFilter {
        override fun transformUrl(match: Matcher, url: String): String {
            return ""
        }
    }

    /**
     * Builds the legal sentence from the terms and policy phrases, then turns those phrases into
     * links to the URLs held by LoginManager.
     */
    private fun setupLegalText() {
        val privacyPolicyString =
                resources.getString(StringIds.privacy_policy)

        val termsString = resources.getString(StringIds.terms_of_use)
        // The policy phrase gets a trailing space before formatting. The link patterns below match
        // the phrase itself, not that space.
        val aboutText = String.format(
            resources.getString(StringIds.read_terms_and_policy),
            termsString,
            "$privacyPolicyString ")


        legalText.text = aboutText
        // Without LinkMovementMethod, the spans added by Linkify would not react to taps.
        legalText.movementMethod = LinkMovementMethod.getInstance()

        // Link terms and policy separately when a policy url is set, else link both to the terms url
        var linkPattern: Pattern
        var urlString: String?
        if (LoginManager.getInstance().privacyPolicyUrl != null) {
            // When a policy URL exists, two separate links are made. The terms phrase goes to
            // termsUrl here, and the policy phrase goes to privacyPolicyUrl in the shared addLinks
            // call after the branch.
            linkPattern = Pattern.compile(termsString)
            urlString = LoginManager.getInstance().termsUrl
            Linkify.addLinks(legalText, linkPattern, urlString, null, EmptyUrlFilter)

            linkPattern = Pattern.compile(privacyPolicyString)
            urlString = LoginManager.getInstance().privacyPolicyUrl
        } else {
            // With no policy URL, one pattern spans from the terms phrase through the policy
            // phrase. The words between them join a single link to termsUrl.
            linkPattern = Pattern.compile("$termsString.*$privacyPolicyString")
            urlString = LoginManager.getInstance().termsUrl
        }
        Linkify.addLinks(legalText, linkPattern, urlString, null, EmptyUrlFilter)
    }

    /**
     * Expects month already 1-based. For example, picking March gives the listener 2, which
     * arrives here as 3 and shows "15 / 3 / 1990 ". Focus then moves on to the email field.
     */
    private fun setBirthDate(day: Int, month: Int, year: Int) {
        userData.day = day
        userData.month = month
        userData.year = year

        dayInput.setText("$day / $month / $year ")
        dayInput.focusEditText(emailInput)
    }

    // Store any bitmap into a file called name and return its Uri.
    // Return null on exceptions.
    fun saveBitmap(bitmap: Bitmap, name: String): Uri? {
        // Writes into the app's internal files directory. An existing file with the same name is
        // overwritten, so repeated Facebook fills reuse UserImage.jpg.
        val file = File(activity!!.filesDir, "$name.jpg")
        try {
            // use closes the stream even when compress throws. The bitmap is stored as JPEG at
            // quality 100.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            // Returns a file: Uri pointing at the written image.
            return Uri.fromFile(file)
        } catch (e: Exception) {
        }
        // Any exception is swallowed and null is returned. fillFromFacebook then simply skips the
        // photo.
        return null
    }


    /**
     * Called once from onCreateView. On failure it starts a new thread that sleeps and calls
     * itself again, so retries repeat until a fetch succeeds or a result arrives after the
     * fragment is detached. On success it stores the list with an unchecked cast.
     */
    fun loadCountries() {
        AuthManager.INSTANCE.fetchCountries(object : AuthListener {
            override fun onRequestResult(code: ApiCode, obj: Any?) {
                // Don't try to load for too long if not attached to the activity
                if (isAdded) // If we couldn't load the countries we retry after some time.
                    // The isAdded check is what ends the retry loop once the fragment leaves its
                    // activity.
                    if (code != ApiCode.NO_ERROR) {
                        val retry = Runnable {
                            // The sleep runs on the spawned thread, so the UI thread is not
                            // blocked during the wait.
                            Thread.sleep(retryDelayMs)
                            loadCountries()
                        }
                        Thread(retry).start()

                    } else countryOptions = obj as ArrayList<TextProvider>
            }
        })
    }

    /**
     * Enables or disables taps on the name, date, email, confirmation, country and city inputs
     * around the sign-up request. Because the country, city and date fields open on click, their
     * pickers stay closed while this is false.
     */
    fun setInputsClickable(clickable: Boolean) {
        nameInput.isClickable = clickable
        cityInput.isClickable = clickable
        dayInput.isClickable = clickable
        emailInput.isClickable = clickable
        checkPasswordInput.isClickable = clickable
        countryInput.isClickable = clickable
        lastNameInput.isClickable = clickable
    }

    /**
     * Callback from cityPicker. It assumes the picked option is a CityData; any other TextProvider
     * throws ClassCastException.
     */
    override fun onCitySelected(option: TextProvider) {
        selectedCity = option as CityData
        cityInput.text = option.text
    }

    /**
     * Fills the form from fetched Facebook data and can finish out of order. The city lookup and
     * the avatar download both complete asynchronously after this returns.
     */
    fun fillFromFacebook(facebookUserData: FacebookUserData) {
        // The date is used only when day, month and year are all non-empty. Integer.parseInt
        // throws NumberFormatException on any non-digit text. For example, "7", "4", "1985" show
        // as "7/4/1985 " and store day 7, month 4.
        if (facebookUserData.birthDay.length > 0 && facebookUserData.birthMonth.length > 0 && facebookUserData.birthYear.length > 0) {
            dayInput.setText(facebookUserData.birthDay + "/" + facebookUserData.birthMonth + "/" + facebookUserData.birthYear + " ")
            userData.day = Integer.parseInt(facebookUserData.birthDay)
            userData.month = Integer.parseInt(facebookUserData.birthMonth)
            userData.year = Integer.parseInt(facebookUserData.birthYear)
        }
        nameInput.setText(facebookUserData.firstName)
        lastNameInput.setText(facebookUserData.lastName)
        emailInput.setText(facebookUserData.email)
        // The country is matched by exact name against the loaded options. A -1 result leaves the
        // country, city and selectedCountry untouched.
        val countryId = findCountryId(facebookUserData.countryName)
        if (countryId >= 0) {
            countryInput.text = facebookUserData.countryName
            // Reuses the existing selectedCountry object and overwrites its id and name, creating
            // a new one only when none exists.
            if (selectedCountry == null) selectedCountry = CountryDataOption(facebookUserData.countryName,
                countryId
            ) else {
                selectedCountry!!.countryID = countryId
                selectedCountry!!.name = facebookUserData.countryName
            }
            // Search the city by name to find its ID
            if (facebookUserData.countryName == defaultCountry) CitySearchManager(object : CitySearchManager.CitySearchListener {
                // Takes the first result whose name exactly equals the Facebook city name. Any
                // error or null list leaves the city field as it was.
                override fun onCitySearchResult(options: ArrayList<CityData>?, error: ErrorCode) {
                    if (error === ErrorCode.NO_ERROR && options != null) for (option in options) if (option.name == facebookUserData.cityName) {
                        cityInput.text = facebookUserData.cityName
                        // Creates selectedCity or updates the existing one in place, then stops at
                        // the first match.
                        if (selectedCity == null) selectedCity = CityData(
                            option.id,
                            facebookUserData.cityName
                        ) else if (selectedCity != null) {
                            selectedCity!!.name = facebookUserData.cityName
                            selectedCity!!.id = option.id
                        }
                        break
                    }
                }
            }).search(facebookUserData.cityName)
        }
        if (facebookUserData.avatarURL.length > 0) {
            // Glide loads the avatar as a 300×300 center-cropped bitmap for the activity. The
            // target below receives it asynchronously.
            val request = Glide.with(activity).load(facebookUserData.avatarURL).asBitmap()
            request.override(300, 300)
            request.centerCrop()
            request.into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        if (resource != null) {
                            // The bitmap is saved as UserImage.jpg and its Uri goes to the
                            // inherited handleCropResult with the arguments 0 and 1. If saving
                            // fails, nothing is passed on.
                            val bmUri = saveBitmap(resource, "UserImage")
                            if (bmUri != null) handleCropResult(
                                bmUri,
                                0,
                                1
                            )
                        }
                    }
                })
        }
    }

    /**
     * Callback from countryPicker. The city container is shown only for the default country.
     * selectedCity is left as it was, and validateInputs ignores it for other countries.
     */
    override fun onOptionClicked(option: TextProvider) {
        selectedCountry = option as CountryDataOption
        countryInput.text = option.text
        cityContainer.visibility = if (option.text == defaultCountry) View.VISIBLE else View.GONE
    }

    /**
     * Builds and wires the whole form. Steps that read views come after their findViewById, and
     * the default country selection is set last.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(LayoutIds.fragment_sign_up, container, false)

        scrollView = rootView.findViewById(IdRes.data_scroll_view)

        // hook login buttons
        facebookButton = rootView.findViewById(IdRes.facebook_data_button)
        nameInput = rootView.findViewById(IdRes.name)
        lastNameInput = rootView.findViewById(IdRes.last_name)
        emailInput = rootView.findViewById(IdRes.email)
        passwordInput = rootView.findViewById(IdRes.password)
        checkPasswordInput = rootView.findViewById(IdRes.check_password)
        cityInput = rootView.findViewById(IdRes.city)
        ViewHelper.applyStyle(cityInput)
        cityContainer = rootView.findViewById(IdRes.city_selector_container)
        countryInput = rootView.findViewById(IdRes.country)
        ViewHelper.applyStyle(countryInput)
        errorText = rootView.findViewById(IdRes.error)
        errorText.visibility = View.INVISIBLE
        // progressBar and coverView are inherited fields. They are assigned here so the parent's
        // photo handling can use them.
        progressBar = rootView!!.findViewById(IdRes.progress_bar)
        progressBar?.visibility = View.GONE
        photoSelector = rootView!!.findViewById(IdRes.userPhoto)
        coverView = rootView!!.findViewById(IdRes.cover_image)
        termsCheckBox = rootView.findViewById(IdRes.checkbox_terms)
        // The terms checkbox alone gates the finalize button. It is forced unchecked near the end,
        // so the button starts disabled.
        termsCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, accepted: Boolean) {
                finalizeButton!!.updateEnabledState(accepted)
                CheckBoxHelper.setCheckedState(termsCheckBox, accepted)
            }
        })
        legalText = rootView.findViewById(IdRes.terms_text)
        topBar = rootView.findViewById(IdRes.top_bar)
        // The top bar's left button leaves the screen through the inherited closeFragment.
        topBar.setLeftButtonClickListener(object : Runnable {
            override fun run() {
                closeFragment()
            }
        })

        // Apply custom theme colors
        val theme: IconStyle = LoginManager.getInstance().theme!!

        // top bar color, falling back to the button color
        topBar.setBarColor(if(theme.topBarColor != null) theme.topBarColor!! else theme.primaryColor)

        // The date field opens a dialog on click, as wired below, and never takes typed input.
        dayInput = rootView!!.findViewById(IdRes.day)

        finalizeButton = rootView.findViewById(IdRes.finalize)

        // set tracker for signup screen
        AnalyticsTracker.INSTANCE.trackSignupScreen()

        // load countries
        loadCountries()

        // Custom status bar color, falling back to the button text color
        setStatusBarColor(if(theme.statusBarColor != null) theme.statusBarColor!! else theme.secondaryColor)
        // A fresh SignUpData per view creation. Anything stored before is discarded when the view
        // is recreated.
        userData = SignUpData()
        val radius = resources.getDimensionPixelSize(DimenIds.dimenMargin).toFloat()
        // The finalize button's ripple background uses the theme's primary and secondary colors,
        // with corners rounded by the margin dimension.
        finalizeButton!!.background =
            ButtonDrawables.INSTANCE.createRippleDrawable(theme.primaryColor, theme.secondaryColor, radius)
        // Sets which field takes focus after each input. Last name and password confirmation get
        // no next field here.
        nameInput.nextEditTextToSelect = lastNameInput
        dayInput.nextEditTextToSelect = emailInput
        emailInput.nextEditTextToSelect = passwordInput
        passwordInput.nextEditTextToSelect = checkPasswordInput
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        val colors =
                intArrayOf(theme.primaryColor, ContextCompat.getColor(context!!, ColorRes.unchecked_color))
        val list = ColorStateList(states, colors)

        // Birth date picker
        val calendar = Calendar.getInstance()
        // The listener writes the chosen date back into calendar, so reopening the dialog starts
        // at the last pick. The first time it opens at today.
        val datePickerListener =
                DatePickerDialog.OnDateSetListener { v, year, month, dayOfMonth ->
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    // DatePickerDialog months are 0-based, hence the + 1 before storing.
                    setBirthDate(dayOfMonth, month + 1, year)
                }
        // TYPE_NULL keeps the keyboard from opening, so these three fields act as buttons.
        dayInput.setInputType(InputType.TYPE_NULL)
        countryInput.setInputType(InputType.TYPE_NULL)
        cityInput.setInputType(InputType.TYPE_NULL)
        cityInput.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the city picker in the activity's fragment container and adds it to the
                // back stack, so Back hides it again. The same instance is reused each time.
                cityPicker.setListener(this@SignUpFragment3)
                val manager = fragmentManager!!
                val fragmentTransaction = manager.beginTransaction()
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                if (!cityPicker.isAdded) fragmentTransaction.add(IdRes.fragmentContainer, cityPicker)
                fragmentTransaction.show(cityPicker)
                fragmentTransaction.addToBackStack(tag)
                fragmentTransaction.commit()
            }
        })
        countryInput.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker opens only once countries are loaded. Otherwise this tap triggers a
                // single fetch, and a later tap opens the picker.
                if (countryOptions != null && countryOptions!!.size > 0) {
                    countryPicker.setOptions(countryOptions!!)
                    countryPicker.setListener(this@SignUpFragment3)
                    val manager = fragmentManager!!
                    val fragmentTransaction = manager.beginTransaction()
                    if (!countryPicker.isAdded) fragmentTransaction.add(
                        IdRes.fragmentContainer,
                        countryPicker
                    )
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    fragmentTransaction.show(countryPicker)
                    fragmentTransaction.addToBackStack(tag)
                    fragmentTransaction.commit()
                } else {
                    // Request for the data options if they are not ready yet
                    AuthManager.INSTANCE.fetchCountries(object : AuthListener {
                        override fun onRequestResult(code: ApiCode, obj: Any?) {
                            // This is a single request with no retry. The picker only opens on a
                            // later tap, after countryOptions has been filled.
                            if (code === ApiCode.NO_ERROR) countryOptions = obj as ArrayList<TextProvider>
                        }
                    })
                }
            }
        })
        // Preset so that the default-country city rule in validateInputs applies from the start.
        // It matches the selectedCountry seeded at the end of this method.
        countryInput.setText(defaultCountry)
        dayInput.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val datePicker = DatePickerDialog(
                    requireContext(),
                    android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    datePickerListener,
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )
                val window = datePicker.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // max date is today
                datePicker.datePicker.maxDate = Date().time
                datePicker.show()
            }
        })
        setupLegalText()
        finalizeButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Because of the short-circuit below, validateInputs does not run at all when the
                // inherited context check fails.
                val validContext: Boolean = isContextValid
                if (validContext && validateInputs()) {
                    finalizeButton!!.setLoadAnimation(true)
                    setInputsClickable(false)
                    // While the request runs, the button shows its load animation and the inputs
                    // stop taking taps. Both are restored in the callback, but only if the
                    // fragment is still added.
                    SignUpApiRequest(
                        userData, activity!!, object : SignUpApiRequest.OnSignUpListener {

                            override fun onSignUpResult(
                                data: UserData,
                                error: ApiCode
                            ) {
                                // Ignore the result if the fragment is no longer added
                                if (isAdded) {
                                    finalizeButton!!.setLoadAnimation(false)
                                    setInputsClickable(true)
                                    // The result handling is posted to the UI thread, because it
                                    // touches views and may close the fragment.
                                    if (activity != null) activity!!.runOnUiThread(object : Runnable {
                                        override fun run() {
                                            when (error) {
                                                ApiCode.NO_ERROR -> {
                                                    if (activity != null) activity!!.runOnUiThread(
                                                            object :
                                                                    Runnable {
                                                                override fun run() {
                                                                    Toast.makeText(
                                                                        activity,
                                                                        resources.getText(StringIds.sign_up_success),
                                                                        Toast.LENGTH_SHORT
                                                                    )
                                                                            .show()
                                                                }
                                                            })
                                                    // On success a toast is shown and the screen closes.
                                                    closeFragment()
                                                }
                                                // This code gets the same treatment as success, with
                                                // its own toast message, and the screen also closes.
                                                ApiCode.IMAGE_NOT_UPLOADED -> {
                                                    if (activity != null) activity!!.runOnUiThread(
                                                            object :
                                                                    Runnable {
                                                                override fun run() {
                                                                    Toast.makeText(
                                                                        activity,
                                                                        resources.getText(StringIds.imageNotUploaded),
                                                                        Toast.LENGTH_SHORT
                                                                    )
                                                                            .show()
                                                                }
                                                            })
                                                    closeFragment()
                                                }

                                                // A server-side name error marks both name fields
                                                // regardless of their content.
                                                ApiCode.INVALID_NAME -> {
                                                    errorText.text = resources.getString(error.getResource())
                                                    errorText.visibility = View.VISIBLE
                                                    nameInput.setValidInput(false)
                                                    lastNameInput.setValidInput(false)
                                                }
                                                // Both email errors mark only the email field; each
                                                // shows its own message.
                                                ApiCode.INVALID_EMAIL, ApiCode.DUPLICATED_EMAIL -> {
                                                    errorText.text = resources.getString(error.getResource())
                                                    errorText.visibility = View.VISIBLE
                                                    emailInput.setValidInput(false)
                                                }
                                                else -> {
                                                    // Any other code just shows its message, with no
                                                    // field marked.
                                                    errorText.text = resources.getString(error.getResource())
                                                    errorText.visibility = View.VISIBLE
                                                }
                                            }
                                        }
                                    })
                                }
                            }
                        }).run()
                } else if (!validContext && isAdded) {
                    // Shown only when the fragment is still added, since resources needs an
                    // attached context.
                    errorText.text = resources.getString(StringIds.context_error)
                    errorText.visibility = View.VISIBLE
                }
            }
        })
        // Resetting the checkbox runs the listener above. The explicit call after it then disables
        // the button even if the state did not change.
        termsCheckBox.isChecked = false
        finalizeButton!!.updateEnabledState(false)
        facebookButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Fetches the Facebook profile for the activity and pre-fills the form only when
                // the result code is NO_ERROR. Failures are ignored silently.
                AuthManager.INSTANCE.fetchFacebookUserData(activity!!, object : AuthListener {
                    override fun onRequestResult(code: ApiCode, obj: Any?) {
                        if (code === ApiCode.NO_ERROR) fillFromFacebook(obj as FacebookUserData)
                    }
                })
            }
        })
        // Both the photo selector and the cover view open the inherited image picker.
        photoSelector.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pickCoverImage()
            }
        })

        // Each password field gets its own toggle instance.
        passwordInput.setOnTouchListener(PasswordVisibilityToggle())
        checkPasswordInput.setOnTouchListener(PasswordVisibilityToggle())
        // This default selection lets validateInputs store defaultCountryId when the user never
        // opens the picker.
        selectedCountry = CountryDataOption(defaultCountry, defaultCountryId)
        // These patterns drive each field's isValid, which validateInputs reads. The names and the
        // date use the DEFAULT pattern.
        passwordInput.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.PASSWORD))
        // Only the confirmation field receives the scroll view.
        checkPasswordInput.scrollView = scrollView
        checkPasswordInput.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.PASSWORD))
        emailInput.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.EMAIL))
        nameInput.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))
        lastNameInput.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))
        dayInput.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))
        coverView?.setOnClickListener { pickCoverImage() }
        return rootView
    }
}
