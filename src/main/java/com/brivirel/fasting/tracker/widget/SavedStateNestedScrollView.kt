package com.brivirel.fasting.tracker.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The learn tab's scroll view: a NestedScrollView, which saves and restores its scroll position
 * with the view's state.
 */
class SavedStateNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : NestedScrollView(context, attrs, defStyle)
