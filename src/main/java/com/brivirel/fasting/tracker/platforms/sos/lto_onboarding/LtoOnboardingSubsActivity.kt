/*
 * Shows a limited-time subscription offer through the hooks of BaseLtoActivity. onProductsLoaded
 * wires the purchase button, the trial label, the struck-through price comparison and a
 * theme-specific description. initViews records in DataStore when the offer was first opened,
 * reading the value through DataStoreLongFlow wrapped in ValueFlow, and closes the screen if a
 * purchase finished less than five seconds ago. onVariantReady attaches the close button and
 * starts the countdown. Inset changes move the close button and the title margins. onDestroy
 * cancels scope and the ticker channel.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.duration.format.DurationLabel
import app.sos.base.BaseLtoActivity
import app.sos.base.BaseSosActivity
import app.sos.ltoonboarding.subs.CloseClickListener
import app.sos.ltoonboarding.subs.CountdownUpdater
import app.sos.ltoonboarding.subs.LtoSnacksLightScreen
import app.sos.ltoonboarding.subs.OptionClickListener
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.challenges.setActivityWindowTransparency
import app.challenges.setVerticalMargin
import app.core.sos.SosScreenState
import sos.billing.SkuDetailsResult
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.platforms.databinding.ActivityLtoOnboardingBinding
import com.dailyburn.fasting.tracker.R
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

class LtoOnboardingSubsActivity :
    BaseLtoActivity<LtoSnacksLightScreen, ActivityLtoOnboardingBinding>(),
    InsetsListener {

    /**
     * CreateMethod.BIND binds to the view that is already the content, so setContentView (done in
     * initViews) has to run before the first access.
     */
    override val viewBinding: ActivityLtoOnboardingBinding by
        viewBinding(ActivityLtoOnboardingBinding::class.java, CreateMethod.BIND)

    /**
     * SupervisorJob keeps one failed child from cancelling the others; the whole scope is
     * cancelled in onDestroy.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Channel that delivers Unit every 1000 ms with no initial delay. It keeps running until it is
     * cancelled, which onDestroy does.
     */
    val debounceFlow: ReceiveChannel<Unit> = ticker(1000L, 0L)

    /**
     * The integer part always has exactly two digits: 5 formats as "05", and 123 loses its high
     * digit and formats as "23".
     */
    val priceFormat = DecimalFormat().apply {
        minimumIntegerDigits = 2
        maximumIntegerDigits = 2
    }

    override val contentView: View? get() = viewBinding.closeButton

    /**
     * Missing intent extras become an empty Bundle, so LtoSnacksLightScreen never receives null
     * extras.
     */
    override fun createArgs(): LtoSnacksLightScreen = LtoSnacksLightScreen(dataStore, intent.extras ?: Bundle())

    override fun onProductsLoaded(details: SkuDetailsResult) {
        // When there are no subscription details, the method returns early and leaves every view
        // as the layout set it.
        details.subsDetails ?: return

        // s1 is built from the current productId and s2 from oldProductId; either one may be null.
        val s1 = skuParser.toPurchaseData(details, spotConfig.productId)
        val s2 = skuParser.toPurchaseData(details, spotConfig.oldProductId)

        viewBinding.run {
            // The timer is shown only when spotConfig.timer is positive; zero or a negative value
            // hides it.
            timerGroup.isVisible = spotConfig.timer > 0
            // The purchase listener is attached only when s1 has sku details.
            s1?.config?.skuDetails?.let {
                btnStartPlan.setOnClickListener(
                    OptionClickListener(
                        this@LtoOnboardingSubsActivity,
                        it
                    )
                )
            }

            val trialPeriod = s1?.config?.skuDetails?.freeTrialPeriod
            // A trial counts only when it is present and non-zero. A zero period hides tvTrial; a
            // 3-day period passes totalDays 3 to n_day_trial.
            val isFreeTrialPeriod = trialPeriod != null && !trialPeriod.isZero
            if (isFreeTrialPeriod) {
                btnStartPlan.setText(R.string.try_for_free)
                tvTrial.text = getString(R.string.n_day_trial, trialPeriod?.totalDays)
            } else {
                btnStartPlan.setText(R.string.start_plan)
            }
            tvTrial.isVisible = isFreeTrialPeriod

            // The discount line is filled only when both products resolved; otherwise tvDiscount
            // keeps its layout visibility.
            if (s1 != null && s2 != null) {
                tvPercent.text = priceCalc.formatDiscount(s1, s2)

                // oldSkuDetails comes from s1 (productId) and newSkuDetails from s2
                // (oldProductId). Both configs must carry skuDetails, or these assertions throw.
                val oldSkuDetails = s1.config!!.skuDetails!!
                val newSkuDetails = s2.config!!.skuDetails!!

                // s2's price is struck through and styled with OldPriceTextStyle across its whole
                // length.
                val startPrice: CharSequence = SpannableString(newSkuDetails.price).apply {
                    setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(
                        TextAppearanceSpan(this@LtoOnboardingSubsActivity, R.style.OldPriceTextStyle),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                val period = oldSkuDetails.period.format(this@LtoOnboardingSubsActivity)
                // Bold "price/period": a price of "4.99" with a period formatted as "month" gives
                // "4.99/month".
                val endPrice: CharSequence = SpannableString("${oldSkuDetails.price}/${period}").apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // TextUtils.concat keeps the spans of both parts and joins them with a single
                // space.
                tvDiscount.text = TextUtils.concat(startPrice, " ", endPrice)
                tvDiscount.isVisible = true
            }
        }

        // The description is chosen by exact title match; any other title leaves
        // tvStopCountCalories unchanged.
        when (variant.title) {
            "LTO Pizza Dark" -> viewBinding.tvStopCountCalories.text =
                highlightDescription(
                    getString(R.string.lto_dark_description),
                    getString(R.string.lto_dark_description_highlight)
                )

            "LTO Snacks Light" -> viewBinding.tvStopCountCalories.text =
                highlightDescription(
                    getString(R.string.lto_light_description),
                    getString(R.string.lto_light_description_highlight)
                )
        }
    }

    override fun initViews() {
        setContentView(R.layout.activity_lto_onboarding)
        setActivityWindowTransparency(this)

        // stores the first time the offer screen is opened
        GlobalScope.launch {
            // The job runs in GlobalScope, so it is not cancelled with the activity and the write
            // can finish after the screen closes.
            val startTimeKey = dataStore.keys.ltoStartedTimestamp
            Timber.d("Reading ${startTimeKey.key.name} from DataStore")
            // first() takes only the current snapshot. ValueFlow throws if the stored value is not
            // a Long, because that value reaches it as null.
            val startTime = ValueFlow(DataStoreLongFlow(dataStore.dataStore.data, startTimeKey))
                .flowOn(Dispatchers.IO)
                .first()
            // Only -1 causes the current time to be written; any other stored value keeps the
            // first timestamp.
            if (startTime == -1L) {
                dataStore.putValue(
                    dataStore.keys.ltoStartedTimestamp,
                    System.currentTimeMillis()
                )
            }
        }
        // A purchase 3 s ago closes the screen at once, while one 6 s ago lets it stay.
        if (System.currentTimeMillis() - BaseSosActivity.lastPurchaseTime < 5_000) {
            close()
        }
    }

    /**
     * The countdown runs in GlobalScope, so cancelling scope in onDestroy does not stop it.
     */
    override fun onVariantReady(configurator: LtoSnacksLightScreen) {
        viewBinding.run {
            closeButton.setOnClickListener(CloseClickListener(this@LtoOnboardingSubsActivity))
        }

        // countdown
        GlobalScope.launch { CountdownUpdater(this@LtoOnboardingSubsActivity).run() }
    }

    /**
     * Joins the two strings with a space and colours only the highlight with colorFastingAccent;
     * "Stop counting" plus "now" reads "Stop counting now" with "now" coloured.
     */
    fun highlightDescription(main: String, highlight: String): CharSequence {
        val mainSpannable = SpannableString(main)
        val highlightSpannable = SpannableString(highlight).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.colorFastingAccent)),
                0,
                highlight.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return TextUtils.concat(mainSpannable, " ", highlightSpannable)
    }

    /**
     * Holds the layout's original bottom margin of the title, recorded on the first inset change.
     */
    private var titleBaseBottomMargin: Int? = null

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        setInsets(VerticalInset(statusBarSize, navigationBarSize, hasKeyboard))
        viewBinding.run {
            closeButton.setVerticalMargin(statusBarSize)
            // Left and right margins become 0 and the top stays as it is. The navigation bar
            // height is added to the original bottom margin.
            tvTitleLto.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Because the base is cached, repeated calls do not pile up: a base of 16 with a
                // navigation bar of 48 gives 64 every time rather than 64, then 112.
                val baseBottom = titleBaseBottomMargin ?: bottomMargin.also { titleBaseBottomMargin = it }
                setMargins(
                    0, topMargin + 0, 0, baseBottom + navigationBarSize
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the ticker and scope are cancelled; jobs launched in GlobalScope keep running.
        debounceFlow.cancel()
        scope.cancel()
    }
}
