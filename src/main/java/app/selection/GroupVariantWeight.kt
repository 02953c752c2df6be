/*
 * Supplies a group variant's probability as its pickWeighted draw weight.
 */
package app.selection

import com.brivirel.am4.core.model.GroupVariant

object GroupVariantWeight : Function1<GroupVariant, Int> {
    override fun invoke(variant: GroupVariant) = variant.probability
}
