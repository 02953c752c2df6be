package com.brivirel.fasting.tracker.platforms.sos.two_buttons

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.billing.Purchase
import app.challenges.applyVerticalInsets
import app.challenges.onPlatformInsetsChanged
import app.config.durationInDays
import app.core.AvailableProductIds
import sos.billing.SkuDetailsResult
import app.offer.initial.model.ButtonAlignment
import app.offer.initial.model.ButtonDescription
import app.sos.base.BasePremiumSpotActivity
import app.core.sos.SosScreenState
import app.ui.util.InsetsListener
import app.ui.util.VerticalInsets
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.data.preferences.SkuInfo
import com.brivirel.fasting.tracker.platforms.databinding.ActivitySubsTwoButtonsBinding
import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButtonDescription
import com.dailyburn.fasting.tracker.R
import subs.twobuttons.TwoButtonsCloseListener
import subs.twobuttons.TwoButtonsOfferListener
import subs.twobuttons.TwoButtonsParams
import timber.log.Timber

class TwoButtonsSubsActivity :
    BasePremiumSpotActivity<TwoButtonsParams, ActivitySubsTwoButtonsBinding>(), InsetsListener {

    val viewBinding by viewBinding(ActivitySubsTwoButtonsBinding::class.java, CreateMethod.BIND)

    override fun createVariant(): SosScreenState {
        // A launch without extras still builds a configurator, from an empty Bundle.
        return TwoButtonsParams(dataStore, intent.extras ?: Bundle())
    }

    override fun initViews() {
        setContentView(R.layout.activity_subs_two_buttons)
        onPlatformInsetsChanged(this)
    }

    override fun onVariantReady(configurator: TwoButtonsParams) {
        val closeButtonAlignment = ButtonAlignment.LEFT
        // Pins the close button to the start edge of the parent
        val constraintSet = ConstraintSet()
        // Starts from the layout's current constraints, so only the close button's start anchor
        // changes. The old start connection is cleared before it is reconnected to the parent's
        // start edge.
        constraintSet.clone(viewBinding.constraintLayout)
        constraintSet.clear(viewBinding.closeButton.id, ConstraintSet.START)
        constraintSet.connect(
            viewBinding.closeButton.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.applyTo(viewBinding.constraintLayout)
        viewBinding.closeButton.setOnClickListener(TwoButtonsCloseListener(this))
    }

    override val contentView: View?
        get() = viewBinding.closeButton

    override val spotId: String
        get() = configurator.spotName

    override val productIds: AvailableProductIds
        get() {
            // Only the primary and secondary SKUs from productsConfig are requested, in that
            // order.
            Timber.d("getAvailableProducts(). inAppProductsDetails:${productsConfig.primarySku}, ${productsConfig.secondarySku}")
            return AvailableProductIds(
                listOf(productsConfig.primarySku, productsConfig.secondarySku),
                null
            )
        }

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // Until subscription details arrive, nothing below runs. Title, description, image and
        // both buttons stay as inflated.
        if (details.subsDetails == null) return
        val inAppProductsDetails = details.inAppsDetails
        val subscriptionsDetails = details.subsDetails

        val message = "inAppProductsDetails: ${inAppProductsDetails?.toTypedArray().contentToString()}, " +
                "subscriptionsDetails: ${subscriptionsDetails?.toTypedArray().contentToString()}"
        Timber.d(message)
        // Each store subscription becomes a SkuInfo. Billing period and free-trial period are
        // converted to days, and trialUsed is carried over per SKU.
        val subscriptions: List<SkuInfo> = subscriptionsDetails?.map { skuDetailsWithTrial ->
            val skuDetails = skuDetailsWithTrial.skuDetails
            SkuInfo(
                skuDetails.sku,
                skuDetailsWithTrial.trialUsed,
                skuDetails.price,
                skuDetails.period.durationInDays,
                skuDetails.period.unit,
                skuDetails.freeTrialPeriod.durationInDays
            )
        } ?: emptyList()
        viewBinding.titleTextView.text = configurator.title
        viewBinding.featureTextView.text = configurator.description
        configurator.imageRes?.run { viewBinding.topImageView.setImageResource(this) }
        //Buttons
        val trialData = matchProductDetails(details, getTrialSubscription(subscriptions, productsConfig))
        // Shows the continue text only when the matched trial product reports the trial as used.
        // With no matched details, the trial title is shown.
        val text =
            if (trialData.details?.trialUsed == true) resources.getString(R.string.sos_continue)
            else resources.getString(R.string.subs_trial_button_title)
        val descHavingTrial = ButtonDescription(
            text,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color
        )
        // The trial button is always rendered, but it gets a click listener only when store
        // details matched the trial subscription.
        viewBinding.topTrialButton.render(descHavingTrial, null, true, true)
        trialData.details?.skuDetails?.let { skuDetails ->
            viewBinding.topTrialButton.setOnClickListener(
                TwoButtonsOfferListener(this, skuDetails)
            )
        }
        //Subscriptions
        val currentSubscription = getSubscription(subscriptions, productsConfig)
        val desc = SubsButtonDescription(null, R.color.colorWhite)
        viewBinding.subscriptionButton.run {
            visibility = View.VISIBLE
            // Fills the button from the configured SkuInfo first. The apply call below then
            // overwrites it with matched store details and trial data, so keep this order.
            apply(desc, currentSubscription) //apply desc
        }
        val productDetailsWithTrial = matchProductDetails(details, currentSubscription)
        viewBinding.subscriptionButton.apply(
            productDetailsWithTrial,
            trialData,
            true,
            false
        )
        // Without matched store details, the subscription button stays visible but gets no click
        // listener.
        productDetailsWithTrial.details?.skuDetails?.let { skuDetails ->
            viewBinding.subscriptionButton.setOnClickListener(
                TwoButtonsOfferListener(this, skuDetails)
            )
        }
    }

    override fun onPurchase(purchase: Purchase, isSubscription: Boolean) {
        // Shows the progress overlay before the base class handles the purchase.
        viewBinding.progressBarContainer.visibility = View.VISIBLE
        super.onPurchase(purchase, isSubscription)
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        // Insets are stored before being applied. The status bar height goes to the close button,
        // and the navigation bar height goes to the bottom of the layout.
        insets = VerticalInsets(statusBarSize, navigationBarSize, hasKeyboard)
        viewBinding.closeButton.applyVerticalInsets(statusBarSize)
        viewBinding.constraintLayout.applyVerticalInsets(bottom = navigationBarSize)
    }
}
