/*
 * Keeps one callback per name in a synchronized map, shared through the single INSTANCE.
 */
package com.bytedance.sdk.empay.proguard.j;

import com.bytedance.sdk.empay.proguard.be.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge callbacks kept by name for a page flow that answers them later.
 */
public class PendingCallbacks {
    public static final PendingCallbacks INSTANCE = new PendingCallbacks();

    private final Map<String, d> callbacks = new HashMap<>();

    public synchronized void put(String name, d callback) {
        // A second put under the same name replaces the first callback.
        callbacks.put(name, callback);
    }
}
