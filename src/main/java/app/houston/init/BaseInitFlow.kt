package app.houston.init

import app.core.AppContext

/**
 * Base init flow that gives access to the stored init config.
 */
abstract class BaseInitFlow : InitFlow {
    /**
     * This is read once, when the flow is constructed, so AppContext must be ready before any flow
     * is created.
     */
    protected val config: InitConfig = AppContext.get().app.infrastructureConfigProvider
}
