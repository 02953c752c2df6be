/*
 * Lists subscription-screen variants for the debug menu and, when one is chosen, builds a debug
 * deep link carrying its paramId, lets the activity's screen variant chooser resolve it, and logs
 * the chosen variant to analytics. Unlike the other option sources here, it neither closes the
 * activity nor sends a broadcast.
 */
package app.debug.support

import android.net.Uri
import app.core.sos.Analytics
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import com.brivirel.fasting.tracker.support.DebugActivity
import debugmenu.core.ui.view.section.value.Option
import debugmenu.core.ui.view.section.value.OptionsHolder

class SubsScreenOptionsSource(private val activity: DebugActivity) : OptionsHolder {

	private val options = listOf(
		Option.Simple("empty", "EMPTY"),
		Option.Simple(SubsScreenId.LTO_NEW_YEAR.paramId, "LTO_NEW_YEAR"),
		Option.Simple(SubsScreenId.SCROLL.paramId, "SCROLL"),
		Option.Simple(SubsScreenId.TWO_BUTTONS.paramId, "TWO_BUTTONS"),
		Option.Simple(SubsScreenId.TWO_BUTTONS_PRICE.paramId, "TWO_BUTTONS_PRICE"),
		Option.Simple(SubsScreenId.TRY_FREE_FISH.paramId, "TRY_FREE_FISH"),
		Option.Simple(SubsScreenId.TRY_FREE_BREAKFAST.paramId, "TRY_FREE_BREAKFAST"),
		Option.Simple(SubsScreenId.LTO_LIGHT.paramId, "LTO_LIGHT"),
		Option.Simple(SubsScreenId.LTO_DARK.paramId, "LTO_DARK"),
		Option.Simple(SubsScreenId.DIGEST.paramId, "DIGEST"),
		Option.Simple(SubsScreenId.WEIGHT_LOSS.paramId, "WEIGHT_LOSS"),
		Option.Simple(SubsScreenId.GIRL_PHOTO.paramId, "GIRL_PHOTO"),
		Option.Simple(SubsScreenId.LTO_CHALLENGE_GIFT.paramId, "LTO_CHALLENGE_GIFT"),
		Option.Simple(SubsScreenId.LTO_CANCEL_SURVEY.paramId, "LTO_CANCEL_SURVEY")
	)

	override fun onChange(value: Any?) {

		with(value as Option?) {

			// A null selection puts the literal text "null" into the link; the EMPTY option goes
			// through as screenId=empty.
			val screenId = this?.id

			val screenVariant = activity
				.screenVariantChooser.choose(
				"debug",
				Uri.parse("fastingtracker://subs/?screenId=$screenId&source=debug")
			)

			// Nothing is logged when the chooser returns null.
			if (screenVariant != null) {
				Analytics.logScreenVariant("debug", screenVariant)
			}
		}
	}

	override fun getItems(): Collection<Option?>? {
		return options
	}

	override fun getValue(): Any? {
		// Reports EMPTY every time, so the menu does not reflect the last choice.
		return Option.Simple("empty", "EMPTY")
	}
}
