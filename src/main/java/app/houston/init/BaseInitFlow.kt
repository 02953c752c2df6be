package app.houston.init

import app.core.AppConfig

/**
 * Base init flow that gives access to the stored init config.
 */
abstract class BaseInitFlow : InitFlow {
    /**
     * This is read once, when the flow is constructed, so AppConfig must be ready before any flow
     * is created.
     */
    protected val config: InitConfig = AppConfig.infrastructureConfigProvider
}
