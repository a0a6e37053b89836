// Stand-in for the ad SDK's bridge protocol (com.bykv.vk.openvk.api.proto), which is not served by any
// registry: values under numeric keys, read by type. A value stored as a ValueGetter is got when read.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    long longValue(int key);

    <T> T objectValue(int key, Class<T> cls);

    interface ValueGetter<T> {
        T get();
    }
}
