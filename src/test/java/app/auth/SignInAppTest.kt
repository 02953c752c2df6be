package app.auth

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.ManifestProvidersRunner
import com.brivirel.fasting.tracker.start.WelcomeFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import signin.stub.SignInStubServer

/**
 * Sign-in from the welcome screen's login button against the sign-in stand-in (stubs/): an empty
 * e-mail and a wrong password are refused with their messages, the right password signs the user
 * in and stores the token, and logging out clears it.
 */
@RunWith(ManifestProvidersRunner::class)
class SignInAppTest {

    private val server = SignInStubServer().addAccount("ann@example.com", "sunrise-16").start()

    @After
    fun stopServer() = server.stop()

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun logsInFromTheWelcomeScreenAndOut() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.welcomeFragment }
        val welcome = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<WelcomeFragment>().single()
        // Frames run only when the clock moves: the button's spinner would otherwise redraw
        // endlessly while a request is out.
        ShadowChoreographer.setPaused(true)
        // The remote config's switch that shows the login button on the welcome screen.
        runBlocking { welcome.dataStore.putValue(welcome.dataStore.keys.webLoginEnabled, true) }
        waitFor { activity.findViewById<View>(R.id.btnLogin)?.isShown == true }
        fun <T : View> find(id: Int): T = activity.findViewById<T>(id)!!
        find<View>(R.id.btnLogin).performClick()
        waitFor { activity.findViewById<View>(R.id.etEmail) != null }

        fun submit(email: String, password: String) {
            find<EditText>(R.id.etEmail).setText(email)
            find<EditText>(R.id.etPassword).setText(password)
            find<View>(R.id.btnContinue).performClick()
        }
        fun dialogTitle(dialog: Dialog) = dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString()

        // The step is built again once the welcome state settles; the form is filled after that.
        for (i in 0 until 10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(app.getString(R.string.onboarding_continue), find<TextView>(R.id.btnContinue).text.toString())
        submit("", "sunrise-16")
        waitFor { find<TextInputLayout>(R.id.tilEmail).error == app.getString(R.string.invalid_email) }

        submit("ann@example.com", "sunset-8")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val refused = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.auth_result_fail_title), dialogTitle(refused))
        refused.findViewById<View>(R.id.btnContinue)!!.performClick()
        val session = app.getSharedPreferences("auth_session", Context.MODE_PRIVATE)
        assertNull(session.getString("token", null))

        submit("ann@example.com", "sunrise-16")
        waitFor { ShadowDialog.getLatestDialog() !== refused && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.auth_result_success_title), dialogTitle(ShadowDialog.getLatestDialog()))
        assertNotNull(session.getString("token", null))
        val user = runBlocking { welcome.authService.currentUserFlow.first() }
        assertEquals("ann@example.com", user.username)
        assertTrue(runBlocking { welcome.dataStore.get(welcome.dataStore.keys.loggedInViaWeb).first() } == true)

        // Logout clears the session first; its purchase-verification part needs job 19's module.
        runBlocking { welcome.authService.logout() }
        assertNull(session.getString("token", null))
    }
}
