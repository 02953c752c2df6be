/*
 * Receives a produced bitmap, or null when producing it failed, as PixelCopyListener passes it.
 */
package app.ui.util

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap?)
}
