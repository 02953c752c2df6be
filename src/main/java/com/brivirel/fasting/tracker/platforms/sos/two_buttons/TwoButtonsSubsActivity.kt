/*
 * Runs the two-button subscription offer screen on BasePremiumSpotActivity: a trial button backed
 * by the spot's secondary product and a subscription button backed by its primary product.
 * createArgs wraps the launch extras in TwoButtonsParams, initViews sets the layout and a
 * transparent window, onVariantReady re-anchors and wires the close button, and getProductIds
 * names the two SKUs to query. onProductsLoaded turns the store details into SkuInfo values, fills
 * title, feature text and image from variant, and gives each matched button a
 * TwoButtonsOfferListener. onPurchase shows a progress overlay before the base class continues.
 */
package com.brivirel.fasting.tracker.platforms.sos.two_buttons

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import billing.client.Purchase2
import app.challenges.setVerticalMargin
import app.config.toInt
import app.challenges.setActivityWindowTransparency
import sos.billing.ProductIdLists
import sos.billing.SkuDetailsResult
import app.offer.initial.model.Side
import app.offer.initial.model.Spec
import app.sos.base.BasePremiumSpotActivity
import app.core.sos.SosScreenState
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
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

    /**
     * CreateMethod.BIND binds to the view already set as content, so initViews must call
     * setContentView before viewBinding is first read.
     */
    override val viewBinding by viewBinding(ActivitySubsTwoButtonsBinding::class.java, CreateMethod.BIND)

    override fun createArgs(): TwoButtonsParams {
        // Without launch extras an empty Bundle is passed, so TwoButtonsParams never receives
        // null.
        return TwoButtonsParams(dataStore, intent.extras ?: Bundle())
    }

    override fun initViews() {
        setContentView(R.layout.activity_subs_two_buttons)
        setActivityWindowTransparency(this)
    }

    override fun onVariantReady(configurator: TwoButtonsParams) {
        val closeButtonAlignment = Side.LEFT
        // Pins the close button to the start edge of the parent
        val constraintSet = ConstraintSet()
        // Copying contentLayout's current constraints first means applyTo below rewrites only the
        // close button's start anchor and keeps every other child's placement.
        constraintSet.clone(viewBinding.contentLayout)
        constraintSet.clear(viewBinding.closeButton.id, ConstraintSet.START)
        constraintSet.connect(
            viewBinding.closeButton.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.applyTo(viewBinding.contentLayout)
        viewBinding.closeButton.setOnClickListener(TwoButtonsCloseListener(this))
    }

    override val contentView: View?
        get() = viewBinding.closeButton

    override val spotId: String
        get() = variant.spotName

    override fun getProductIds(): ProductIdLists {
            // Only the primary and secondary SKUs of the spot config are requested, in that
            // order.
            Timber.d("getAvailableProducts(). inAppProductsDetails:${getSpotConfig().notTrialProductId}, ${getSpotConfig().trialProductId}")
            return ProductIdLists(
                listOf(getSpotConfig().notTrialProductId, getSpotConfig().trialProductId),
                null
            )
        }

    /**
     * Nothing is shown when subsDetails is null: the early return leaves titles, image and both
     * buttons as the layout defines them. inAppsDetails is only logged.
     */
    override fun onProductsLoaded(details: SkuDetailsResult) {
        if (details.subsDetails == null) return
        val inAppProductsDetails = details.inAppsDetails
        val subscriptionsDetails = details.subsDetails

        // contentToString accepts a null array, so a missing list is logged as null instead of
        // throwing.
        val message = "inAppProductsDetails: ${inAppProductsDetails?.toTypedArray().contentToString()}, " +
                "subscriptionsDetails: ${subscriptionsDetails?.toTypedArray().contentToString()}"
        Timber.d(message)
        // Each store subscription becomes a SkuInfo. The free-trial period is converted to days,
        // the billing period to toIsoPeriod's number, and trialUsed is carried over per SKU.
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
        // Example: a matched trial config with trialUsed true shows sos_continue; trialUsed false,
        // or no matched config at all, shows subs_trial_button_title.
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
        // The click listener is only attached when matching found store details; otherwise the
        // trial button is drawn but nothing here handles its clicks.
        trialData.config?.skuDetails?.let { skuDetails ->
            viewBinding.topTrialButton.setOnClickListener(
                TwoButtonsOfferListener(this, skuDetails)
            )
        }
        //Subscriptions
        val currentSubscription = createPrimaryProductData(subscriptions, getSpotConfig())
        val desc = SubsButtonDescription(null, R.color.colorWhite)
        // The subscription button is made visible and styled from desc with the unmatched primary
        // data first; the second apply call below then passes the matched details together with
        // trialData.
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
        // As with the trial button, a listener is set only when the primary product matched store
        // details.
        productDetailsWithTrial.config?.skuDetails?.let { skuDetails ->
            viewBinding.subscriptionButton.setOnClickListener(
                TwoButtonsOfferListener(this, skuDetails)
            )
        }
    }

    override fun onPurchase(purchase: Purchase2, isSubscription: Boolean) {
        // The progress overlay is made visible before the base class handles the purchase; nothing
        // in this class hides it again.
        viewBinding.progressBarContainer.visibility = View.VISIBLE
        super.onPurchase(purchase, isSubscription)
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        // Example: a 24px status bar and 48px navigation bar give the close button a vertical
        // margin of 24 and contentLayout a bottom margin of 48; the same values also go to
        // setInsets.
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.closeButton.setVerticalMargin(statusBarSize)
        viewBinding.contentLayout.setVerticalMargin(bottom = navigationBarSize)
    }
}
