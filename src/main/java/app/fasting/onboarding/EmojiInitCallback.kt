/*
 * Logs the outcome of EmojiCompat initialization through Timber, as a debug line on success or the
 * throwable on failure.
 */
package app.fasting.onboarding

import androidx.emoji.text.EmojiCompat
import timber.log.Timber

class EmojiInitCallback : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        Timber.d("EmojiCompat initialized")
    }

    override fun onFailed(throwable: Throwable?) {
        Timber.e(throwable)
    }
}
