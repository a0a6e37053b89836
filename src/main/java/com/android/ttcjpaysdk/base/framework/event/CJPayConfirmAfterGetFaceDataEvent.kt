/*
 * Carries the result of a face check as an event and builds JSON request parameters from it. Both
 * builders start from a fresh object holding the app id, ticket and SDK data, then add scene
 * fields laid out differently for each caller. The source checks compare source with fixed codes,
 * and the default of -1 matches none of them.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.json.CJPayObject
import com.bytedance.sdk.empay.proguard.event.BaseEvent
import com.bytedance.sdk.empay.proguard.util.JsonUtil
import org.json.JSONObject
import unnamed.SourceIntDef

class CJPayConfirmAfterGetFaceDataEvent(
    @JvmField var ticket: String = "",
    @JvmField var sdkData: String = "",
    @JvmField var faceAppId: String = "",
    @JvmField var scene: String = "",
    @SourceIntDef
    @JvmField var source: Int = -1,
    @JvmField var faceScene: String = "") : BaseEvent(), CJPayObject {

    /**
     * 获取收银台使用的人脸验证参数
     */
    fun getFaceCheckParamsForCashDesk(): JSONObject {
        // The cash-desk variant sends scene under the face_scene key.
        return getCommonFaceCheckParams().apply {
            JsonUtil.put(this, "face_scene", scene)
        }
    }

    /**
     * 获取会员通使用的人脸验证参数
     */
    fun getFaceCheckParamsForMember(): JSONObject {
        // Here scene keeps its own key and faceScene fills face_scene, so the two builders put
        // different values under face_scene.
        return getCommonFaceCheckParams().apply {
            JsonUtil.put(this, "scene", scene)
            JsonUtil.put(this, "face_scene", faceScene)
        }
    }

    private fun getCommonFaceCheckParams(): JSONObject {
        return JSONObject().apply {
            JsonUtil.put(this, "face_app_id", faceAppId)
            JsonUtil.put(this, "face_veri_ticket", ticket)
            JsonUtil.put(this, "face_sdk_data", sdkData)
        }
    }

    fun isFromBullet(): Boolean {
        return source == 1003
    }

    fun isFromPay(): Boolean {
        return source == 1000
    }

    fun isFromBindCard(): Boolean {
        return source == 1001
    }

    fun isFromPwdWrongVerify(): Boolean {
        return source == 1004
    }

}
