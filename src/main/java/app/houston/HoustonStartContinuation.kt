package app.houston

/**
 * Starting only loads the reserve initial config for the given appId.
 */
internal suspend fun HoustonEngine.runHoustonStart(appId: String) = loadReserveInitialConfig(appId)
