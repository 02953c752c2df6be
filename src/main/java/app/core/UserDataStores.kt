package app.core

import r.i.a.x

object UserDataStores {

    /**
     * Created on first access to this object, so AppContext.app must already be set.
     */
    val dataStore = x(AppContext.app, "user_data_storage")
}
