/*
 * Drives a two-button subscription offer screen. When the variant is ready, the close button is
 * moved to the start edge and given a click listener. When product details load, the subscription
 * entries are turned into SkuInfo records and used twice. The secondary (trial) product fills the
 * "try free" title, the "then price" line and the top button. The primary product fills the lower
 * subscription button. Each button gets a purchase listener only when its matched product has SKU
 * details. A purchase shows a progress overlay, and system insets adjust the margins.
 */
package com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free

import android.os.Bundle
import app.config.toInt
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import app.challenges.setActivityWindowTransparency
import app.challenges.setVerticalMargin
import app.offer.initial.model.Side
import app.offer.initial.model.Spec
import app.sos.base.BasePremiumSpotActivity
import app.subs.twobuttons.tryfree.TryFreeActivityClickListener
import app.subs.twobuttons.tryfree.TryFreeProductClickListener
import app.subs.twobuttons.tryfree.TryFreeSubsConfigurator
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.duration.format.DurationLabel
import billing.client.Purchase2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.data.preferences.SkuInfo
import com.brivirel.fasting.tracker.platforms.databinding.ActivitySubsNewTwoButtonsBinding
import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButtonDescription
import com.dailyburn.fasting.tracker.R
import sos.billing.SkuDetailsResult

import timber.log.Timber

/**
 * The new Subscription that shows product details with two_buttons.
 */
class TryFreeSubsActivity : BasePremiumSpotActivity<TryFreeSubsConfigurator, ActivitySubsNewTwoButtonsBinding>(),
    InsetsListener {
    override val viewBinding by viewBinding<ActivitySubsNewTwoButtonsBinding>()

    override val contentView: View get() = viewBinding.closeButton
    /**
     * Read from the variant's spotName, so this is only valid once the variant is available.
     */
    override val spotId: String
        get() = variant.spotName

    override fun createArgs(): TryFreeSubsConfigurator {
        // Missing intent extras fall back to an empty Bundle, so the configurator always gets a
        // non-null bundle.
        return TryFreeSubsConfigurator(dataStore, intent.extras ?: Bundle())
    }

    override fun initViews() {
        setContentView(R.layout.activity_subs_new_two_buttons)
        setActivityWindowTransparency(this)
    }

    override fun onVariantReady(configurator: TryFreeSubsConfigurator) {
        val side = Side.LEFT

        // Pin the close button to the start edge of the parent.
        ConstraintSet().run {
            clone(viewBinding.contentLayout)
            // The existing start constraint is cleared before connecting, so the new link to the
            // parent replaces it instead of adding to it.
            clear(viewBinding.closeButton.id, ConstraintSet.START)
            connect(viewBinding.closeButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            applyTo(viewBinding.contentLayout)
        }

        val clickListener = TryFreeActivityClickListener(this);

        viewBinding.closeButton.setOnClickListener(clickListener)
    }

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // If only in-app details are present, the method returns here and the screen is left
        // unchanged.
        if (details.subsDetails == null) return
        Timber.d("inAppProductsDetails: ${details.inAppsDetails?.toTypedArray()?.contentToString()}, " +
                "subscriptionsDetails: ${details.subsDetails?.toTypedArray()?.contentToString()}")

        // Each subscription entry becomes a SkuInfo holding its trial days, raw ISO trial text,
        // price and subscription period as an int.
        val skuDetailsWithTrialInfo = details.subsDetails?.map { skuDetailsWithTrialInfo ->
            val skuDetails = skuDetailsWithTrialInfo.skuDetails
            SkuInfo(
                productId = skuDetails.sku,
                freeTrialUsed = skuDetailsWithTrialInfo.trialUsed,
                trialProductPrice = skuDetails.price,
                freeTrialPeriod = skuDetails.freeTrialPeriod.totalDays,
                freeTrialPeriodRaw = skuDetails.freeTrialPeriod.isoText,
                subscriptionPeriod = skuDetails.period.toInt()
            )
        } ?: emptyList()

        with(viewBinding) {
            titleTextView.setText(variant.title)
            featureTextView.setText(variant.description)
            variant.imageRes?.let { topImageView.setImageResource(it) }

            // The secondary product chosen from the spot config is matched against the loaded
            // details. The result drives the top title, the price line and the top button.
            val trialData = matchProductDetails(details, createSecondaryProductData(skuDetailsWithTrialInfo, getSpotConfig()))

            // Products whose raw trial period is null are dropped, so they never affect the title.
            val tryYearlyFreeDuration = skuDetailsWithTrialInfo.mapNotNull {
                it.freeTrialPeriodRaw?.let { freeTrialPeriod -> DurationLabel(freeTrialPeriod) }
            }

            // Each entry overwrites the title, so the last product with a trial period decides the
            // text. With no trial products, the title is left as it was.
            tryYearlyFreeDuration.forEach {
                viewBinding.tvTopTitle.text = resources.getString(R.string.try_s_free, it.format(this@TryFreeSubsActivity))
            }

            // Subscription period by ordinal: week, month, year.
            viewBinding.tvTopTitlePrice.text = when (trialData.current.period?.ordinal) {
                // A null period or an ordinal above 2 takes the else branch and sets the price
                // text to null.
                0 -> resources.getString(
                    R.string.subs_then_price_week,
                    trialData.config.skuDetails.price
                )
                1 -> resources.getString(
                    R.string.subs_then_price_month,
                    trialData.config.skuDetails.price
                )
                2 -> resources.getString(
                    R.string.subs_then_price_year,
                    trialData.config.skuDetails.price
                )
                else -> null
            }

            // The label is "continue" when the matched trial product's trial is already used, and
            // the trial title otherwise. All four colour slots use the same colour.
            topTrialButton.bind(
                Spec(
                    if (trialData.config?.trialUsed == true)
                        resources.getString(R.string.sos_continue)
                    else
                        resources.getString(R.string.subs_trial_button_title),
                    R.color.try_for_free_color,
                    R.color.try_for_free_color,
                    R.color.try_for_free_color,
                    R.color.try_for_free_color
                ),
                null,
                true,
                true
            )

            // If the matched config has no SKU details, the top button gets no purchase listener.
            trialData.config?.skuDetails?.let {
                viewBinding.topTrialButton.setOnClickListener(TryFreeProductClickListener(this@TryFreeSubsActivity, it))
            }

            // The primary product from the spot config feeds the lower subscription button.
            val primaryProductData = createPrimaryProductData(skuDetailsWithTrialInfo, getSpotConfig())

            val descriptionTop = SubsButtonDescription(null, R.color.colorWhite)
            subscriptionButton.isVisible = true
            // The button is first set up with a white description and the unmatched primary data.
            // It is set up again below with the matched details together with trialData.
            subscriptionButton.apply(descriptionTop, primaryProductData)

            val matchedProductDetails = matchProductDetails(details, primaryProductData)

            subscriptionButton.apply(matchedProductDetails, trialData, true, false)

            matchedProductDetails.config?.skuDetails?.let {
                viewBinding.subscriptionButton.setOnClickListener(TryFreeProductClickListener(this@TryFreeSubsActivity, it))
            }
        }
    }

    override fun onPurchase(purchase: Purchase2, isSubscription: Boolean) {
        // Lock ui.
        viewBinding.progressBarContainer.isVisible = true
        super.onPurchase(purchase, isSubscription)
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        // The insets are passed on first. Then the close button is pushed below the status bar and
        // the content above the navigation bar.
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.closeButton.setVerticalMargin(top = statusBarSize)
        viewBinding.contentLayout.setVerticalMargin(bottom = navigationBarSize)
    }
}
