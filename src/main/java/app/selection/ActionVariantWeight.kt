/*
 * Supplies an action variant's probability as its pickWeighted draw weight.
 */
package app.selection

import com.brivirel.am4.core.model.ActionVariant

object ActionVariantWeight : Function1<ActionVariant, Int> {
    override fun invoke(variant: ActionVariant) = variant.probability
}
