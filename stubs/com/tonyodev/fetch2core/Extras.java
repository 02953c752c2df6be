/*
 * Stand-in for Fetch2's Extras (fetch2core; Fetch2 is not served by the package registry, see
 * fetch2rx/RxFetch here): the string pairs that a request carries and its download keeps.
 */
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Extras {
    private final Map<String, String> map;

    public Extras(Map<String, String> map) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public Map<String, String> getMap() {
        return map;
    }
}
