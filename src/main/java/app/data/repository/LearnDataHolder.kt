/*
 * Wraps a LearnDataItem with a mutable selected flag, false initially.
 */
package app.data.repository

import com.brivirel.fasting.data.model.LearnDataItem

class LearnDataHolder(val dataItem: LearnDataItem) {
    var selected = false

}
