package com.bytedance.sdk.empay.proguard.j;

import com.bytedance.sdk.empay.proguard.be.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge callbacks kept by name for a page flow that answers them later.
 */
public class b {
    public static final b a = new b();

    private final Map<String, d> callbacks = new HashMap<>();

    public synchronized void a(String name, d callback) {
        callbacks.put(name, callback);
    }
}
