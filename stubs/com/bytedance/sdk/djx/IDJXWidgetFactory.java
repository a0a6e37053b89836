// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// builds the SDK's widgets.
package com.bytedance.sdk.djx;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaHome();

    IDJXWidget createDraw(DJXWidgetDrawParams params);
}
