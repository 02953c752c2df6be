package app.tracker.weight

import com.brivirel.fasting.tracker.weight.WeightFragment

/**
 * The weight tab's helpers hold the fragment under these names and read it as `fragment`.
 */
typealias WeightFragmentHandler = WeightFragment
typealias WeightFragmentHolder = WeightFragment
typealias HostFragmentHolder = WeightFragment
