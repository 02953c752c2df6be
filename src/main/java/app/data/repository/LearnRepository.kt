/*
 * Rebuilds the Learn list from string-array resources each time the stored learningCellGone flag
 * changes, stores it in learnState and switches the output to learnState's flow, so the LiveData
 * carries whatever learnState publishes.
 */
package app.data.repository

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.data.model.LearnDataItem
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

class LearnRepository(val context: Context, dataStore: PreferenceStore) {
    var showSubscriptionCell = true

    /**
     * Learn items.
     */
    val learnItems = dataStore.observe<Boolean>(dataStore.keys.learningCellGone)
        .flowOn(Dispatchers.IO)
        .flatMapLatest { learningCellGone ->
            showSubscriptionCell = !learningCellGone

            val learnTitles = context.resources.getStringArray(R.array.learn_titles)
            val learnContents = context.resources.getStringArray(R.array.learn_contents)

            // Each item's id is its array position, and learnContents must be at least as long as
            // learnTitles or the lookup goes out of range.
            val learnItems = learnTitles.mapIndexed { i, title ->
                LearnDataItem(i, title, learnContents[i])
            }

            val cellTitle = context.getString(R.string.learn_subs_cell_title)
            val cellContent = context.getString(R.string.learn_subs_cell_content)

            val finalList = learnItems.toMutableList()
            // The subscription cell goes second in the list.
            if (showSubscriptionCell) {
                // Index 1 needs at least one item already in the list. With three items the cell
                // lands second and the list grows to four, and its id of -1 keeps it apart from
                // the position ids.
                finalList.add(
                    1, LearnDataItem(-1, cellTitle, cellContent, true)
                )
            }

            val learnData = finalList.map { item ->
                LearnDataHolder(item)
            }
            learnState.items = learnData
            learnState.publish(learnData)

            // flatMapLatest drops the previous inner flow when the flag changes again.
            learnState.asFlow()
        }
        .asLiveData()


    /**
     * Learn state.
     */
    val learnState = LearnDataLiveData()

    companion object
}
