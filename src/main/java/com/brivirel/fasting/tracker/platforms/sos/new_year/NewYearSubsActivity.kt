/*
 * Shows a transparent, limited-time New Year offer screen: a MotionLayout intro plays, then a list
 * of resolution answers appears, and tapping an answer logs analytics and posts ShowOfferRunnable.
 * Once products load, the discounted product is wired to the start button and the old price is
 * shown struck through beside the new price and period. Closing by button or back first runs the
 * circular reveal's hide, then onCloseClick. Inset changes pad the layout so content clears the
 * status and navigation bars.
 */
package com.brivirel.fasting.tracker.platforms.sos.new_year

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.analytics.events.newyear.NyGoalsScreenShown
import app.analytics.events.newyear.ResolutionOptionTapped
import app.sos.base.BaseLtoActivity
import subs.ltonewyear.AnswerAdapter
import subs.ltonewyear.CircularRevealHelper
import subs.ltonewyear.LtoNewYearParams
import subs.ltonewyear.ShowOfferRunnable
import app.challenges.setActivityWindowTransparency
import app.analytics.AnalyticsLogger
import billing.client.SkuDetails2
import app.duration.format.DurationLabel
import app.core.sos.SosScreenState
import sos.billing.SkuDetailsResult
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.platforms.databinding.ActivityLtoNewYearBinding
import com.dailyburn.fasting.tracker.R

class NewYearSubsActivity :
    BaseLtoActivity<LtoNewYearParams, ActivityLtoNewYearBinding>() {

    /**
     * BIND attaches to an existing view tree, so setContentView in initViews must run before
     * viewBinding is first read.
     */
    private val viewBindingDelegate =
        viewBinding(ActivityLtoNewYearBinding::class.java, CreateMethod.BIND)
    override val viewBinding: ActivityLtoNewYearBinding by viewBindingDelegate
    private lateinit var revealAnimationActivity: CircularRevealHelper

    /**
     * The adapter's selectable flag is driven by the transition listener in initViews; after a
     * tap, ShowOfferRunnable runs 600 ms later on the motion layout.
     */
    private val answersAdapter = AnswerAdapter {
        AnalyticsLogger.track(ResolutionOptionTapped(it))
        viewBinding.motionLayout.postDelayed(ShowOfferRunnable(this), 600)
    }

    override fun createArgs(): LtoNewYearParams {
        // A missing intent or missing extras gives an empty Bundle instead of null.
        return LtoNewYearParams(dataStore, intent?.extras ?: Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing 0 for both animations turns off the system activity transition for this screen.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        // The portrait lock is requested only below API 26; on newer versions the orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Both the window background and the decor view are cleared, so the screen beneath shows
        // through.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        setContentView(R.layout.activity_lto_new_year)
        // Built after setContentView, since it needs the bound motion layout; it also receives the
        // launch intent.
        revealAnimationActivity = CircularRevealHelper(viewBinding.motionLayout, intent, this)
        setActivityWindowTransparency(this)
        viewBinding.closeButton.setOnClickListener { revealAnimationActivity.hideWithReveal { onCloseClick() } }
        viewBinding.rvAnswers.adapter = answersAdapter
        viewBinding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Reaching init_end schedules a move to show_list one second later.
                if (currentId == R.id.init_end) {
                    viewBinding.motionLayout.postDelayed(
                        { viewBinding.motionLayout.transitionToState(R.id.show_list) },
                        1000
                    )
                }
                // Evaluated on every completed transition, so the answers are selectable only
                // while show_list is the current state.
                answersAdapter.selectable = currentId == R.id.show_list
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }
        })
        // After one second the intro is jumped to its end; if that end is init_end, the listener
        // above moves on to show_list a second after that.
        viewBinding.motionLayout.postDelayed({ viewBinding.motionLayout.setProgress(1f) }, 1000)
        AnalyticsLogger.track(NyGoalsScreenShown)
    }

    /**
     * With no subscription details nothing is bound; otherwise the start button needs only the
     * discounted product, while the price texts need both products.
     */
    override fun onProductsLoaded(details: SkuDetailsResult) {
        if (details.subsDetails == null) {
            return
        }
        val discount = skuParser.toPurchaseData(details, spotConfig.productId)
        val normal = skuParser.toPurchaseData(details, spotConfig.oldProductId)
        discount?.config?.skuDetails?.let { product ->
            viewBinding.btnStartPlan.setOnClickListener(ProductClickListener(product, this))
        }
        if (discount != null && normal != null) {
            viewBinding.tvPercent.text = priceCalc.formatDiscount(discount, normal)

            val skuDetails = discount.config.skuDetails
            val oldPrice = normal.config.skuDetails.price

            // Example: with an old price of $59.99 and a new price of $29.99, tvDiscount reads
            // "$59.99 $29.99/" plus the formatted period, the first part struck through and
            // restyled, the second part bold.
            val oldPriceString = SpannableString(oldPrice)
            oldPriceString.setSpan(
                StrikethroughSpan(),
                0,
                oldPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            oldPriceString.setSpan(
                TextAppearanceSpan(this, R.style.OldPriceNYTextStyle),
                0,
                oldPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val fullPriceString =
                skuDetails.price + "/" + skuDetails.period.format(this)
            val newPriceString = SpannableString(fullPriceString)
            newPriceString.setSpan(
                StyleSpan(Typeface.BOLD), 0, fullPriceString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            viewBinding.tvDiscount.text = TextUtils.concat(oldPriceString, " ", newPriceString)
            // Made visible only here, so without both products tvDiscount keeps its layout
            // visibility.
            viewBinding.tvDiscount.visibility = View.VISIBLE
        }
    }

    override val contentView: View?
        get() = viewBinding.closeButton

    override fun onInsetsChanged(
        statusBarSize: Int,
        navigationBarSize: Int,
        hasKeyboard: Boolean
    ) {
        // The status bar height goes on top of the motion layout; the navigation bar height goes
        // under both the list and the renewal text.
        viewBinding.motionLayout.setPadding(0, statusBarSize, 0, 0)
        viewBinding.rvAnswers.setPadding(0, 0, 0, navigationBarSize)
        viewBinding.tvRenews.setPadding(0, 0, 0, navigationBarSize)
    }

    /**
     * Back uses the same reveal-then-close path as the close button.
     */
    override fun onBackPressed() {
        revealAnimationActivity.hideWithReveal { onCloseClick() }
    }

    /**
     * Keeps the discounted product captured at load time and forwards each click to
     * purchaseWhenReady.
     */
    class ProductClickListener(
        private val product: SkuDetails2,
        private val activity: NewYearSubsActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.purchaseWhenReady(product)
        }
    }
}
