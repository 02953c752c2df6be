/*
 * Shows the limited-time challenge gift paywall. It builds its args from the launch extras,
 * inflates the layout and greets the user with the challenge name. Once products load, it shows a
 * grey, struck-through old price next to the new price and period, plus a discount label. The
 * start button gets its click listener only in onProductsLoaded, so until products load this class
 * leaves the button unwired.
 */
package com.brivirel.fasting.tracker.platforms.sos.challenge

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import app.challenges.setActivityWindowTransparency
import app.challenges.setVerticalMargin
import app.sos.base.BaseLtoActivity
import app.subs.screens.gift.LtoChallengeGiftArgs
import app.ui.util.VerticalInset
import billing.client.StateListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.platforms.databinding.ActivityLtoChallengeBinding
import com.dailyburn.fasting.tracker.R
import sos.billing.SkuDetailsResult

internal class ChallengeSubsActivity : BaseLtoActivity<LtoChallengeGiftArgs, ActivityLtoChallengeBinding>() {

    override val viewBinding: ActivityLtoChallengeBinding by viewBinding(CreateMethod.BIND)

    override fun createArgs(): LtoChallengeGiftArgs =
        LtoChallengeGiftArgs(
            dataStore,
            intent.extras ?: Bundle()
        )

    override fun initViews() {
        // With CreateMethod.BIND the binding attaches to the content view that is already set, so
        // the layout must be set before viewBinding is first read below.
        setContentView(R.layout.activity_lto_challenge)
        setActivityWindowTransparency(this)

        viewBinding.closeButton.setOnClickListener { onCloseClick() }
        setChallengeCustomText(viewBinding)
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))

        // The close button is pushed below the status bar and the footer above the navigation bar.
        viewBinding.closeButton.setVerticalMargin(statusBarSize)
        viewBinding.tvFooter.setVerticalMargin(bottom = navigationBarSize)
    }

    override val contentView: View
        get() = viewBinding.closeButton

    override fun onProductsLoaded(productsDetails: SkuDetailsResult) {
        // Without subscription details nothing is filled in and the button stays unwired.
        if (productsDetails.subsDetails == null) return
        // The product under productId supplies the new price, and the one under oldProductId
        // supplies the crossed-out old price.
        val monthlyDetails = skuParser.toPurchaseData(productsDetails, spotConfig.productId)
        val yearlyDetails = skuParser.toPurchaseData(productsDetails, spotConfig.oldProductId)
        // This is empty when the old product can't be resolved, and the spans below then cover
        // zero characters.
        val oldPriceText = yearlyDetails?.config?.skuDetails?.price.orEmpty()
        if (monthlyDetails != null && monthlyDetails.config?.skuDetails?.period != null) {
            val oldPrice = oldPriceText
            val newPrice = monthlyDetails.config?.skuDetails?.price
            val period = monthlyDetails.config?.skuDetails?.period
            // With oldPrice "$9.99" and newPrice "$4.99", the text starts "$9.99 $4.99 " and both
            // spans cover indices 0 to 5 exclusive, which is only the old price.
            val spannedText = "$oldPrice $newPrice ${period?.format(this)}"
            val spannable = SpannableString(spannedText)
            spannable.setSpan(
                ForegroundColorSpan(getColor(R.color.subtitle_color)),
                0,
                oldPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(StrikethroughSpan(), 0, oldPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            viewBinding.tvDiscountOldNew.text = spannable
            if (yearlyDetails != null) {
                // The discount label is set only when both products resolved.
                viewBinding.tvDiscount.text = priceCalc.formatDiscount(monthlyDetails, yearlyDetails)
            }
        }

        if (monthlyDetails != null) {
            // Here yearly is monthlyDetails' config, so the click buys and tracks the productId
            // product.
            monthlyDetails.config?.let { yearly ->
                viewBinding.btnStartPlan.setOnClickListener {
                    // Each click opens a billing connection, and the purchase and tracking run
                    // only when onReady fires. A disconnect is ignored, so that click then does
                    // nothing.
                    controller.billingClient.startConnection(object : StateListener {
                        override fun onReady() {
                            purchase(yearly.skuDetails)
                            delegate.trackProductClicked(yearly.skuDetails.sku, screenId, source, null)
                        }

                        override fun onBillingServiceDisconnected() {}
                    })
                }
            }
        }
    }

    private fun setChallengeCustomText(viewBinding: ActivityLtoChallengeBinding) {
        // A missing extra reads as 0, which is treated the same as "no name given".
        val challengeNameRes = intent.getIntExtra(ChallengeScreenVariant.EXTRAS_CHALLENGE_NAME_RES_ID, 0)
        val challengeName = when {
            challengeNameRes != 0 -> {
                resources.getString(challengeNameRes)
            }
            else -> {
                "Some"
            }
        }
        // The chosen name fills the placeholder of the formatted greeting string.
        viewBinding.tvChallenge.text = resources.getString(R.string.s_you_really_did_it, challengeName)
    }
}
