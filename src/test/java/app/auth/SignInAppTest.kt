package app.auth

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.FrameClock
import com.brivirel.fasting.tracker.LoopbackAppTest
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.ManifestProvidersRunner
import com.brivirel.fasting.tracker.assertShownWide
import com.brivirel.fasting.tracker.drawScreen
import com.brivirel.fasting.tracker.start.WelcomeFragment
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import com.brivirel.fasting.tracker.waitForFrames
import com.dailyburn.fasting.tracker.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import signin.stub.SignInStubServer

/**
 * Sign-in from the welcome screen's "I already have an account", which the served config switches
 * on, against the sign-in stand-in (stubs/): an empty e-mail and a wrong password are refused with
 * their messages; "Forgot password?" opens the reset screen, which sends an unknown address and the
 * account's to the stand-in and shows what it answers; back on the login form the right password
 * signs the user in and stores the token, and logging out clears it. The login and reset screens
 * are drawn to target/login.png and target/reset.png.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FrameClock::class])
class SignInAppTest : LoopbackAppTest() {

    private val server = SignInStubServer().addAccount("demo@example.com", "demo").start()

    @After
    fun stopSignIn() = server.stop()

    @Test
    fun logsInFromTheWelcomeScreenAndOut() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Frames run only when the clock moves: the button's spinner would otherwise redraw
        // endlessly while a request is out.
        ShadowChoreographer.setPaused(true)
        fun waitFor(condition: () -> Boolean) = waitForFrames(activity, condition)
        waitFor { activity.findViewById<View>(R.id.btnLogin)?.isShown == true }
        val welcome = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<WelcomeFragment>().single()
        fun step() = (welcome.view as ViewGroup).children.last { it is WelcomeMotionLayout<*> }
        fun <T : View> find(id: Int): T = step().findViewById<T>(id)!!
        fun dialogTitle(dialog: Dialog) = dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString()
        /** Does [action], then waits for the dialog that answers it. */
        fun answer(action: () -> Unit): Dialog {
            val before = ShadowDialog.getLatestDialog()
            action()
            waitFor { ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog()?.isShowing == true }
            return ShadowDialog.getLatestDialog()
        }

        find<View>(R.id.btnLogin).performClick()
        // The form is drawn once its terms line has turned its markers into links.
        waitFor { step().findViewById<TextView>(R.id.tvTerms)?.text?.contains('#') == false }
        drawScreen(activity, "login")
        assertShownWide(step(), R.id.tvLoginTitle, R.id.tilEmail, R.id.tilPassword, R.id.btnContinue)
        fun submit(email: String, password: String) {
            find<EditText>(R.id.etEmail).setText(email)
            find<EditText>(R.id.etPassword).setText(password)
            find<View>(R.id.btnContinue).performClick()
        }

        assertEquals(app.getString(R.string.onboarding_continue), find<TextView>(R.id.btnContinue).text.toString())
        submit("", "demo")
        waitFor { find<TextInputLayout>(R.id.tilEmail).error == app.getString(R.string.invalid_email) }

        val refused = answer { submit("demo@example.com", "sunset-8") }
        assertEquals(app.getString(R.string.auth_result_fail_title), dialogTitle(refused))
        refused.findViewById<View>(R.id.btnContinue)!!.performClick()
        val session = app.getSharedPreferences("auth_session", Context.MODE_PRIVATE)
        assertNull(session.getString("token", null))

        // Forgot password: the reset screen sends the address to the stand-in and shows its answer.
        find<View>(R.id.tvForgotPassword).performClick()
        waitFor { step().findViewById<View>(R.id.tvResetPasswordTitle)?.isLaidOut == true }
        drawScreen(activity, "reset")
        assertShownWide(step(), R.id.tvResetPasswordTitle, R.id.tilEmail, R.id.btnContinue)
        fun reset(email: String) = answer {
            find<EditText>(R.id.etEmail).setText(email)
            find<View>(R.id.btnContinue).performClick()
        }.also { assertTrue(find<View>(R.id.btnContinue).isEnabled) }
        val unknown = reset("nobody@example.com")
        assertEquals(app.getString(R.string.auth_result_password_error_title), dialogTitle(unknown))
        unknown.findViewById<View>(R.id.btnContinue)!!.performClick()
        val sent = reset("demo@example.com")
        assertEquals(app.getString(R.string.auth_result_password_sent_title), dialogTitle(sent))
        assertEquals(app.getString(R.string.auth_result_password_sent_descr, "demo@example.com"),
            sent.findViewById<TextView>(R.id.tvSubtitle)!!.text.toString())
        assertEquals(listOf("demo@example.com"), server.sentResets)
        sent.findViewById<View>(R.id.btnContinue)!!.performClick()
        find<View>(R.id.btnBack).performClick()
        waitFor { step().findViewById<View>(R.id.tvLoginTitle)?.isLaidOut == true }

        val signedIn = answer { submit("demo@example.com", "demo") }
        assertEquals(app.getString(R.string.auth_result_success_title), dialogTitle(signedIn))
        drawScreen(activity, "signed_in", signedIn)
        assertNotNull(session.getString("token", null))
        val user = runBlocking { welcome.authService.currentUserFlow.first() }
        assertEquals("demo@example.com", user.username)
        assertTrue(runBlocking { welcome.dataStore.get(welcome.dataStore.keys.loggedInViaWeb).first() } == true)

        // Logout clears the session first; its purchase-verification part needs job 19's module.
        runBlocking { welcome.authService.logout() }
        assertNull(session.getString("token", null))
    }
}
