/*
 * Picks a group variant for the session's group config. It reuses the variant named by the newest
 * GROUP_VARIANT event for this group. If there is none, it draws a new variant by weight and
 * publishes an event that records it. The choice is written to the builder and returned.
 */
package app.selection

import app.events.EventType
import app.events.GroupVariantEvent
import app.log.Logger
import sync.builder.EventContextBuilder
import app.session.parseDataMap
import com.brivirel.am4.core.model.GroupVariant

class GroupVariantSelector : WeightedSelector<GroupVariant?, Any?, EventContextBuilder>() {

    override fun select(eventContextBuilder: EventContextBuilder): GroupVariant? {
        val groupConfig = eventContextBuilder
            .session
            .config
            ?: run {
                Logger.d(TAG, "Invalid session")
                // It throws instead of returning null, so a missing config differs from a group
                // that has no variants.
                throw IllegalStateException("Session config is not initialized yet")
            }

        Logger.d(TAG, "Variant selecting")

        val variants = groupConfig.variants
            ?.takeIf { it.isNotEmpty() }
            ?: run {
                Logger.d(
                    TAG,
                    "No variant selected - empty variants"
                )
                // A null or empty list returns null before the tracker is read or any event is
                // published.
                return null
            }

        // Reuse the variant recorded by the latest event for this group, if it still exists
        val previousVariant = eventContextBuilder.tracker
            .getEventsByType(EventType.GROUP_VARIANT)
            .filter { event ->
                event
                    .data
                    .parseDataMap()["group_id"] == groupConfig.id
            }
            .maxByOrNull { it.date }
            ?.data
            ?.parseDataMap()
            ?.get("variant")
            ?.let { name ->
                variants.firstOrNull { it.name == name }
                    ?.let { variant ->
                        Logger.d(TAG, "Previous group variant found: ${variant.name}")
                        variant
                    }
            }

        // A previous variant counts only if its name is still in the current list; a reused
        // variant publishes no new event.
        val selectedVariant = previousVariant ?:
            run {
                Logger.d(TAG, "Group variant randomizing")
                // A single variant is taken directly, so no weighted draw is needed.
                val newVariant = if (variants.size == 1) {
                    variants.first()
                } else {
                    variants.pickWeighted(GroupVariantWeight)
                }
                // An unnamed variant is not recorded, so later calls will draw again.
                newVariant.name?.let { GroupVariantEvent(it, groupConfig.id).publish() }
                newVariant
            }

        Logger.d(TAG, "Variant selected: name = ${selectedVariant.name}")

        // The choice is stored on the builder as well as returned.
        eventContextBuilder.groupVariant = selectedVariant

        return selectedVariant
    }
}

private const val TAG = "AppMessages4G"
