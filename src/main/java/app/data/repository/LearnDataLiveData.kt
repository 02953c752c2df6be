package app.data.repository

import androidx.lifecycle.LiveData

class LearnDataLiveData : LiveData<List<LearnDataHolder>>() {

    /**
     * Plain field, separate from the LiveData value; assigning it does not notify observers.
     */
    var items = listOf<LearnDataHolder>()

    /**
     * Hands the list to the observers, from any thread.
     */
    fun publish(items: List<LearnDataHolder>) = postValue(items)
}
