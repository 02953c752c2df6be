/*
 * Shows a subscription offer screen with a weight chart at the top and one or two purchase buttons
 * below it. When the billing base class delivers product details, onProductsLoaded maps them to
 * SkuInfo, resolves the trial and primary offers through matchProductDetails, binds prices and
 * click listeners, and then reshapes the layout according to screenId. initViews sets the content
 * view and observes chartData, which combines the stored goal and unit flags with the latest
 * weight log to fill the chart labels and start their animations. When the trial toggle is shown,
 * each change rewrites the price text and the product the top button buys.
 */
package com.brivirel.fasting.tracker.platforms.sos.weight_loss

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.data.preferences.SkuInfo
import com.brivirel.fasting.tracker.platforms.databinding.ActivitySubsWeightLossBinding
import com.brivirel.fasting.tracker.platforms.sos.common.SubscriptionType
import com.brivirel.fasting.tracker.platforms.sos.ui.SubsButtonDescription
import com.dailyburn.fasting.tracker.R
import app.data.repository.WeightRepository
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.sos.base.BasePremiumSpotActivity
import app.sos.weightloss.ActivityBackListener
import app.sos.weightloss.PlanClickListener
import app.sos.weightloss.TrialToggleView
import app.sos.weightloss.WeightGoalState
import app.sos.weightloss.WeightLossConfigurator
import app.sos.weightloss.WeightLossFeaturesView
import app.config.toIsoPeriod
import app.config.toInt
import app.config.toPeriodPair
import app.challenges.observeLiveDataSafe
import app.challenges.setActivityWindowTransparency
import app.challenges.setVerticalMargin
import androidx.core.view.updatePadding
import billing.client.Purchase2
import billing.client.SkuDetails2
import app.duration.format.DurationLabel
import app.core.sos.SosScreenState
import sos.billing.ProductIdLists
import sos.billing.SkuDetailsResult
import app.offer.pricing.DiscountCalculator
import app.offer.pricing.Subscription
import app.offer.initial.model.Side
import app.offer.initial.model.Spec
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Also acts as an InsetsListener, so system bar sizes arrive through onInsetsChanged and become
 * padding.
 */
class WeightLossSubsActivity : BasePremiumSpotActivity<WeightLossConfigurator, ActivitySubsWeightLossBinding>(), InsetsListener {

    override fun createArgs(): WeightLossConfigurator {
        // Missing intent extras are replaced by an empty Bundle, so the configurator always gets a
        // non-null bundle.
        return WeightLossConfigurator(dataStore, intent.extras ?: Bundle())
    }

    /**
     * These three fields are assigned only in onProductsLoaded, and only when subsDetails is
     * non-null; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var skuInfoList: List<SkuInfo>
    private lateinit var trialData: DiscountCalculator
    private lateinit var subsData: DiscountCalculator
    /**
     * CreateMethod.BIND binds to the layout already set as content, so viewBinding is usable only
     * after setContentView in initViews.
     */
    private val viewBindingProperty = viewBinding(ActivitySubsWeightLossBinding::class.java, CreateMethod.BIND)
    override val viewBinding: ActivitySubsWeightLossBinding by viewBindingProperty

    /**
     * Injected repository; here it is used only to read the latest weight log for the chart.
     */
    @Inject
    lateinit var subsTracker: WeightRepository

    /**
     * Requests three subscription products: the configured trial and non-trial ids, plus a
     * hard-coded id that onProductsLoaded later looks up as the yearly product.
     */
    override fun getProductIds(): ProductIdLists {
        return ProductIdLists(
            listOf(
                getSpotConfig().trialProductId, getSpotConfig().notTrialProductId, "com.dailyburn.fasting.tracker.01y_1999"
            ), null
        )
    }

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // With no subscription details nothing is bound, and the buttons keep their layout
        // defaults.
        val subsDetails = details.subsDetails ?: return
        skuInfoList = subsDetails.map {
            SkuInfo(
                productId = it.skuDetails.sku,
                freeTrialUsed = it.trialUsed,
                trialProductPrice = it.skuDetails.price,
                freeTrialPeriod = it.skuDetails.freeTrialPeriod.totalDays,
                freeTrialPeriodRaw = it.skuDetails.freeTrialPeriod.isoText,
                subscriptionPeriod = it.skuDetails.period.toInt()
            )
        }
        // The secondary product data describes the trial offer; matchProductDetails pairs it with
        // the loaded SKU details.
        trialData =
            matchProductDetails(details, createSecondaryProductData(skuInfoList, getSpotConfig()))
        // A user who has already used the trial gets the plain continue label instead of the trial
        // title.
        val trialButtonText =
            if (trialData.config?.trialUsed == true) resources.getString(R.string.sos_continue) else resources.getString(R.string.subs_trial_button_title)
        val trialButton = Spec(
            trialButtonText,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color
        )
        // The trial button listener is set only when a matching SKU was found, so a missing
        // product leaves the button without a purchase action.
        viewBinding.topTrialButton.bind(trialButton, null, true, true)
        trialData.config?.skuDetails?.let {
            viewBinding.topTrialButton
                .setOnClickListener(PlanClickListener(this@WeightLossSubsActivity, it))
        }
        val subsProductData = createPrimaryProductData(skuInfoList, getSpotConfig())
        val data = SubsButtonDescription(
            null,
            R.color.colorWhite
        )
        viewBinding.subscriptionButton.visibility = View.VISIBLE
        viewBinding.subscriptionButton
            .apply(
                data,
                subsProductData
            )
        // setPrice must run after subsData is assigned, because it reads the matched details.
        this.subsData = matchProductDetails(details, subsProductData)
        viewBinding.subscriptionButton
            .setPrice(subsData)
        subsData.config?.skuDetails?.let {
            viewBinding.subscriptionButton
                .setOnClickListener(PlanClickListener(this@WeightLossSubsActivity, it))
        }
        // The initial price text follows the trial product, and the trial wording is shown only
        // while the trial is unused.
        updatePriceText(trialData.config.skuDetails, !trialData.config.trialUsed)
        // Layout variants are chosen by screenId, not by the spotId property below; an id matching
        // none of the three branches keeps the default layout.
        val spotId = this.screenId
        val subsSku = subsData.config.skuDetails
        val trialSku = trialData.config.skuDetails
        val yearlyInfo = skuInfoList.firstOrNull { it.productId == "com.dailyburn.fasting.tracker.01y_1999" }
        // If the hard-coded yearly product is absent from skuInfoList, the period falls back to
        // DurationLabel("P1M") before it is converted to a period pair.
        val yearlyPeriod = yearlyInfo?.subscriptionPeriod?.let { toIsoPeriod(it) } ?: DurationLabel("P1M")
        val yearlyPeriodPair = SubscriptionType.fromPeriod(yearlyPeriod).toPeriodPair()
        // matchProductDetails resolves the hard-coded product's details from the same
        // SkuDetailsResult, using a Subscription built with false and 0 for its last two
        // arguments.
        val yearlySku = matchProductDetails(
            details,
            Subscription(
                "com.dailyburn.fasting.tracker.01y_1999",
                yearlyPeriodPair.first,
                yearlyPeriodPair.second,
                false,
                0
            )
        ).config.skuDetails
        val trialUsed = trialData.config.trialUsed
        when (spotId) {
            "Moving Features Tiles" -> {
                // Index 0 places the features view above any existing children of llFeatures.
                viewBinding.llFeatures.addView(WeightLossFeaturesView(this), 0)
                viewBinding.featureTextViewPrice.gravity = Gravity.CENTER
                viewBinding.titleTextView.gravity = Gravity.CENTER
                val verticalPadding =
                    resources.getDimensionPixelSize(R.dimen.subs_two_buttons_features_list_bottom_margin_small)
                viewBinding.featureTextViewPrice
                    .setVerticalMargin(
                        verticalPadding,
                        verticalPadding
                    )
                // This variant shows only the centred price line; the feature text is removed from
                // layout.
                viewBinding.featureTextView.visibility = View.GONE
            }
            "Weight Graph Toggle 2Btn" -> {
                val background = R.drawable.white_solid_grey_corners_15dp
                // The toggle receives yearlySku as its unchecked product and trialSku as its
                // checked product.
                addGraphToggle(background, yearlySku, trialSku, trialUsed)
            }
            "Weight Graph Toggle 1Btn" -> {
                val background = R.drawable.white_solid_grey_corners_30dp_padded
                addGraphToggle(background, subsSku, trialSku, trialUsed)
                // The single-button variant hides the subscription button that was made visible
                // above, leaving the top button as the only purchase action.
                viewBinding.subscriptionButton.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        setContentView(R.layout.activity_subs_weight_loss)
        setActivityWindowTransparency(this)
        // Each emission rewrites both labels and restarts the animations. Weights are stored in
        // kilograms and are multiplied by 2.20462 for pounds, so 70 kg shows as 154.3 lbs.
        observeLiveDataSafe(chartData) {
            viewBinding.topChartView.viewBinding.currentWeight.text =
                if (it.unitKg) resources.getString(R.string.n_kg, priceFormat.format(it.current))
                else resources.getString(R.string.n_lbs, priceFormat.format(it.current * 2.20462f))
            viewBinding.topChartView.viewBinding.goalWeight.text =
                if (it.unitKg) resources.getString(R.string.n_kg, priceFormat.format(it.goal))
                else resources.getString(R.string.n_lbs, priceFormat.format(it.goal * 2.20462f))
            // The current weight dims at once, while the goal label and the burn animation fade
            // and slide in after a 2500 ms delay.
            viewBinding.topChartView.viewBinding.chartAnimation.playAnimation()
            viewBinding.topChartView.viewBinding.currentWeight.animate().alpha(0.5f).setDuration(300)
                .start()
            viewBinding.topChartView.viewBinding.goalWeight.animate().setStartDelay(2500)
                .translationY(0f)
                .alpha(1f).setDuration(300).start()
            viewBinding.topChartView.viewBinding.burnAnimation.animate().setStartDelay(2500)
                .translationY(0f)
                .alpha(1f).setDuration(300).start()
        }
    }

    /**
     * Keeps at most one decimal and drops a trailing zero, so 70.0 formats as "70" and 63.25 as
     * "63.2".
     */
    private var priceFormat = DecimalFormat("0.#")

    /**
     * Built on first access. combine emits only after both the weight goal and the unit flags have
     * emitted once. the latest weight log is read again on every emission.
     */
    private val chartData by lazy<LiveData<WeightGoalState>> {
        // flowOn moves the upstream store reads to Dispatchers.IO, while combine and asLiveData
        // collect on the LiveData's context.
        val weightGoalFlow = dataStore.get(dataStore.keys.weightGoal)
            .flowOn(
                Dispatchers.IO
            )
        val unitKgFlow = dataStore.get(dataStore.keys.weightUnitKg)
            .flowOn(
                Dispatchers.IO
            )
        // With no weight log, the current weight is shown as 0.
        combine(weightGoalFlow, unitKgFlow) { weightGoal, unitKg ->
            WeightGoalState(unitKg = unitKg, goal = weightGoal, current = subsTracker.getLatestWeightLog()?.weightKg ?: 0f)
        }.asLiveData()
    }

    override fun onVariantReady(configurator: WeightLossConfigurator) {
        val side = Side.LEFT

        // Re-anchors the close button's start edge to the parent's start; the clone, clear,
        // connect and applyTo steps must run in this order for the new constraint to replace the
        // old one.
        ConstraintSet().apply {
            clone(viewBinding.contentLayout)
            clear(viewBinding.closeButton.id, ConstraintSet.START)
            connect(viewBinding.closeButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            applyTo(viewBinding.contentLayout)
        }
        viewBinding.closeButton.setOnClickListener(ActivityBackListener(this))
    }

    override val contentView: View?
        get() = viewBinding.closeButton

    override val spotId: String
        get() = variant.spotName

    @SuppressLint("SetTextI18n")
    private fun updatePriceText(details: SkuDetails2, withTrial: Boolean) {
        // Picks a wording from the period's total days. For 7 days, 7 % 30 / 7 = 1 gives the week
        // text; for 30 days the week part is 0 and 30 / 30 = 1 gives the month text; for 365 days
        // only 365 / 365 = 1 holds, giving the year text; for 0 days there is none. Week is
        // checked before month, and month before year.
        val days = details.period.totalDays
        val subDuration = days % 365 % 30 / 7 > 0
        val subMonth = days % 365 / 30 > 0
        val subYear = days / 365 > 0

        val firstString = when {
            subDuration -> {
                resources.getString(R.string.subs_then_price_week, details.price)
            }
            subMonth -> {
                resources.getString(R.string.subs_then_price_month, details.price)
            }
            subYear -> {
                resources.getString(R.string.subs_then_price_year, details.price)

            }
            else -> {
                null
            }
        }
        // With a trial, the trial period and the first string are merged into one resource;
        // without one, the first string is cut so it starts at its first space.
        val secondString = when {
            withTrial -> {
                resources.getString(
                    R.string.s_trial_s,
                    details.freeTrialPeriod.format(this),
                    firstString
                )
            }
            firstString != null -> {
                firstString.substring(firstString.indexOfFirst { it == ' ' })
            }
            else -> {
                null
            }
        }
        viewBinding.featureTextViewPrice.text = secondString
    }


    /**
     * Adds nothing when the trial was already used. Otherwise each toggle change sends the price
     * text and the top button's purchase to yearlySku when checked, or to subsSku when unchecked.
     * A null SKU leaves both untouched, but the button label still changes.
     */
    private fun addGraphToggle(
        background: Int,
        subsSku: SkuDetails2?,
        yearlySku: SkuDetails2?,
        trialUsed: Boolean
    ) {
        if (!trialUsed) {
            val trialToggleView = TrialToggleView(this)
            trialToggleView.viewBinding.root.setBackgroundResource(background)
            viewBinding.llFeatures.addView(trialToggleView)
            trialToggleView.checkedChangeCallback = { checked ->
                if (checked) {
                    yearlySku?.let {
                        updatePriceText(it, checked)
                        viewBinding.topTrialButton.setOnClickListener(PlanClickListener(this, it))
                    }
                } else {
                    subsSku?.let {
                        updatePriceText(it, checked)
                        viewBinding.topTrialButton.setOnClickListener(PlanClickListener(this, it))
                    }
                }
                viewBinding.topTrialButton.setText(
                    if (!checked) R.string.sos_continue else R.string.try_for_free
                )
            }
            // Removes the price line's bottom padding so the toggle sits directly below it.
            viewBinding.featureTextViewPrice.updatePadding(bottom = 0)
        }
    }

    override fun onPurchase(purchase: Purchase2, isSubscription: Boolean) {
        // The progress overlay is shown before the base class handles the purchase.
        viewBinding.progressBarContainer.visibility = View.VISIBLE
        super.onPurchase(purchase, isSubscription)
    }

    override fun onInsetsChanged(
        statusBarSize: Int,
        navigationBarSize: Int,
        hasKeyboard: Boolean
    ) {
        // The status bar height pads the close button and the navigation bar height pads the
        // content bottom, so neither sits under a system bar.
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.closeButton.updatePadding(top = statusBarSize)
        viewBinding.contentLayout.updatePadding(bottom = navigationBarSize)
    }
}
