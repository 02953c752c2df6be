/*
 * Asks for an email to reset a password inside the animated onboarding layout. On attach the scene
 * plays to its expanded end and the keyboard opens. The continue button or the keyboard's Done
 * action logs an analytics event, locks the form and hands the email, with a LoginResultHandler
 * built on this view, to instructionsCallback.
 */
package app.auth.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import app.analytics.events.auth.ResetPasswordTapped
import app.auth.service.AuthService
import app.challenges.hideKeyboard
import app.challenges.showKeyboard
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import app.start.onboarding.OnboardingState
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.ForgotPasswordViewBinding
import com.dailyburn.fasting.tracker.R
import timber.log.Timber

class ForgotPasswordView(
    context: Context,
    private val instructionsCallback: (String, (AuthService.ResetResult) -> Unit) -> Unit,
    val navigate: (OnboardingState) -> Unit,
    val authResultCallback: (AuthResult) -> Unit,
) : WelcomeMotionLayout<ForgotPasswordViewBinding>(context) {

    override val allowSkip: Boolean
        get() = false
    override val allowBack: Boolean
        get() = false
    override val showProgress: Boolean
        get() = false
    /**
     * A back press goes to the login-only state, the same target as the on-screen back button.
     */
    override val overrideBackPressState: OnboardingState? = OnboardingState.ShowOnlyLoginState

    /**
     * If the email field has focus, hides the keyboard first and hands onEnd to hideKeyboard.
     * Otherwise it runs onEnd at once, and does nothing when onEnd is null.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        when {
            viewBinding.etEmail.hasFocus() -> viewBinding.etEmail.hideKeyboard(onEnd)
            onEnd != null -> onEnd()
        }
    }

    /**
     * Inflated on first access with no locking, so it is meant for main-thread use; the init block
     * triggers it.
     */
    private val viewBindingLazy = lazy(LazyThreadSafetyMode.NONE) { ForgotPasswordViewBinding.inflate(LayoutInflater.from(context), this) }
    override val viewBinding: ForgotPasswordViewBinding by viewBindingLazy
    override val mountainsState: MountainsState = MountainsState.Normal
    override val showFlower: Boolean = true

    init {
        loadLayoutDescription(R.xml.forgot_passowrd_scene)
        setTransition(R.id.pass_collapse, R.id.pass_expand)

        viewBinding.btnBack.setOnClickListener {
            // Passing null only hides the keyboard; the move to the login state is left to
            // endCallback, which is set before progress goes back to 0.
            setOnEnd(null)
            endCallback = { navigate(OnboardingState.ShowOnlyLoginState) }
            setProgress(0f)
        }

        viewBinding.etEmail.setOnEditorActionListener { _, imeOptions, _ ->
            if (imeOptions == EditorInfo.IME_ACTION_DONE) {
                submitForgotPassword()
            }

            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            false
        }

        viewBinding.btnContinue.setOnClickListener {
            submitForgotPassword()
        }

        viewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.tilEmail.error = null
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun submitForgotPassword() {

        val event = ResetPasswordTapped
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)

        // Disables the field and button and puts a progress span on the button so a second request
        // cannot be sent; calling setAllowInteraction(true) unlocks the form again.
        setAllowInteraction(false)
        instructionsCallback(viewBinding.etEmail.text.toString(), LoginResultHandler(this))
    }

    fun setAllowInteraction(interaction: Boolean) {
        viewBinding.etEmail.isEnabled = interaction
        viewBinding.btnContinue.isEnabled = interaction
        when {
            interaction -> viewBinding.btnContinue.removeProgressSpan()
            else -> viewBinding.btnContinue.addProgressSpan()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        endCallback = { viewBinding.etEmail.showKeyboard() }
        setProgress(1f)
    }

    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }
}
