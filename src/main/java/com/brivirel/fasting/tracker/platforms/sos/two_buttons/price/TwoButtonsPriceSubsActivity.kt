/*
 * Runs the priced two-button subscription screen: the same trial and subscription buttons as
 * TwoButtonsSubsActivity, plus a price text that combines a trial duration with the trial
 * product's price per week, month or year. createArgs wraps the launch extras in
 * PriceSubsConfigurator, initViews sets the layout, and onVariantReady re-anchors the close
 * button. This class does not override getProductIds, so the base class's product list is used.
 * onProductsLoaded fills texts, image and both buttons from the store details, attaching
 * PriceProductClickListener where a product matched, then builds the price text.
 */
package com.brivirel.fasting.tracker.platforms.sos.two_buttons.price

import android.os.Bundle
import app.config.toInt
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import billing.client.Purchase2
import app.duration.format.DurationLabel
import app.challenges.setVerticalMargin
import app.challenges.setActivityWindowTransparency
import sos.billing.SkuDetailsResult
import app.offer.initial.model.Side
import app.offer.initial.model.Spec
import app.sos.base.BasePremiumSpotActivity
import app.core.sos.SosScreenState
import app.ui.util.VerticalInset
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.data.preferences.SkuInfo
import com.brivirel.fasting.tracker.platforms.databinding.ActivitySubsTwoButtonsPriceBinding
import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButtonDescription
import com.dailyburn.fasting.tracker.R
import app.subs.twobuttons.price.PriceActivityClickListener
import app.subs.twobuttons.price.PriceProductClickListener
import app.subs.twobuttons.price.PriceSubsConfigurator
import timber.log.Timber

class TwoButtonsPriceSubsActivity :
    BasePremiumSpotActivity<PriceSubsConfigurator, ActivitySubsTwoButtonsPriceBinding>() {

    /**
     * With CreateMethod.BIND the binding attaches to the content view, so setContentView in
     * initViews has to run before the first read of viewBinding.
     */
    override val viewBinding by viewBinding(ActivitySubsTwoButtonsPriceBinding::class.java, CreateMethod.BIND)

    override fun createArgs(): PriceSubsConfigurator {
        // Absent launch extras become an empty Bundle rather than null.
        return PriceSubsConfigurator(dataStore, intent.extras ?: Bundle())
    }

    override fun initViews() {
        setContentView(R.layout.activity_subs_two_buttons_price)
        setActivityWindowTransparency(this)
    }

    override fun onVariantReady(configurator: PriceSubsConfigurator) {
        val closeButtonAlignment = Side.LEFT
        // Pins the close button to the start edge of the parent
        val constraintSet = ConstraintSet()
        // Starting from rootView's current constraints keeps the other children in place; only the
        // close button's start anchor changes when applyTo runs.
        constraintSet.clone(viewBinding.rootView)
        constraintSet.clear(viewBinding.closeButton.id, ConstraintSet.START)
        constraintSet.connect(
            viewBinding.closeButton.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.applyTo(viewBinding.rootView)
        viewBinding.closeButton.setOnClickListener(PriceActivityClickListener(this))
    }

    override val contentView: View
        get() = viewBinding.closeButton

    override val spotId: String
        get() = variant.spotName

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // A null subsDetails ends the method before any view is touched, so the price text and
        // both buttons keep their layout state.
        if (details.subsDetails == null) return
        val inAppProductsDetails = details.inAppsDetails
        val subscriptionsDetails = details.subsDetails
        // contentToString tolerates null, so a missing list is logged as null.
        val message = "inAppProductsDetails: ${inAppProductsDetails?.toTypedArray().contentToString()}, " +
                "subscriptionsDetails: ${subscriptionsDetails?.toTypedArray().contentToString()}"

        Timber.d(message)

        // The trial period is converted to days, the billing period to toIsoPeriod's number, and
        // trialUsed is kept per SKU.
        val subscriptions: List<SkuInfo> = subscriptionsDetails?.map { skuDetailsWithTrial ->
            val skuDetails = skuDetailsWithTrial.skuDetails
            SkuInfo(
                productId = skuDetails.sku,
                freeTrialUsed = skuDetailsWithTrial.trialUsed,
                trialProductPrice = skuDetails.price,
                freeTrialPeriod = skuDetails.freeTrialPeriod.totalDays,
                freeTrialPeriodRaw = skuDetails.freeTrialPeriod.isoText,
                subscriptionPeriod = skuDetails.period.toInt()
            )
        } ?: emptyList()
        viewBinding.titleTextView.text = variant.title
        viewBinding.featureTextView.text = variant.description
        variant.imageRes?.run { viewBinding.topImageView.setImageResource(this) }
        //Buttons
        val trialData = matchProductDetails(details, createSecondaryProductData(subscriptions, getSpotConfig()))
        // Example: trialUsed true on the matched trial config selects sos_continue; false or no
        // matched config selects subs_trial_button_title.
        val text =
            if (trialData.config?.trialUsed == true) resources.getString(R.string.sos_continue)
            else resources.getString(R.string.subs_trial_button_title)
        val descHavingTrial = Spec(
            text,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color
        )
        viewBinding.topTrialButton.bind(descHavingTrial, null, true, true)
        // Only a trial product that matched store details gets a click listener.
        trialData.config?.skuDetails?.let { skuDetails ->
            viewBinding.topTrialButton.setOnClickListener(PriceProductClickListener(this, skuDetails))
        }
        //Subscriptions
        val currentSubscription = createPrimaryProductData(subscriptions, getSpotConfig())
        val desc = SubsButtonDescription(null, R.color.colorWhite)
        // First styled with desc and the unmatched primary data, then the apply below passes the
        // matched details and trialData.
        viewBinding.subscriptionButton.run {
            visibility = View.VISIBLE
            apply(desc, currentSubscription) //apply desc
        }
        val productDetailsWithTrial = matchProductDetails(details, currentSubscription)
        viewBinding.subscriptionButton.apply(
            productDetailsWithTrial,
            trialData,
            true,
            false
        )
        productDetailsWithTrial.config?.skuDetails?.let { skuDetails ->
            viewBinding.subscriptionButton.setOnClickListener(
                PriceProductClickListener(this, skuDetails)
            )
        }
        // price
        subscriptions.filter {
            it.freeTrialPeriodRaw != null
        }.forEach {
            val trialPeriod = it.freeTrialPeriodRaw
            // filter does not smart-cast the element, so the null check is repeated to hand
            // DurationLabel a non-null String.
            if (trialPeriod != null) {
                val priceDurationLabel = DurationLabel(trialPeriod)
                // Period ordinals: week, month, year
                val periodStr = when (trialData.current.period?.ordinal) {
                    // Example: ordinal 1 formats subs_then_price_month with the trial product's
                    // price; the price always comes from trialData even though the duration label
                    // comes from the current list item.
                    0 -> {
                        resources.getString(
                            R.string.subs_then_price_week,
                            trialData.config.skuDetails.price
                        )
                    }
                    1 -> {
                        resources.getString(
                            R.string.subs_then_price_month,
                            trialData.config.skuDetails.price
                        )
                    }
                    2 -> {
                        resources.getString(
                            R.string.subs_then_price_year,
                            trialData.config.skuDetails.price
                        )
                    }
                    else -> {
                        // A null or unknown period leaves periodStr null, and that null is passed
                        // on as the second format argument.
                        null
                    }
                }
                // The first format argument is the duration label built from this item's trial
                // period; the second is the trial product's price text for its period.
                viewBinding.featureTextViewPrice.text = resources.getString(
                    R.string.s_trial_s, priceDurationLabel.format(this), periodStr
                )
            }

        }
    }

    override fun onPurchase(purchase: Purchase2, isSubscription: Boolean) {
        // The overlay is shown before the base class takes over; neither this override nor
        // onPurchaseError hides it.
        viewBinding.progressBarContainer.visibility = View.VISIBLE
        super.onPurchase(purchase, isSubscription)
    }

    override fun onPurchaseError(errorCode: Int, error: Throwable?) {
        super.onPurchaseError(errorCode, error)
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        // Same inset handling as the plain two-button screen, except the bottom margin goes on the
        // binding's root view: e.g. a 48px navigation bar sets that bottom margin to 48.
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.closeButton.setVerticalMargin(statusBarSize)
        viewBinding.root.setVerticalMargin(bottom = navigationBarSize)
    }
}
