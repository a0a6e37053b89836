/*
 * Serializable record of one payment option's selected and available flags, optional tracking info
 * and title texts, exposed as plain Java fields.
 */
package com.bytedance.sdk.empay.proguard.payment.model

import com.bytedance.sdk.empay.proguard.track.TrackModel
import java.io.Serializable
import kotlin.jvm.JvmField

class PaymentOption : Serializable {
    @JvmField
    var selected = false

    @JvmField
    var available = false

    @JvmField
    var info: TrackModel.Info? = null

    @JvmField
    var title: String = ""

    @JvmField
    var subtitle: String = ""
}
