package app.session

object SessionStateHolder {

    /**
     * Read when this object is first accessed, so SessionManager must be available by
     * then.
     */
    val state = SessionManager.stateFlow
}
