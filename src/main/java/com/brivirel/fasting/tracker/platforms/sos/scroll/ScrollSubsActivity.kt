package com.brivirel.fasting.tracker.platforms.sos.scroll

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.sos.base.BasePremiumSpotActivity
import subs.scroll.ScrollCloseListener
import subs.scroll.ScrollOfferListener
import subs.scroll.ScrollSubsParams
import app.core.fasting.feature.premium.toDays
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.core.fasting.ui.setActivityWindowTransparency
import app.core.fasting.ui.updateMargins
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
    private val viewBinding by viewBindingDelegate

    override fun createConfigurator(): SosScreenState {
        // Missing intent extras become an empty Bundle, so the params never get null.
        return ScrollSubsParams(screenConfig(), intent.extras ?: Bundle())
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        applyInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.closeButton.updateMargins(top = statusBarSize)
        viewBinding.scrollContainer.setPadding(0, statusBarSize, 0, navigationBarSize)
        // With clipping off, scrolled content draws into the padded inset areas instead of being
        // cut at the padding edge.
        viewBinding.scrollContainer.clipToPadding = false
    }

    override fun handlePurchase(purchase: Purchase2, isSubscription: Boolean) {
        // The progress overlay is shown before the base class handles the purchase; nothing here
        // hides it again.
        viewBinding.progressBarContainer.visibility = View.VISIBLE
        super.handlePurchase(purchase, isSubscription)
    }

    override fun getAvailableProducts(): ProductIdLists {

        Timber.d("getAvailableProducts(). inAppProductsDetails:${productConfig().teardown()}, ${productConfig().mainProductId()}")

        // Both product ids go in the first list, and the second list is null.
        return ProductIdLists(
            listOf(productConfig().teardown(), productConfig().mainProductId()),
            null
        )
    }

    override fun onProductsLoaded(details: SkuDetailsResult) {
        if (details.subsDetails == null)
            return


        Timber.d("inAppProductsDetails: ${details.inAppsDetails?.toTypedArray()?.contentToString()}, subscriptionsDetails: ${details.subsDetails?.toTypedArray()?.contentToString()}")

        // Trial and billing periods are converted to days. A null subscription list gives an empty
        // list.
        val skusList = details.subsDetails?.map {
            SkuInfo(
                it.skuDetails.sku,
                it.trialUsed,
                it.skuDetails.price,
                it.skuDetails.freeTrialPeriod.toDays(),
                it.skuDetails.freeTrialPeriod.unit,
                it.skuDetails.period.toDays()
            )
        } ?: emptyList()

        viewBinding.titleTextView.text = configurator.title

        // The default product is picked from the loaded subscriptions, and its trial data drives
        // the button text and its click target.
        val defParams = resolveDefaultProduct(skusList, productConfig())
        val trialData = findTrialData(details, defParams)

        // The button reads "continue" only when the trial is known to be used. It shows the
        // try-now text when the trial is unused or no details were found.
        val buttonText = if (trialData.details?.trialUsed == true) {
            resources.getString(R.string.sos_continue)
        } else {
            resources.getString(R.string.i_want_try_now)
        }

        val buttonSpec = Spec(
            text = buttonText,
            textColor = R.color.try_for_free_color,
            textHintColor = R.color.try_for_free_color,
            textLabelColor = R.color.try_for_free_color,
            backgroundColor = R.color.try_for_free_color
        )
        viewBinding.topTrialButton.applyStyle(buttonSpec, resIconLeft = null, opacity = true, visible = true)

        // With no SKU details the button is still shown and styled, but has no click listener.
        trialData.details?.skuDetails?.let { productDetails ->
            viewBinding.topTrialButton.setOnClickListener(ScrollOfferListener(this, productDetails))
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_subs_scroll)
        setActivityWindowTransparency(this, this)
    }

    override fun applyConfigurator(configurator: ScrollSubsParams) {
        val side = Side.LEFT
        val constraintSetForEndAnimation = ConstraintSet()
        // The cloned constraints keep the layout as it is, except that the close button's start
        // edge is reattached to the parent's start.
        constraintSetForEndAnimation.clone(viewBinding.constraintLayout)
        constraintSetForEndAnimation.clear(viewBinding.closeButton.id, ConstraintSet.START)
        constraintSetForEndAnimation.connect(
            viewBinding.closeButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        constraintSetForEndAnimation.applyTo(viewBinding.constraintLayout)
        viewBinding.closeButton.setOnClickListener(ScrollCloseListener(this))
    }

    override fun spotName(): String {
        return configurator.spotName
    }
}
