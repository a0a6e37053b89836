// Stand-in for the ad SDK's bridge protocol (com.bykv.vk.openvk.api.proto), which is not served by any
// registry: one side hands a call, by numeric type and a ValueSet of arguments, to the other.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int type, ValueSet values, Class<T> cls);

    ValueSet values();
}
