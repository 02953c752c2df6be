package app.settings.preference

/**
 * Has no state; each instance compares equal only to itself.
 */
public class Marker
