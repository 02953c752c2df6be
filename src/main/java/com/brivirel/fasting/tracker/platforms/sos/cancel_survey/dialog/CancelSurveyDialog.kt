/*
 * Shows a transparent, fade-animated cancel survey with three reason buttons. Each button logs its
 * reason and closes the screen. The screen is built on the premium-spot base but names no products
 * and gives the purchase, error, product and inset callbacks empty bodies, so those events never
 * change what it shows. A shown event is logged once per onCreate.
 */
package com.brivirel.fasting.tracker.platforms.sos.cancel_survey.dialog

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import app.analytics.events.survey.CancelSurveyOptionSelected
import app.analytics.events.survey.CancelSurveyShown
import app.analytics.AnalyticsLogger
import app.challenges.setActivityWindowTransparency
import app.core.sos.Analytics
import app.core.sos.SosScreenState
import app.sos.base.BasePremiumSpotActivity
import app.subs.screens.cancel.dialog.DialogCancelSurveyArgs
import billing.client.Purchase2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.platforms.databinding.DialogCancelSurveyBinding
import com.brivirel.sos.core.exceptions.SosException
import com.dailyburn.fasting.tracker.R
import sos.billing.ProductIdLists
import sos.billing.SkuDetailsResult

class CancelSurveyDialog : BasePremiumSpotActivity<DialogCancelSurveyArgs, DialogCancelSurveyBinding>() {

    override val viewBinding: DialogCancelSurveyBinding by viewBinding()

    override val isVerificationEnabled: Boolean = false

    override fun createArgs(): DialogCancelSurveyArgs {
        return DialogCancelSurveyArgs(dataStore, intent.extras ?: Bundle())
    }

    /**
     * Returns a ProductIdLists holding null and an empty list, so this screen names no product ids
     * to load.
     */
    override fun getProductIds(): ProductIdLists = ProductIdLists(null, emptyList())

    override val spotId: String
        get() = variant.spotName

    override fun initViews() {
        // Portrait is requested only below API 26. On Android 8.0, a translucent activity that
        // asks for a fixed orientation throws, so newer versions keep the default orientation.
        if (SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Both the window background and the decor view are made transparent before the layout is
        // set, so only the layout's own views are drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        setContentView(R.layout.dialog_cancel_survey)
        setActivityWindowTransparency(this)
        // The indices 0, 1 and 2 select the reasons inside ReasonClickListener.
        viewBinding.btnReason1.setOnClickListener(ReasonClickListener(0, this))
        viewBinding.btnReason2.setOnClickListener(ReasonClickListener(1, this))
        viewBinding.btnReason3.setOnClickListener(ReasonClickListener(2, this))
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {}

    override fun onPurchase(purchase: Purchase2, isSubscription: Boolean) {}

    override fun onPurchaseError(errorCode: Int, error: Throwable?) {}

    override fun showError(error: SosException?) {}

    override fun onProductsLoaded(details: SkuDetailsResult) {}

    /**
     * The fade is applied after super.finish so that closing animates the same way opening does.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate, and the shown event is tracked after
        // it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)
        AnalyticsLogger.track(CancelSurveyShown)
    }

    class ReasonClickListener(
        private val index: Int,
        private val dialog: CancelSurveyDialog,
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Any index other than 0 to 2 does nothing: no finish and no tracking.
            when (index) {
                0 -> logCancelReason(dialog, CancelSurveyOptionSelected.SurveyReason.PayOnce)
                1 -> logCancelReason(dialog, CancelSurveyOptionSelected.SurveyReason.PriceExpensive)
                2 -> logCancelReason(dialog, CancelSurveyOptionSelected.SurveyReason.AppReason)
            }
        }
    }

    companion object {

        private fun logCancelReason(dialog: CancelSurveyDialog, reason: CancelSurveyOptionSelected.SurveyReason) {
            // Calling finish first does not stop this method, so both analytics events below are
            // still sent. Each choice sends a generic "Cancel Survey" event plus one typed event
            // that carries the reason.
            dialog.finish()
            Analytics.trackEvent("Cancel Survey")
            AnalyticsLogger.track(CancelSurveyOptionSelected(reason))
        }
    }
}
