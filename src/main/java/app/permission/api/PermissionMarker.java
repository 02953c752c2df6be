package app.permission.api;

/** Is the marker interface of the permission API. */
public interface PermissionMarker {}
