/*
 * One face-data event feeds two flows. The cash desk gets the fourth argument as face_scene. The
 * member flow gets the sixth as face_scene and keeps the fourth as scene. Source 1000 counts as
 * pay, and a default event is not from bullet.
 */
package com.android.ttcjpaysdk.base.framework.event

import org.junit.Assert.*
import org.junit.Test

class PayEventsTest {
    @Test
    fun faceDataGivesEachFlowItsParams() {
        val event = CJPayConfirmAfterGetFaceDataEvent("t", "sdk", "app", "scene", 1000, "face")
        val cashDesk = event.getFaceCheckParamsForCashDesk()
        assertEquals("scene", cashDesk.getString("face_scene"))
        val member = event.getFaceCheckParamsForMember()
        assertEquals("face", member.getString("face_scene"))
        assertEquals("scene", member.getString("scene"))
        assertTrue(event.isFromPay())
        assertFalse(CJPayConfirmAfterGetFaceDataEvent().isFromBullet())
    }
}
