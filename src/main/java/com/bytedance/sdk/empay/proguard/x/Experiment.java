/*
 * Each getValue call reads the libra settings again, so a changed setting shows on the next call.
 */
package com.bytedance.sdk.empay.proguard.x;

import unnamed.CJPaySettingsManager;

/**
 * An A/B experiment's value for this user, read from the libra settings under its key.
 */
public class Experiment<T> {
    private final String key;
    private final Class<T> type;
    private final T defaultValue;

    public Experiment(String key, Class<T> type, T defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    /**
     * @param exposure whether to report the exposure as well
     * @return the value, or the default when the settings hold none of this type
     */
    public T getValue(boolean exposure) {
        Object value = CJPaySettingsManager.getInstance().getLibraSettingsJson().opt(key);
        if (exposure) {
            ExperimentExposure.report(key);
        }
        // Exposure is reported before this check, even when the default comes back; a value of
        // another type, such as the text "1" for an Integer experiment, yields the default.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
