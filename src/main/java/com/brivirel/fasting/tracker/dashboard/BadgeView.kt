package com.brivirel.fasting.tracker.dashboard

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R

/**
 * The badge of an unlocked challenge: it appears at the plan card's period badge, on the
 * activity's overlay, and jumps off at the given angle.
 */
class BadgeView(context: Context) : AppCompatImageView(context) {

    companion object {
        fun show(activity: MainActivity, x: Float, y: Float, jumpAngle: Double): BadgeView {
            val badge = BadgeView(activity)
            val size = activity.resources.getDimensionPixelSize(R.dimen.dp100) / 2
            badge.setImageResource(R.drawable.ic_pic_achive_1)
            activity.viewBinding.overlayContainer.addView(badge, FrameLayout.LayoutParams(size, size))
            badge.x = x - size / 2f
            badge.y = y - size / 2f
            val radians = Math.toRadians(jumpAngle)
            badge.animate()
                .translationXBy((size * Math.cos(radians)).toFloat())
                .translationYBy(-size.toFloat())
                .setDuration(600)
                .start()
            return badge
        }
    }
}
