/*
 * Holds page timestamps and derives one duration from them.
 */
package com.bytedance.sdk.empay.proguard.h;

/**
 * When an H5 page's steps happened, in milliseconds since the epoch, as the container records
 * them: a start, b page started, d activity created, e url loaded, f resources loaded.
 */
public class c {
    public long a;
    public long b;
    public long d;
    public long e;
    public long f;

    /**
     * @return how long the page took from the start until it started
     */
    public long a() {
        // Example: a of 1000 and b of 1250 give 250; while b is still 0, the result is -a.
        return b - a;
    }
}
