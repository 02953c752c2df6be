/*
 * Customizes the parent subscription button for labels of the SubsButtonDescription type and
 * leaves every other label to the parent. For those labels, apply sets the title and swaps in
 * fixed drawables. setPrice fills in the cost line on its own, so the order of the two calls does
 * not matter.
 */
package com.brivirel.fasting.tracker.platforms.sos.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.config.getPrivateField
import app.offer.initial.model.Label
import app.offer.pricing.DiscountCalculator
import app.offer.pricing.Subscription
import com.brivirel.sos.variant.initial.view.SubscriptionButton
import com.brivirel.sos.variant.initial.view.UIUtils
import com.dailyburn.fasting.tracker.R

internal class SubsButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : SubscriptionButton(context, attributeSet, defStyle) {

    // The parent's views are private, so they are read by reflection.
    override fun apply(description: Label, productData: Subscription?) {
        // The subtype check picks the branch, so a plain Label with the same title and colour
        // still gets the parent's default styling.
        when (description) {
            is SubsButtonDescription -> {
                // TextUtils.isEmpty treats null and "" alike, so either one makes the title come
                // from productData, which may itself be null.
                if (!TextUtils.isEmpty(description.text)) {
                    getPrivateField<SubscriptionButton, TextView>(this, SubscriptionButton::class.java, "titleTextView").text = description.text
                } else {
                    getPrivateField<SubscriptionButton, TextView>(this, SubscriptionButton::class.java, "titleTextView").setText(
                        UIUtils.convertToButtonTitle(productData))
                }
                // The field names passed as strings must match the parent's private field names
                // exactly, or the lookup fails at runtime.
                getPrivateField<SubscriptionButton, View>(this, SubscriptionButton::class.java, "buttonContentView").apply {
                    background = context.getDrawable(R.drawable.bg_subs)
                    foreground = context.getDrawable(R.drawable.selector_subs_button)
                }
            }
            else -> super.apply(description, productData)
        }
    }

    /**
     * The SKU price string is used as given, so "9.99" and a month string "mo" give "9.99/mo".
     */
    fun setPrice(subsData: DiscountCalculator) {
        getPrivateField<SubscriptionButton, TextView>(this, SubscriptionButton::class.java, "costTextView").text =
            "${subsData.config.skuDetails.price}/${resources.getString(R.string.sos_month)}"
    }
}
