package app.debug.support

import app.data.preferences.PreferenceStore

class DataStoreHolder(val dataStore: PreferenceStore)
