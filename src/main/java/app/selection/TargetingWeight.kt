/*
 * Supplies a targeting's probability as its pickWeighted draw weight.
 */
package app.selection

import com.brivirel.am4.core.model.Targeting

object TargetingWeight : Function1<Targeting, Int> {
    override fun invoke(targeting: Targeting): Int = targeting.probability
}
