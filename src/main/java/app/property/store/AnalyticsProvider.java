/*
 * Analytics backends, each with a string value equal to its own name.
 */
package app.property.store;

public enum  AnalyticsProvider {
    BRAZE("BRAZE"),
    FIREBASE("FIREBASE"),
    FACEBOOK("FACEBOOK"),
    ADJUST("ADJUST"),
    AM4G("AM4G");

    /**
     * PropertyStore's preference key, so changing it orphans saved state.
     */
    private String val;

    AnalyticsProvider(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
