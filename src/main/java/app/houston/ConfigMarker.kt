package app.houston

/**
 * Has no members; implementing it only tags a type.
 */
interface ConfigMarker
