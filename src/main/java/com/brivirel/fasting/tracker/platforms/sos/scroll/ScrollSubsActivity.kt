/*
 * Shows a scrolling subscription offer over a transparent window. It asks billing for the
 * non-trial and trial product ids, and when subscription details arrive it builds SkuInfo entries,
 * picks the secondary product data, and sets the trial button's label and click listener. Inset
 * changes pad the scroll container and shift the close button down. Once the variant is ready, the
 * close button is pinned to the parent's start edge.
 */
package com.brivirel.fasting.tracker.platforms.sos.scroll

import android.os.Bundle
import app.config.toInt
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.sos.base.BasePremiumSpotActivity
import subs.scroll.ScrollCloseListener
import subs.scroll.ScrollOfferListener
import subs.scroll.ScrollSubsParams
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.challenges.setActivityWindowTransparency
import app.challenges.setVerticalMargin
import billing.client.Purchase2
import app.core.sos.SosScreenState
import sos.billing.ProductIdLists
import sos.billing.SkuDetailsResult
import app.offer.initial.model.Side
import app.offer.initial.model.Spec
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.data.preferences.SkuInfo
import com.brivirel.fasting.tracker.platforms.databinding.ActivitySubsScrollBinding
import com.dailyburn.fasting.tracker.R
import timber.log.Timber

class ScrollSubsActivity : BasePremiumSpotActivity<ScrollSubsParams, ActivitySubsScrollBinding>(),
    InsetsListener {

    private val viewBindingDelegate = viewBinding(
        ActivitySubsScrollBinding::class.java,
        CreateMethod.BIND
    )
    override val viewBinding: ActivitySubsScrollBinding by viewBindingDelegate

    override fun createArgs(): ScrollSubsParams {
        return ScrollSubsParams(dataStore, intent.extras ?: Bundle())
    }

    /**
     * Padding both ends while clipToPadding is false lets content scroll under the bars yet rest
     * clear of them at the top and bottom.
     */
    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.closeButton.setVerticalMargin(top = statusBarSize)
        viewBinding.scrollContainer.setPadding(0, statusBarSize, 0, navigationBarSize)
        viewBinding.scrollContainer.clipToPadding = false
    }

    override fun onPurchase(purchase: Purchase2, isSubscription: Boolean) {
        // The progress overlay is shown before the base class handles the purchase.
        viewBinding.progressBarContainer.visibility = View.VISIBLE
        super.onPurchase(purchase, isSubscription)
    }

    /**
     * Both ids share the first list; the second slot is passed as null.
     */
    override fun getProductIds(): ProductIdLists {

        Timber.d("getAvailableProducts(). inAppProductsDetails:${getSpotConfig().notTrialProductId}, ${getSpotConfig().trialProductId}")

        return ProductIdLists(
            listOf(getSpotConfig().notTrialProductId, getSpotConfig().trialProductId),
            null
        )
    }

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // Without subscription details the title and trial button keep their layout state.
        if (details.subsDetails == null)
            return


        Timber.d("inAppProductsDetails: ${details.inAppsDetails?.toTypedArray()?.contentToString()}, subscriptionsDetails: ${details.subsDetails?.toTypedArray()?.contentToString()}")

        // The trial period is converted to days, the billing period to toIsoPeriod's number. A null
        // subscription list gives an empty list.
        val skusList = details.subsDetails?.map {
            SkuInfo(
                it.skuDetails.sku,
                it.trialUsed,
                it.skuDetails.price,
                it.skuDetails.freeTrialPeriod.totalDays,
                it.skuDetails.freeTrialPeriod.isoText,
                it.skuDetails.period.toInt()
            )
        } ?: emptyList()

        viewBinding.titleTextView.text = variant.title

        val defParams = createSecondaryProductData(skusList, getSpotConfig())
        val trialData = matchProductDetails(details, defParams)

        // Only trialUsed == true gives the continue label; false or a null config both give the
        // try-now label.
        val buttonText = if (trialData.config?.trialUsed == true) {
            resources.getString(R.string.sos_continue)
        } else {
            resources.getString(R.string.i_want_try_now)
        }

        // The same color fills all four color slots of the button spec.
        val buttonSpec = Spec(
            buttonText,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color,
            R.color.try_for_free_color
        )
        viewBinding.topTrialButton.bind(buttonSpec, null, true, true)

        // The click listener is attached only when the matched config has SKU details; otherwise
        // the button gets its label but no listener here.
        trialData.config?.skuDetails?.let { productDetails ->
            viewBinding.topTrialButton.setOnClickListener(ScrollOfferListener(this, productDetails))
        }
    }

    override fun initViews() {
        setContentView(R.layout.activity_subs_scroll)
        setActivityWindowTransparency(this)
    }

    override fun onVariantReady(configurator: ScrollSubsParams) {
        val side = Side.LEFT
        // Clones the current constraints, drops the close button's start link, reconnects it to
        // the parent's start and applies the set, so the button moves to the start edge.
        val constraintSetForEndAnimation = ConstraintSet()
        constraintSetForEndAnimation.clone(viewBinding.constraintLayout)
        constraintSetForEndAnimation.clear(viewBinding.closeButton.id, ConstraintSet.START)
        constraintSetForEndAnimation.connect(
            viewBinding.closeButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        constraintSetForEndAnimation.applyTo(viewBinding.constraintLayout)
        viewBinding.closeButton.setOnClickListener(ScrollCloseListener(this))
    }

    /**
     * The spot id comes from the variant's spot name.
     */
    override val spotId: String
        get() = variant.spotName
}
