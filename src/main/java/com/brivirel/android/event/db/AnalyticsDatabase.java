/*
 * Abstract Room database that names its file and exposes the event storage accessor.
 */
package com.brivirel.android.event.db;

import androidx.room.RoomDatabase;

import analytics.events.storage.EventStorage;

public abstract class AnalyticsDatabase extends RoomDatabase {

    public static final String NAME = "analytics_sdk.db";

    public abstract EventStorage appEventDao();
}
