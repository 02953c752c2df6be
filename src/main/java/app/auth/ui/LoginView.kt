/*
 * Collects an email and a password for sign-in inside the animated onboarding layout. On attach
 * the scene plays to its expanded end and the keyboard opens. Continue, or Done on the password
 * field, locks the form and passes both texts and an AuthEventHandler to loginCallback. Moving to
 * a non-null state plays the scene back to its start first, while a null target goes straight to
 * navigate.
 */
package app.auth.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import app.analytics.events.auth.ForgotPasswordTapped
import app.auth.service.AuthService
import app.challenges.hideKeyboard
import app.challenges.showKeyboard
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import app.start.onboarding.OnboardingState
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.LoginViewBinding
import com.dailyburn.fasting.tracker.R
import timber.log.Timber

class LoginView(
    context: Context,
    private val loginCallback: (String, String, (AuthService.LoginResult) -> Unit) -> Unit,
    val navigate: (OnboardingState?) -> Unit,
    root: Boolean,
    val authResultCallback: (AuthResult) -> Unit,

    ) : WelcomeMotionLayout<LoginViewBinding>(context) {
    /**
     * Hides the keyboard from whichever field has focus, checking email first, and passes onEnd
     * on. With neither field focused it runs onEnd directly, or does nothing if onEnd is null.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        when {
            viewBinding.etEmail.hasFocus() -> viewBinding.etEmail.hideKeyboard(onEnd)
            viewBinding.etPassword.hasFocus() -> viewBinding.etPassword.hideKeyboard(onEnd)
            onEnd != null -> onEnd()
        }
    }

    private val viewBindingLazy = lazy(LazyThreadSafetyMode.NONE) { LoginViewBinding.inflate(LayoutInflater.from(context), this) }
    override val viewBinding: LoginViewBinding by viewBindingLazy
    override val mountainsState: MountainsState = MountainsState.Normal
    override val showFlower: Boolean = true
    override val allowSkip: Boolean
        get() = false
    override val allowBack: Boolean
        get() = false
    override val showProgress: Boolean
        get() = false
    /**
     * A non-root login goes back to the welcome state. A root one yields null, so its back button
     * calls navigate(null) without animating.
     */
    override val overrideBackPressState: OnboardingState? = if (!root) OnboardingState.WelcomeState else null


    init {
        loadLayoutDescription(R.xml.login_scene)
        setTransition(R.id.login_collapse, R.id.login_expand)

        viewBinding.backButton.setOnClickListener {
            navigateTo(overrideBackPressState)
        }

        viewBinding.forgotPasswordText.setOnClickListener {
            // The forgot-password link targets FinishedState and logs its analytics event after
            // the collapse has started.
            navigateTo(OnboardingState.FinishedState)
            val event = ForgotPasswordTapped
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }

        viewBinding.btnContinue.setOnClickListener {
            submit()
        }

        viewBinding.etPassword.setOnEditorActionListener { _, imeOptions, _ ->
            if (imeOptions == EditorInfo.IME_ACTION_DONE) {
                submit()
            }

            // Returning false keeps the Done action unconsumed, so the default editor handling
            // still follows.
            false
        }

        // Typing in a field clears only that field's own error.
        viewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.tilEmail.error = null
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        viewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.tilPassword.error = null
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun navigateTo(state: OnboardingState?) {
        if (state != null) {
            // Hides the keyboard with no follow-up action. The move to state is left to an
            // EventForwarder, installed as endCallback before progress is sent back toward 0.
            setOnEnd(null)
            endCallback = EventForwarder(this@LoginView, state)
            setProgress(0f)
        } else {
            navigate(state)
        }
    }

    private fun submit() {
        setAllowInteraction(false)
        // Both texts are passed exactly as typed, with no trimming or validation here.
        loginCallback(viewBinding.etEmail.text.toString(), viewBinding.etPassword.text.toString(), AuthEventHandler(this@LoginView))
    }

    /**
     * Also disables the terms text, and swaps the button label for a progress span while the form
     * is locked.
     */
    fun setAllowInteraction(value: Boolean) {
        viewBinding.btnContinue.isEnabled = value
        viewBinding.etEmail.isEnabled = value
        viewBinding.etPassword.isEnabled = value
        viewBinding.tvTerms.isEnabled = value
        when {
            value -> viewBinding.btnContinue.removeProgressSpan()
            else -> viewBinding.btnContinue.addProgressSpan()
        }
    }

    override fun onKeyboardVisibilityChanged(hasKeyboard: Boolean) {
        // Using INVISIBLE rather than GONE keeps the title's space, so the layout does not shift
        // when the keyboard opens or closes.
        viewBinding.tvLoginTitle.visibility = if (hasKeyboard) View.INVISIBLE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        endCallback = { viewBinding.etEmail.showKeyboard() }
        setProgress(1f)
    }

}
