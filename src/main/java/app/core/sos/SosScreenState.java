/*
 * Empty abstract base for screen state; SosTracker's type parameter is bounded by it, so each
 * tracker names the state type its onScreenCreated hook receives.
 */
package app.core.sos;

public abstract class SosScreenState {
    public SosScreenState() {
    }
}
