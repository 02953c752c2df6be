/*
 * Base for premium spot screens that picks its own spot's entry from a config list by spotId and
 * offers that entry's two products. The list loads once, blocking, on first access; the entry
 * lookup then runs once and throws an error if spotId isn't listed. Subclasses build one
 * Subscription for each product from SKU info, then pair each with its billing details through
 * DiscountCalculator.
 */
package app.sos.base

import app.config.toIsoPeriod
import app.config.toPeriodPair
import app.duration.format.DurationLabel
import app.offer.pricing.DiscountCalculator
import app.offer.pricing.Subscription
import app.core.sos.SosScreenState
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.brivirel.fasting.data.preferences.SkuInfo
import com.brivirel.fasting.tracker.platforms.sos.common.SubscriptionType
import kotlinx.coroutines.runBlocking
import sos.billing.ProductIdLists
import timber.log.Timber

abstract class BasePremiumSpotActivity<T : SosScreenState, B : androidx.viewbinding.ViewBinding> : BaseSosActivity<T, B>() {

    abstract override val spotId: String

    /**
     * Blocks the calling thread until the loader returns the list, which is then kept for the
     * activity's life.
     */
    private val configListLazy by lazy {
        runBlocking {
            SpotConfigListLoader(this@BasePremiumSpotActivity).load()
        }
    }

    private val currentSpotLazy by lazy {
        configListLazy.firstOrNull { it.spotName == spotId }
            ?: error("There is no such spot {$spotId} in config")
    }

    fun getSpotConfig(): PremiumSpotsData = currentSpotLazy

    override fun getProductIds(): ProductIdLists {
        Timber.d("getAvailableProducts(). inAppProductsDetails:${getSpotConfig().notTrialProductId}, ${getSpotConfig().trialProductId}")
        return ProductIdLists(
            listOf(
                getSpotConfig().notTrialProductId,
                getSpotConfig().trialProductId
            ),
            null
        )
    }

    /**
     * The period comes from the first SkuInfo whose productId matches, falling back to one month
     * ("P1M") when none matches or it has no period; this passes false and 0 where
     * createSecondaryProductData passes true and 1.
     */
    fun createPrimaryProductData(skuConfigList: List<SkuInfo>, spotConfig: PremiumSpotsData): app.offer.pricing.Subscription {
        val productConfig =
            skuConfigList.firstOrNull {
                spotConfig.notTrialProductId == it.productId
            }
        val period: DurationLabel =
            productConfig?.subscriptionPeriod?.let {
                toIsoPeriod(it)
            } ?: DurationLabel("P1M")
        val (periodType, count) = SubscriptionType.fromPeriod(period).toPeriodPair()
        return Subscription(
            spotConfig.notTrialProductId,
            periodType,
            count,
            false,
            0
        )
    }

    fun createSecondaryProductData(skuConfigList: List<SkuInfo>, spotConfig: PremiumSpotsData): app.offer.pricing.Subscription {
        val productConfig =
            skuConfigList.firstOrNull {
                spotConfig.trialProductId == it.productId
            }
        val period: DurationLabel =
            productConfig?.subscriptionPeriod?.let {
                toIsoPeriod(it)
            } ?: DurationLabel("P1M")
        val (periodType, count) = SubscriptionType.fromPeriod(period).toPeriodPair()
        return Subscription(
            spotConfig.trialProductId,
            periodType,
            count,
            true,
            1
        )
    }

    fun matchProductDetails(
        details: sos.billing.SkuDetailsResult,
        productData: app.offer.pricing.Subscription,
    ): DiscountCalculator {
        // Takes the first subscription details whose sku equals the product's name; it is null
        // when details has no subscription list or nothing matches, and DiscountCalculator then
        // gets that null.
        val skuDetails = details.subsDetails?.firstOrNull {
            it.skuDetails?.sku == productData.name
        }

        return DiscountCalculator(skuDetails, productData)
    }
}
