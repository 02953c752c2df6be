/*
 * Sets shouldRepeatScale and runs the first tick at once, which starts the 300 ms repeat chain.
 */
package app.challenges.dialog

class StartScaleRunnable(private val dialog: ChallengeDialog) : Runnable {
    override fun run() {
        dialog.shouldRepeatScale = true
        ScaleRetryRunnable(dialog).run()
    }
}
