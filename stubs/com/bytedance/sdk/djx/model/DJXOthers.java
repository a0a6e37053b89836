// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// extra data that comes with a callback's result.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
