/*
 * Forwards encryption and decryption to a service that the host registers. The service is looked
 * up on every call, so one registered later takes effect at once. Each entry point checks for null
 * and falls back to an empty string, or to false for useIsecKey, instead of throwing.
 */
package com.bytedance.sdk.empay.proguard.d;

import com.android.ttcjpaysdk.base.service.CJPayServiceManager;

/**
 * The bridge's data crypto. The cipher is the host's: it registers a {@link Crypto} in
 * CJPayServiceManager; without one every result is empty.
 */
public class c {
    public interface Crypto {
        String decrypt(String data, String source, String scene);

        String encrypt(String data, String key, String source, String scene);

        /** Whether data is encrypted with the isec key rather than the public key. */
        boolean useIsecKey();

        String version();
    }

    private static Crypto crypto() {
        return CJPayServiceManager.getInstance().getIService(Crypto.class);
    }

    public static String decrypt(String data, String source, String scene) {
        Crypto crypto = crypto();
        return crypto == null ? "" : crypto.decrypt(data, source, scene);
    }

    public static boolean useIsecKey() {
        Crypto crypto = crypto();
        // Without a service the answer is false, so callers such as MediaBridge pick the public
        // key.
        return crypto != null && crypto.useIsecKey();
    }

    public static String encrypt(String data, String key, String source, String scene) {
        Crypto crypto = crypto();
        return crypto == null ? "" : crypto.encrypt(data, key, source, scene);
    }

    public static class Version {
        public static String get() {
            Crypto crypto = crypto();
            return crypto == null ? "" : crypto.version();
        }
    }
}
