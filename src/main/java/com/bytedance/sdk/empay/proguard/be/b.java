/*
 * Implements CallbackResult with an extra message, and the private constructor leaves a_3's
 * factories as the only way to make one. Success carries code 0 with the given data. Both failures
 * carry code 1 with a new empty JSON object, and msg is empty unless a message is passed.
 */
package com.bytedance.sdk.empay.proguard.be;

import com.bytedance.sdk.empay.proguard.callback.CallbackResult;

import org.json.JSONObject;

/**
 * A bridge call's answer; a_3 makes the three kinds: success with data, empty failure, and
 * failure with a message.
 */
public final class b implements CallbackResult {
    public final int code;
    public final JSONObject data;
    public final String msg;

    private b(int code, JSONObject data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public JSONObject data() {
        return data;
    }

    public static final class a_3 {
        public static b a(JSONObject data) {
            return new b(0, data, "");
        }

        public static b a() {
            return new b(1, new JSONObject(), "");
        }

        public static b a(String msg) {
            return new b(1, new JSONObject(), msg);
        }
    }
}
