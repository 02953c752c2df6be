/*
 * Completes a PixelCopy request. On success it passes the filled bitmap, and on any other result
 * it passes null; either way it then quits the handler thread that received the result. quitSafely
 * lets messages that are already due run before the thread ends.
 */
package app.ui.util

import android.graphics.Bitmap
import android.os.HandlerThread
import android.view.PixelCopy

class PixelCopyListener(
    private val callback: BitmapCallback,
    private val bitmap: Bitmap,
    private val handlerThread: HandlerThread
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            callback.onBitmapReady(bitmap)
            handlerThread.quitSafely()
        } else {
            callback.onBitmapReady(null)
            handlerThread.quitSafely()
        }
    }
}
