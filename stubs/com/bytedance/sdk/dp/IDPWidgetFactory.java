// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// builds the SDK's widgets.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}
