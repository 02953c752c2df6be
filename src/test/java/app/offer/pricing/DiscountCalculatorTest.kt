/*
 * Checks how the discount percent between two subscription offers of different periods is worked
 * out from their prices in micros.
 */
package app.offer.pricing

import app.duration.format.DurationLabel
import billing.client.SkuDetails2
import com.brivirel.sos.core.data.Period
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.billing.SkuDetailsWithTrial

class DiscountCalculatorTest {

    /**
     * Each offer pairs a USD price in micros with a subscription of the given period; the price
     * appears in both micros fields.
     */
    private fun offer(id: String, micros: Long, period: Period) = DiscountCalculator(
        SkuDetailsWithTrial(SkuDetails2(null, id, DurationLabel("P1M"), micros, "USD", "", micros, DurationLabel(null)), false),
        Subscription(id, period, 1, false, 0)
    )

    private val monthly = offer("monthly", 10_000_000, Period.MONTH)
    private val yearly = offer("yearly", 60_000_000, Period.YEAR)

    @Test
    fun yearlyPriceIsComparedWithTwelveMonths() {
        // 60 a year against 10 a month: twelve months cost 120, and 60 is 50% below that.
        assertEquals(50, yearly.discountPercent(monthly))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aShorterPeriodIsNoDiscount() {
        // Measuring the monthly offer against the yearly one throws IllegalArgumentException
        // instead of giving a percent.
        monthly.discountPercent(yearly)
    }
}
