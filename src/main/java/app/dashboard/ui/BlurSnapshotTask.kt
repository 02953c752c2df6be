/*
 * Takes a reduced-size snapshot of the activity window, blurs it into the background of the
 * tutorial's hole view, then fades the tutorial in. run() builds one BitmapCallback and feeds it
 * from one of three paths: PixelCopy on a dedicated HandlerThread on API 26 and later, the decor
 * view's drawing cache on older versions, or null when capture throws. The callback moves its work
 * to the UI thread itself, so the capture paths may call it from a background thread. The hole
 * position and radius are set on the hole view before its background is replaced.
 */
package app.dashboard.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import app.ui.util.BitmapCallback
import app.ui.util.PixelCopyListener
import com.dailyburn.fasting.tracker.R

class BlurSnapshotTask(
    private val tutorial: FastingPeriodTutorialView,
    private val activity: Activity,
    private val holeX: Float,
    private val holeY: Float,
    private val holeRadius: Float
) : Runnable {
    override fun run() {
        val bitmapCallback = object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                activity.runOnUiThread {
                    tutorial.viewBinding.blurHoleView.also { holeView ->
                        holeView.holeX = holeX
                        holeView.holeY = holeY
                        holeView.holeRadius = holeRadius
                        try {
                            val blurredBitmap =
                                bitmap?.let { with(holeView) { it.blurBitmap(holeView.context) } }
                            val blurredBackground: Drawable? = if (blurredBitmap != null) {
                                BitmapDrawable(holeView.resources, blurredBitmap)
                            } else {
                                null
                            }
                            // Layer order puts the black50 tint above the blurred image, so the
                            // snapshot is both blurred and dimmed.
                            holeView.background =
                                LayerDrawable(arrayOf(blurredBackground,
                                    holeView.context.getDrawable(R.color.black50)))
                        } catch (e: Exception) {
                            // fall back to a plain dimmed color
                            holeView.setBackgroundResource(R.color.black50)
                        }
                    }
                    // The fade-in runs whether or not blurring succeeded; visible turns true only
                    // after the 300 ms fade ends, so taps and fadeOut stay inert until then.
                    tutorial.animate().alpha(1f).setDuration(300).withEndAction {
                        tutorial.visible = true
                    }.start()
                }
            }
        }
        // Any capture failure delivers null, so the tutorial still appears. For example, a decor
        // view 7 px wide gives 7 / 8 = 0, and createBitmap throws on zero width.
        try {
            // snapshot of the window scaled down by 8
            val bitmap = Bitmap.createBitmap(
                activity.window.decorView.width / 8,
                activity.window.decorView.height / 8,
                Bitmap.Config.ARGB_8888
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // PixelCopy was added in Android 8.0 (API level 26)
                val thread = HandlerThread("PixelCopier")
                thread.start()
                try {
                    val listener = PixelCopyListener(bitmapCallback, bitmap, thread)
                    val handler = Handler(thread.looper)
                    PixelCopy.request(activity.window, bitmap, listener, handler)
                } catch (e: Exception) {
                    // On failure the thread is quit here before rethrowing; on success the thread
                    // is handed to the listener instead.
                    thread.quit()
                    throw e
                }
            } else {
                // Pre-O path: the drawing cache is scaled to one-eighth with filtering off, so
                // 1080x1920 becomes 135x240, and the callback runs synchronously on this thread.
                activity.window.decorView.buildDrawingCache()
                val bm = activity.window.decorView.drawingCache
                val width = activity.window.decorView.drawingCache.width / 8
                val height = activity.window.decorView.drawingCache.height / 8
                val scaledBitmap = Bitmap.createScaledBitmap(bm, width, height, false)
                bitmapCallback.onBitmapReady(scaledBitmap)
            }
        } catch (e: Exception) {
            bitmapCallback.onBitmapReady(null)
        }
    }
}
