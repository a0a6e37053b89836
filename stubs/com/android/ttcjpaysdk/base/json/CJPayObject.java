package com.android.ttcjpaysdk.base.json;

/** Stand-in for the pay SDK's marker of beans its JSON parser reads and writes. */
public interface CJPayObject {
}
