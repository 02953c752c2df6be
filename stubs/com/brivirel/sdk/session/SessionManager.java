package com.brivirel.sdk.session;

import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the session SDK's manager (not served by any registry): the dashboard subscribes to
 * its event codes. Codes are published by the SDK's session engine, which this build does not
 * hold, so nothing is published here.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final PublishSubject<Integer> events = PublishSubject.create();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public PublishSubject<Integer> getEvents() {
        return events;
    }
}
