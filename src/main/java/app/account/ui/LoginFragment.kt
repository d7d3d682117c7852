/*
 * Runs a login screen. A subclass inflates its own layout and hands each widget back through the
 * abstract provide methods, which onCreateView stores in the lateinit fields before applying the
 * shared theme from LoginManager. onActivityCreated then styles the buttons, builds the legal and
 * sign-up texts, wires the listeners and picks a footer, so the provide methods must return views
 * of the inflated layout when onCreateView calls them. Each login button disables the shared
 * controls through setLoading, starts an AuthManager request and restores the controls in that
 * request's result callback. Sign-up and password recovery open as new fragments added over this
 * one, with a back-stack entry.
 */
package app.account.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.login.LoginManager
import app.account.login.R
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.AnalyticsTracker
import com.fennenex.loginccid.Backend.AuthManager
import com.fennenex.loginccid.Backend.ButtonDrawables
import com.fennenex.loginccid.Backend.IconStyle
import com.fennenex.loginccid.Backend.LoginProvider
import com.fennenex.loginccid.Backend.RegIDInput
import com.fennenex.loginccid.Backend.Validator
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Base for the login screens. Subclasses supply the layout id, the theme color and every view through the
 * provide* methods. This class binds those views once in onCreateView, then applies the theme,
 * links and listeners in onActivityCreated.
 */
abstract class LoginFragment : BaseFragment() {

    /**
     * Set to the inflated layout in onCreateView just before bindViews, so provide implementations
     * can look views up in it; reading it earlier throws UninitializedPropertyAccessException, as
     * with every lateinit field here.
     */
    protected lateinit var rootView: View
    protected lateinit var titleImageView: ImageView
    /**
     * Checked through isValid on each login click; its validation pattern is the email regex set
     * in onCreateView.
     */
    protected lateinit var emailEditTextView: CustomInputText
    protected lateinit var passwordEditTextView: CustomInputText

    /**
     * Gets the theme's primary and secondary colors as its ripple background, unlike the provider
     * buttons, which use fixed color resources.
     */
    protected lateinit var defaultLoginButton: CustomLoadButton
    protected lateinit var recoverPasswordTextView: TextView

    /**
     * Each provider has a label view and a button; the label is hidden while that provider's
     * request runs and shown again in its callback.
     */
    protected lateinit var facebookLoginTextView: TextView
    protected lateinit var facebookLoginButton: CustomLoadButton

    protected lateinit var googleLoginTextView: TextView
    protected lateinit var googleLoginButton: CustomLoadButton

    protected lateinit var appleLoginTextView: TextView
    protected lateinit var appleLoginButton: CustomLoadButton

    /**
     * Holds a two-part spanned text built by setupSignUpText, and opens the sign-up fragment when
     * clicked.
     */
    protected lateinit var signUpButton: TextView
    /**
     * Starts INVISIBLE and is only changed through setTextWithVisibility, so it keeps its layout
     * space when hidden.
     */
    protected lateinit var errorTextView: TextView
    protected lateinit var backgroundView: View
    protected lateinit var exitButton: ImageView
    protected lateinit var termsTextView: TextView
    /**
     * Exactly one of this and footerOldImages is visible after updateFooterVisibility; the other
     * is GONE.
     */
    protected lateinit var footerImage: LinearLayout
    protected lateinit var footerOldImages: LinearLayout

    /**
     * Last sign-up fragment added by this screen; it is replaced on each sign-up click and
     * receives forwarded permission results while added.
     */
    private var signUpFragment: SignUpFragment3? = null
    /**
     * Last recovery fragment added by this screen; it is removed and replaced on each recovery
     * click.
     */
    private var recoverPasswordFragment: EmailFragment? = null
    /**
     * Emptied by clearViewCache when the view is destroyed; the null check there covers the case
     * where it was never created.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Each provide method is called exactly once, from bindViews during onCreateView, after
     * rootView holds the inflated layout.
     */
    abstract fun provideTitleImageView(): ImageView
    abstract fun provideEmailEditText(): CustomInputText
    abstract fun providePasswordEditText(): CustomInputText
    abstract fun provideDefaultLoginButton(): CustomLoadButton
    abstract fun provideRecoverPasswordTextView(): TextView
    abstract fun provideFacebookLoginTextView(): TextView
    abstract fun provideFacebookLoginButton(): CustomLoadButton
    abstract fun provideGoogleLoginTextView(): TextView
    abstract fun provideGoogleLoginButton(): CustomLoadButton
    abstract fun provideAppleLoginTextView(): TextView
    abstract fun provideAppleLoginButton(): CustomLoadButton
    abstract fun provideSignUpButton(): TextView
    abstract fun provideErrorTextView(): TextView
    abstract fun provideBackgroundView(): View
    abstract fun provideExitButton(): ImageView
    abstract fun provideTermsTextView(): TextView
    abstract fun provideFooterImage(): LinearLayout
    abstract fun provideFooterOldImages(): LinearLayout
    /**
     * Receives the application context; the result colors the status bar in onActivityCreated.
     */
    abstract fun getThemeColor(context: Context): Int
    /**
     * Inflated in onCreateView with attachToRoot false.
     */
    abstract fun getLayoutId(): Int

    /**
     * The require accessors just return the bound fields, so they throw like the lateinit fields
     * if called before onCreateView has run.
     */
    protected fun requireRootView(): View {
        return this.rootView
    }

    protected fun requireEmailEditText(): CustomInputText {
        return this.emailEditTextView
    }

    protected fun requirePasswordEditText(): CustomInputText {
        return this.passwordEditTextView
    }

    protected fun requireErrorTextView(): TextView {
        return this.errorTextView
    }

    protected fun requireDefaultLoginButton(): CustomLoadButton {
        return this.defaultLoginButton
    }

    protected fun requireGoogleLoginButton(): CustomLoadButton {
        return this.googleLoginButton
    }

    protected fun requireFacebookLoginButton(): CustomLoadButton {
        return this.facebookLoginButton
    }

    protected fun requireAppleLoginButton(): CustomLoadButton {
        return this.appleLoginButton
    }

    protected fun requireGoogleLoginTextView(): TextView {
        return this.googleLoginTextView
    }

    protected fun requireFacebookLoginTextView(): TextView {
        return this.facebookLoginTextView
    }

    protected fun requireAppleLoginTextView(): TextView {
        return this.appleLoginTextView
    }

    /**
     * Runs after onCreateView, so every field is bound when these steps read them. Throws
     * IllegalStateException when LoginManager has no theme.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val theme: IconStyle =
            LoginManager.getInstance().theme ?: throw IllegalStateException("theme is null")
        // Tracked on every call, so a recreated activity records the event again.
        AnalyticsTracker.INSTANCE.trackLogin()
        // The application context, not the activity, is passed to getThemeColor, setupSignUpText
        // and updateFooterVisibility.
        val applicationContext: Context = requireActivity().getApplicationContext()
        setStatusBarColor(getThemeColor(applicationContext))
        setupTermsLinks()
        setupSignUpText(applicationContext, theme)
        applyThemeColors(theme)
        setupClickListeners()
        updateFooterVisibility(applicationContext)
    }

    /**
     * Keeps the controls' clickability and the button's spinner in step. Callers pass true before
     * a request and false in its result callback, so the shared controls stay unclickable until
     * the result arrives.
     */
    fun setLoading(loading: Boolean, button: CustomLoadButton) {
        setButtonsClickable(!loading)
        button.setLoadAnimation(loading)
    }

    /**
     * Posts the change to the view's message queue, so it runs on the UI thread after pending work
     * and may be called from request callbacks. A null message keeps the text already shown. For
     * example, hiding and then showing a provider label with null restores its original text.
     * Hiding uses INVISIBLE, so the layout does not shift.
     */
    fun setTextWithVisibility(visibility: Boolean, text: TextView, message: String?) {
        text.post {
            if (visibility) {
                if (message != null) {
                    text.text = message
                }
                text.visibility = View.VISIBLE
            } else {
                text.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Copies every provide result into its field in a fixed order; all other methods depend on
     * this having run first.
     */
    private fun bindViews() {
        this.titleImageView = provideTitleImageView()
        this.emailEditTextView = provideEmailEditText()
        this.passwordEditTextView = providePasswordEditText()
        this.defaultLoginButton = provideDefaultLoginButton()
        this.recoverPasswordTextView = provideRecoverPasswordTextView()
        this.facebookLoginTextView = provideFacebookLoginTextView()
        this.facebookLoginButton = provideFacebookLoginButton()
        this.googleLoginTextView = provideGoogleLoginTextView()
        this.googleLoginButton = provideGoogleLoginButton()
        this.appleLoginTextView = provideAppleLoginTextView()
        this.appleLoginButton = provideAppleLoginButton()
        this.signUpButton = provideSignUpButton()
        this.errorTextView = provideErrorTextView()
        this.backgroundView = provideBackgroundView()
        this.exitButton = provideExitButton()
        this.termsTextView = provideTermsTextView()
        this.footerImage = provideFooterImage()
        this.footerOldImages = provideFooterOldImages()
    }

    /**
     * The same corner radius rounds all six backgrounds. Only the email login button uses the
     * theme's colors; the others take color resources resolved in setGradientBackground.
     */
    private fun applyThemeColors(theme: IconStyle) {
        // getDimensionPixelSize rounds the dimension to whole pixels before it is converted to
        // Float.
        val cornerRadius: Float = resources.getDimensionPixelSize(R.dimen.button_corner_radius).toFloat()
        this.defaultLoginButton.setBackground(
            ButtonDrawables.INSTANCE.createRippleDrawable(
                theme.getPrimaryColor(),
                theme.getSecondaryColor(),
                cornerRadius
            )
        )
        setGradientBackground(
            this.facebookLoginButton,
            R.color.facebook_button_background,
            R.color.facebook_button_ripple,
            cornerRadius
        )
        setGradientBackground(
            this.googleLoginButton,
            R.color.google_button_background,
            R.color.google_button_ripple,
            cornerRadius
        )
        setGradientBackground(
            this.appleLoginButton,
            R.color.apple_button_background,
            R.color.button_ripple,
            cornerRadius
        )
        setGradientBackground(
            this.signUpButton,
            R.color.text_button_background,
            R.color.button_ripple,
            cornerRadius
        )
        setGradientBackground(
            this.recoverPasswordTextView,
            R.color.text_button_background,
            R.color.button_ripple,
            cornerRadius
        )
    }

    /**
     * Resolves both color resource ids against the fragment's context and passes the ints in order
     * to createRippleDrawable. Callers pass a background color resource first and a ripple color
     * resource second.
     */
    private fun setGradientBackground(
        view: View,
        topColor: Int,
        bottomColor: Int,
        cornerRadius: Float
    ) {
        // requireContext throws if the fragment is detached; this method runs only from
        // onActivityCreated, while the fragment is attached.
        val context: Context = requireContext()
        val topColorInt: Int =
            ContextCompat.getColor(context, topColor)
        val bottomColorInt: Int =
            ContextCompat.getColor(context, bottomColor)
        view.setBackground(
            ButtonDrawables.INSTANCE.createRippleDrawable(
                topColorInt,
                bottomColorInt,
                cornerRadius
            )
        )
    }

    private fun setupTermsLinks() {
        val privacyPolicy: String = resources.getString(R.string.privacy_policy)
        val termsOfUse: String = resources.getString(R.string.terms_of_use)
        // The legal format string receives the terms label first and the policy label, followed by
        // a space, second.
        val termsText: String = String.format(
            resources.getString(R.string.legal_decription),
            termsOfUse,
            "$privacyPolicy "
        )
        this.termsTextView.text = termsText
        // Without LinkMovementMethod the link spans added below would be drawn but would not react
        // to taps.
        this.termsTextView.movementMethod = LinkMovementMethod.getInstance()
        val loginManager: LoginManager = LoginManager.getInstance()
        // With a privacy policy URL, terms and policy get separate links;
        // otherwise the whole span from terms to policy links to the terms URL.
        val hasPrivacyPolicyUrl: Boolean = loginManager.privacyPolicyUrl != null
        if (hasPrivacyPolicyUrl) {
            // The terms label itself is the pattern, so each occurrence of that label in the legal
            // text becomes a link.
            val termsPattern: Pattern = Pattern.compile(termsOfUse)
            val termsUrl: String = loginManager.termsUrl
            // EmptyUrlFilter drops the matched text, so each link's target is exactly the URL
            // passed in the scheme position, here termsUrl.
            Linkify.addLinks(
                this.termsTextView,
                termsPattern,
                termsUrl,
                null,
                EmptyUrlFilter
            )
        }
        // Example: with no policy URL, the greedy pattern matches from the first terms label
        // through the last policy label on the same line, and that single span links to termsUrl.
        val policyPattern: Pattern =
            if (hasPrivacyPolicyUrl) Pattern.compile(privacyPolicy) else Pattern.compile(
                termsOfUse + ".*" + privacyPolicy
            )
        // The URL is chosen by the same flag as the pattern, so the policy URL is only used when
        // it is non-null.
        Linkify.addLinks(
            this.termsTextView,
            policyPattern,
            if (hasPrivacyPolicyUrl) loginManager.privacyPolicyUrl else loginManager.termsUrl,
            null,
            EmptyUrlFilter
        )
    }

    /**
     * Builds the label from two spans: the question in a fixed resource color, then the action
     * text in the theme's primary color and bold, appended after it.
     */
    private fun setupSignUpText(context: Context, theme: IconStyle) {
        val questionText = SpannableString(resources.getString(R.string.sign_up_question))
        // The span covers the whole string and does not
        // grow when text is inserted at its edges.
        questionText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.sign_up_question_text)
            ),
            0,
            questionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.signUpButton.text = questionText
        val actionText = SpannableString(
            resources.getString(R.string.sign_up_action)
        )
        // Both spans on the action text cover its full length, so the whole action text is colored
        // and bold.
        actionText.setSpan(
            ForegroundColorSpan(theme.getPrimaryColor()),
            0, actionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        actionText.setSpan(StyleSpan(Typeface.BOLD), 0, actionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // append adds the spanned action text after the question and keeps its spans.
        this.signUpButton.append(actionText)
    }

    /**
     * Covers the email and password fields and the Google, Facebook, default login, sign-up and
     * recovery controls. The exit button and the Apple button are not changed here.
     */
    private fun setButtonsClickable(clickable: Boolean) {
        this.googleLoginButton.isClickable = clickable
        this.facebookLoginButton.isClickable = clickable
        this.signUpButton.isClickable = clickable
        this.recoverPasswordTextView.isClickable = clickable
        this.defaultLoginButton.isClickable = clickable
        this.passwordEditTextView.isClickable = clickable
        this.emailEditTextView.isClickable = clickable
    }

    private fun setupClickListeners() {
        // Exit is wired without an isContextValid check and is not disabled by setLoading, so it
        // can finish the activity while a request is running.
        this.exitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishActivity()
            }
        })
        this.defaultLoginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Any earlier error is hidden first, so each click starts from a blank error line.
                setTextWithVisibility(false, requireErrorTextView(), null)
                // When isContextValid returns false, the click only shows a short toast and no
                // request starts.
                if (isContextValid()) {
                    // Email is checked before password. With both invalid, only the email error is
                    // shown and the password field keeps its previous state.
                    if (!requireEmailEditText().isValid) {
                        val returnCode: ApiCode = ApiCode.INVALID_EMAIL
                        requireEmailEditText().setValidInput(false)
                        setTextWithVisibility(
                            true,
                            requireErrorTextView(),
                            resources.getString(returnCode.getResource())
                        )
                        return
                    }
                    if (!requirePasswordEditText().isValid) {
                        val returnCode: ApiCode = ApiCode.INVALID_PASSWORD
                        requirePasswordEditText().setValidInput(false)
                        setTextWithVisibility(
                            true,
                            requireErrorTextView(),
                            resources.getString(returnCode.getResource())
                        )
                        return
                    }
                    // Both fields are marked valid before the request, which clears any error
                    // state left from an earlier attempt.
                    requireEmailEditText().setValidInput(true)
                    requirePasswordEditText().setValidInput(true)
                    setLoading(true, requireDefaultLoginButton())
                    // The field texts are read at click time and passed to the request as plain
                    // strings.
                    AuthManager.INSTANCE.loginWithEmail(
                        requireEmailEditText().getText().toString(),
                        requirePasswordEditText().getText().toString(),
                        object : AuthManager.AuthListener {
                            override fun onRequestResult(code: ApiCode, result: Any?) {
                                // The result can arrive after the fragment is removed. Returning
                                // early avoids calling getResources, which throws on a detached
                                // fragment.
                                if (!isAdded()) {
                                    return
                                }
                                setLoading(false, requireDefaultLoginButton())
                                // Shows the code's message for every result except NO_ERROR and
                                // hides it on success.
                                setTextWithVisibility(
                                    code != ApiCode.NO_ERROR,
                                    requireErrorTextView(),
                                    resources.getString(code.getResource())
                                )
                                // NO_ERROR and UNAUTHORIZED return from their branches. Every
                                // other code sets the field flags and then reaches the final call
                                // below, which shows the message again.
                                when (code) {
                                    ApiCode.NO_ERROR -> {
                                        requirePasswordEditText().setValidInput(true)
                                        requireEmailEditText().setValidInput(true)
                                        return
                                    }
                                    ApiCode.CONNECT_ERROR -> {
                                        requirePasswordEditText().setValidInput(true)
                                        requireEmailEditText().setValidInput(true)
                                    }
                                    // Example: DUPLICATED_EMAIL flags only the email field, leaves
                                    // the password marked valid and shows the code's message.
                                    ApiCode.DUPLICATED_EMAIL,
                                    ApiCode.INVALID_EMAIL -> {
                                        requireEmailEditText().setValidInput(false)
                                        requirePasswordEditText().setValidInput(true)
                                    }
                                    // Only the password field is flagged, on the UI thread through
                                    // runOnUiThread. The email field keeps the valid state set
                                    // before the request.
                                    ApiCode.UNAUTHORIZED -> {
                                        val activity: Activity? = getActivity()
                                        if (activity != null) {
                                            activity.runOnUiThread(object : Runnable {
                                                override fun run() {
                                                    requirePasswordEditText().setValidInput(false)
                                                    setTextWithVisibility(
                                                        true,
                                                        requireErrorTextView(),
                                                        resources.getString(code.getResource())
                                                    )
                                                }
                                            })
                                        }
                                        return
                                    }
                                    else -> {
                                        // Any code not listed above flags both fields as invalid.
                                        requirePasswordEditText().setValidInput(false)
                                        requireEmailEditText().setValidInput(false)
                                    }
                                }

                                setTextWithVisibility(
                                    true,
                                    requireErrorTextView(),
                                    resources.getString(code.getResource())
                                )
                            }
                        })
                    return
                } else {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.action_unavailable),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
        })
        // The recovery transaction removes the recovery fragment this screen added before, adds a
        // new EmailFragment to R.id.fragment_container, hides this fragment and records the
        // transaction under this fragment's tag. Pressing Back pops the transaction, which brings
        // this screen back.
        this.recoverPasswordTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isContextValid()) {
                    val transaction: FragmentTransaction =
                        getFragmentManager()!!.beginTransaction()
                    // The previous instance is removed in the same transaction that adds the new
                    // one.
                    if (recoverPasswordFragment != null) {
                        transaction.remove(recoverPasswordFragment!!)
                    }
                    recoverPasswordFragment = EmailFragment()
                    transaction.add(R.id.fragment_container, recoverPasswordFragment!!)
                    transaction.hide(this@LoginFragment)
                    transaction.addToBackStack(getTag())
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    transaction.show(recoverPasswordFragment!!)
                    transaction.commit()
                    return
                } else {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.action_unavailable),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
        })
        // Each provider setup decides whether its button is visible and installs its own listener
        // only when it is visible.
        setupAppleLoginButton()
        setupFacebookLoginButton()
        setupGoogleLoginButton()
        // Uses the same transaction steps as recovery, but without an isContextValid check.
        this.signUpButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val transaction: FragmentTransaction =
                    getFragmentManager()!!.beginTransaction()
                if (signUpFragment != null) {
                    transaction.remove(signUpFragment!!)
                }
                signUpFragment = SignUpFragment3()
                transaction.add(R.id.fragment_container, signUpFragment!!)
                transaction.hide(this@LoginFragment)
                transaction.addToBackStack(getTag())
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                transaction.show(signUpFragment!!)
                transaction.commit()
            }
        })
    }

    /**
     * Example: if the app's package name equals the second footer package string, footerImage
     * becomes VISIBLE and footerOldImages GONE. Any package not in the three strings gets the
     * reverse.
     */
    private fun updateFooterVisibility(context: Context) {
        val packageName: String = context.getPackageName()
        // Apps whose package is listed here show the single footer image
        val smallPackages: Array<String> = arrayOf<String>(
            resources.getString(R.string.first_footer_package),
            resources.getString(R.string.second_footer_package),
            resources.getString(R.string.third_footer_package)
        )
        // Exactly one footer is visible, and the hidden
        // footer takes no space.
        val isSmallFooter: Boolean = smallPackages.contains(packageName)
        // GONE rather than INVISIBLE, so the hidden footer takes no space.
        footerOldImages.setVisibility(if (isSmallFooter) View.GONE else View.VISIBLE)
        footerImage.setVisibility(if (isSmallFooter) View.VISIBLE else View.GONE)
    }

    /**
     * The annotation covers supportBackgroundTintList, which AppCompat marks as restricted API.
     */
    @SuppressLint("RestrictedApi")
    private fun applyBackground(backgroundDrawable: Drawable) {
        this.backgroundView.setBackground(backgroundDrawable)
        val context: Context = requireContext()
        // A null registration input skips the tint, leaving only the background set above.
        val input: RegIDInput? = LoginManager.getInstance().regIdInput
        if (input != null && input.appProvider == LoginProvider.CIFRACLUB) {
            Log.d(TAG, "Setting background color for app of group Example Music")
            // The cast is guarded by the is check. Any other view type keeps its untinted
            // background even for the matching provider.
            if (this.backgroundView is AppCompatImageView) {
                val imageView: AppCompatImageView = this.backgroundView as AppCompatImageView
                imageView.supportBackgroundTintList =
                    ContextCompat.getColorStateList(
                        context,
                        R.color.group_background_tint
                    )
            }
        }
    }

    /**
     * Apple login is offered only when the configured client id is non-empty. Otherwise the button
     * is GONE and gets no listener.
     */
    private fun setupAppleLoginButton() {
        val appleEnabled: Boolean =
            LoginManager.getInstance().appleClientId.isNotEmpty()
        if (appleEnabled) {
            this.appleLoginButton.setVisibility(View.VISIBLE)
            this.appleLoginButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!isContextValid()) {
                            Toast
                                .makeText(
                                    activity,
                                    resources.getString(R.string.action_unavailable),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                            return
                        }
                        // The spinner starts and both the error line and the Apple label are
                        // hidden before the request begins.
                        setLoading(
                            true,
                            requireAppleLoginButton()
                        )
                        setTextWithVisibility(
                            false,
                            requireErrorTextView(),
                            null
                        )
                        setTextWithVisibility(
                            false,
                            requireAppleLoginTextView(),
                            null
                        )
                        val fragmentManager: FragmentManager? =
                            getFragmentManager()
                        if (fragmentManager != null) {
                            // The callback shows a toast for any code other than NO_ERROR, then
                            // stops the spinner and shows the Apple label again.
                            AuthManager.INSTANCE.loginWithApple(
                                fragmentManager,
                                object : AuthManager.AuthListener {
                                    override fun onRequestResult(code: ApiCode, result: Any?) {
                                        if (code !== ApiCode.NO_ERROR) {
                                            Toast
                                                .makeText(
                                                    activity,
                                                    resources.getText(code.getResource()),
                                                    Toast.LENGTH_SHORT
                                                )
                                                .show()
                                        }
                                        setLoading(
                                            false,
                                            requireAppleLoginButton()
                                        )
                                        // With a null message, the label keeps its text and is
                                        // only made visible again.
                                        setTextWithVisibility(
                                            true,
                                            requireAppleLoginTextView(),
                                            null
                                        )
                                    }
                                })
                        }
                    }
                })
        } else {
            this.appleLoginButton.visibility = View.GONE
        }
    }

    /**
     * The Facebook button is shown only when LoginManager reports Facebook login enabled. Its flow
     * matches the Apple button, but the request takes the hosting activity instead of a fragment
     * manager.
     */
    private fun setupFacebookLoginButton() {
        if (LoginManager.getInstance().isFacebookLoginEnabled) {
            this.facebookLoginButton.setVisibility(View.VISIBLE)
            this.facebookLoginButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!isContextValid()) {
                            Toast
                                .makeText(
                                    activity,
                                    resources.getString(R.string.action_unavailable),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                            return
                        }
                        setLoading(
                            true,
                            requireFacebookLoginButton()
                        )
                        setTextWithVisibility(
                            false,
                            requireErrorTextView(),
                            null
                        )
                        setTextWithVisibility(
                            false,
                            requireFacebookLoginTextView(),
                            null
                        )
                        val activity: FragmentActivity? = getActivity()
                        if (activity != null) {
                            AuthManager.INSTANCE.loginWithFacebook(
                                activity,
                                object : AuthManager.AuthListener {
                                    override fun onRequestResult(
                                        code: ApiCode,
                                        result: Any?
                                    ) {
                                        // A result that arrives after this fragment is removed is
                                        // ignored, before any toast or view update.
                                        if (!isAdded()) {
                                            return
                                        }
                                        if (code !== ApiCode.NO_ERROR) {
                                            Toast
                                                .makeText(
                                                    getActivity(),
                                                    getResources().getText(code.getResource()),
                                                    Toast.LENGTH_SHORT
                                                )
                                                .show()
                                        }
                                        setLoading(
                                            false,
                                            requireFacebookLoginButton()
                                        )
                                        setTextWithVisibility(
                                            true,
                                            requireFacebookLoginTextView(),
                                            null
                                        )
                                    }
                                })
                        }
                    }
                })
        } else {
            this.facebookLoginButton.setVisibility(View.GONE)
        }
    }

    /**
     * Shown only when LoginManager's isLoginEnabled flag is true; otherwise the button is GONE and
     * has no listener.
     */
    private fun setupGoogleLoginButton() {
        if (LoginManager.getInstance().isLoginEnabled) {
            this.googleLoginButton.setVisibility(View.VISIBLE)
            this.googleLoginButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!isContextValid()) {
                            Toast
                                .makeText(
                                    activity,
                                    resources.getString(R.string.action_unavailable),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                            return
                        }
                        setLoading(
                            true,
                            requireGoogleLoginButton()
                        )
                        setTextWithVisibility(
                            false,
                            requireErrorTextView(),
                            null
                        )
                        setTextWithVisibility(
                            false,
                            requireGoogleLoginTextView(),
                            null
                        )
                        val activity: FragmentActivity? = getActivity()
                        if (activity != null) {
                            AuthManager.INSTANCE.loginWithGoogle(
                                activity,
                                object : AuthManager.AuthListener {
                                    override fun onRequestResult(
                                        code: ApiCode,
                                        result: Any?
                                    ) {
                                        // Same guard as the Facebook callback: a result for a
                                        // removed fragment changes nothing.
                                        if (!isAdded()) {
                                            return
                                        }
                                        if (code !== ApiCode.NO_ERROR) {
                                            Toast
                                                .makeText(
                                                    getActivity(),
                                                    getResources().getText(code.getResource()),
                                                    Toast.LENGTH_SHORT
                                                )
                                                .show()
                                        }
                                        setLoading(
                                            false,
                                            requireGoogleLoginButton()
                                        )
                                        setTextWithVisibility(
                                            true,
                                            requireGoogleLoginTextView(),
                                            null
                                        )
                                    }
                                })
                        }
                    }
                })
        } else {
            this.googleLoginButton.setVisibility(View.GONE)
        }
    }

    /**
     * Inflates the subclass layout, binds the views, then applies the theme's icon, background and
     * primary color. Throws IllegalStateException when LoginManager has no theme.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val iconStyle: IconStyle =
            LoginManager.getInstance().theme ?: throw IllegalStateException("theme is null")
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val inflatedView: View = inflater.inflate(getLayoutId(), container, false)
        this.rootView = inflatedView
        bindViews()
        // The error line starts INVISIBLE, so it reserves its space until setTextWithVisibility
        // shows a message.
        requireErrorTextView().setVisibility(View.INVISIBLE)
        this.backgroundView.background = iconStyle.getBackground()
        recoverPasswordTextView.setTextColor(iconStyle.getPrimaryColor())
        titleImageView.setImageDrawable(iconStyle.getIcon())
        // The email field's pattern comes from Validator's EMAIL input type.
        requireEmailEditText().setPatternRegex(
            Validator.getInstance()
                .getPattern(Validator.InputType.EMAIL)
        )
        // Both fields drop focus, so neither starts focused when the screen appears.
        requirePasswordEditText().clearFocus()
        requireEmailEditText().clearFocus()
        // applyBackground sets the same drawable on backgroundView and may also tint it.
        applyBackground(iconStyle.getBackground())
        return this.rootView
    }

    /**
     * The view cache is emptied after the base class tears down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Safe to call when the cache was never created; a null cache is skipped.
     */
    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }


    /**
     * Permission results that reach this fragment are also passed on to the sign-up fragment, but
     * only while that fragment is added.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (signUpFragment != null && signUpFragment!!.isAdded) {
            signUpFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns no text to append, so Linkify uses the URL given in the scheme position as the whole
     * link target.
     */
    private object EmptyUrlFilter : Linkify.TransformFilter {
        override fun transformUrl(match: Matcher?, url: String?) = ""
    }
    companion object {
        /**
         * Exposes the private TAG for code outside this class.
         */
        val logTag: String?
            get() {
                return Companion.TAG
            }

        /**
         * Built from the base class, so subclasses also log under the value LoginFragment.
         */
        private val TAG: String = LoginFragment::class.java.simpleName


    }
}
