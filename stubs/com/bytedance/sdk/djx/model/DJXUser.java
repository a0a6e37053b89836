// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// the logged-in user.
package com.bytedance.sdk.djx.model;

public class DJXUser {
}
