/*
 * Shows a discounted subscription offer on a transparent screen. Product details arrive in
 * onProductsLoaded, which builds a struck-through old price followed by the new price per period,
 * fills in the discount text and binds the start-plan button. A click opens a billing connection,
 * and only when it is ready does it start the purchase and track the click. Inset callbacks move
 * the footer and close button clear of the system bars.
 */
package com.brivirel.fasting.tracker.platforms.sos.cancel_survey

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.challenges.setActivityWindowTransparency
import app.challenges.setVerticalMargin
import app.core.sos.SosScreenState
import app.sos.base.BasePremiumSpotActivity
import app.subs.screens.cancel.LtoCancelSurveyArgs
import app.ui.util.VerticalInset
import billing.client.StateListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.platforms.databinding.ActivityCancelSurveyBinding
import com.dailyburn.fasting.tracker.R
import sos.billing.SkuDetailsResult
import sos.billing.SkuDetailsWithTrial

class CancelSurveyActivity : BasePremiumSpotActivity<LtoCancelSurveyArgs, ActivityCancelSurveyBinding>() {

    override val viewBinding: ActivityCancelSurveyBinding by viewBinding()

    override val isVerificationEnabled: Boolean = false

    override fun createArgs(): LtoCancelSurveyArgs {
        // When the launching intent has no extras, an empty Bundle is passed, so the args are
        // never built from null.
        return LtoCancelSurveyArgs(dataStore, intent.extras ?: Bundle())
    }

    override val contentView: View
        get() = viewBinding.closeButton

    override val spotId: String
        get() = variant.spotName

    override fun initViews() {
        setContentView(R.layout.activity_cancel_survey)
        setActivityWindowTransparency(this)
        viewBinding.closeButton.setOnClickListener { onCloseClick() }
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        // The footer's bottom margin equals the navigation bar height and the close button's top
        // margin equals the status bar height, so neither sits under a system bar.
        viewBinding.tvFooter.setVerticalMargin(bottom = navigationBarSize)
        viewBinding.closeButton.setVerticalMargin(top = statusBarSize)
    }

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // Without subscription details the method returns early, leaving the price texts and the
        // start-plan button unbound.
        details.subsDetails ?: return
        // The offer sold uses the non-trial product id, while the trial product id only supplies
        // the reference price shown crossed out.
        val mainOffer = skuParser.toPurchaseData(details, getSpotConfig().notTrialProductId)
        val oldOffer = skuParser.toPurchaseData(details, getSpotConfig().trialProductId)
        // A missing old price becomes an empty string, so both spans cover zero characters and the
        // text simply starts with a space.
        val oldPrice = oldOffer?.config?.skuDetails?.price ?: ""
        mainOffer?.config?.skuDetails?.period?.let { period ->
            // The old price is greyed out and struck through in front of the discounted price per period
            val discountedTextOld = SpannableString("$oldPrice ${mainOffer.config?.skuDetails?.price}/${period.format(this)}")
            val color = ContextCompat.getColor(this, R.color.subtitle_color)
            discountedTextOld.setSpan(ForegroundColorSpan(color), 0, oldPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            discountedTextOld.setSpan(StrikethroughSpan(), 0, oldPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.tvDiscountOldNew.text = discountedTextOld
            // The discount text is set only when an old offer exists. Because this sits inside the
            // period block, a main offer without a period also leaves it unset.
            oldOffer?.also {
                viewBinding.tvPercents.text = priceCalc.formatDiscount(mainOffer, oldOffer)
            }
        }
        // The click listener is attached only when the main offer has a config, and it is bound to
        // that offer alone.
        mainOffer?.config?.also {
            viewBinding.btnStartPlan.setOnClickListener(OfferClickListener(it, this))
        }
    }

    class OfferClickListener(
        private val skuDetailsWithTrial: SkuDetailsWithTrial,
        private val activity: CancelSurveyActivity,
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Each click opens a new billing connection. The purchase and the click event both
            // wait for onReady.
            activity.controller.billingClient.startConnection(object : StateListener {
                override fun onReady() {
                    activity.purchase(skuDetailsWithTrial.skuDetails)
                    // The click is tracked after the purchase flow is started, with the activity's
                    // screen id and source and a null last argument.
                    activity.delegate.trackProductClicked(
                        skuDetailsWithTrial.skuDetails.sku,
                        activity.screenId,
                        activity.source,
                        null
                    )
                }

                // A disconnect is ignored, so nothing is bought or tracked for that click.
                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }
}
