package com.android.ttcjpaysdk.base.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the pay SDK's service registry: a service is registered under its interface and looked up by it. */
public class CJPayServiceManager {
    private static final CJPayServiceManager INSTANCE = new CJPayServiceManager();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static CJPayServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> void registerIService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getIService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
