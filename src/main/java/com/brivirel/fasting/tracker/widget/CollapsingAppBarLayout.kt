/*
 * An app bar that inflates its own toolbar content and reads the small title's visibility and text
 * from theme attributes at construction. It offers setters for the collapsing title and for a
 * tinted back icon with its click action. It implements the offset listener to track expansion,
 * but viewExpanded changes only through onOffsetChanged. It therefore stays true until this view
 * receives offset callbacks.
 */
package com.brivirel.fasting.tracker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.brivirel.fasting.tracker.databinding.WeightAppBarLayoutBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.appbar.AppBarLayout
import app.fasting.onboarding.ThemeStyleables

class CollapsingAppBarLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : AppBarLayout(context, attributeSet, defStyle), AppBarLayout.OnOffsetChangedListener {

    var viewExpanded = true
        private set

    val viewBinding: WeightAppBarLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        WeightAppBarLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet, ThemeStyleables.chartAttrs, 0, 0
        )
        try {
            // Index 1 goes straight to setVisibility, so its value must be one of the View
            // visibility constants; the default 0 is VISIBLE.
            setSmallTitleVisibility(
                typedArray.getInteger(1, DEFAULT_INT)
            )
            // Index 0 holds a string resource id. -1 means the attribute is absent and keeps the
            // text from the layout.
            val emptyStringRes =
                typedArray.getResourceId(0, -1)
            if (emptyStringRes != -1) {
                viewBinding.viewWeightAppbar.tvTitleSmall.setText(emptyStringRes)
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setupToolbar(
        @ColorInt color: Int,
        backAction: () -> Unit,
        expandedTitleGravityCenterBottom: Boolean,
    ) {
        // The back arrow is mutated before tinting, so the tint applies to this copy rather than
        // to the drawable state shared by other users of the resource. If loading returns null,
        // none of the icon, the click handler or the gravity is set.
        val upArrow = context.getDrawable(R.drawable.abc_ic_ab_back_material)
        upArrow?.mutate()?.let {
            it.setTint(color)
            viewBinding.toolbar.navigationIcon = it
            viewBinding.toolbar.setNavigationOnClickListener {
                backAction()
            }
            if (expandedTitleGravityCenterBottom) {
                // Applied only on request; otherwise the collapsing layout keeps its current
                // expanded title gravity.
                viewBinding.collapsingToolbarLayout.expandedTitleGravity =
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
        }
    }

    fun setSmallTitleVisibility(visibility: Int) {
        viewBinding.viewWeightAppbar.tvTitleSmall.visibility = visibility
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        viewBinding.collapsingToolbarLayout.title = resources.getString(titleRes)
    }

    fun setTitle(title: String) {
        viewBinding.collapsingToolbarLayout.title = title
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // An offset of 0 means fully expanded. Any nonzero offset, even a single pixel of scroll,
        // counts as collapsed.
        viewExpanded = (verticalOffset == 0)
    }

    companion object {

        const val DEFAULT_INT = 0
    }
}
