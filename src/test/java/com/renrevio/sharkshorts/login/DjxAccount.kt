/*
 * Signs the drama SDK's shared service out, or in as a given uid. Both calls pass a callback that
 * drops the result, so callers check the SDK state or the screens afterwards.
 */
package com.renrevio.sharkshorts.login

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser

/** The drama SDK keeps its account across tests: each test sets the one it needs. */
object DjxAccount {
    private val ignore = object : IDJXService.IDJXCallback<DJXUser> {
        override fun onSuccess(data: DJXUser?, others: DJXOthers?) {}
        override fun onError(code: Int, msg: String?) {}
    }

    fun signOut() = DJXSdk.service().logout(ignore)

    fun signIn(uid: String) {
        val service = DJXSdk.service()
        // The uid travels as the ouid entry of the signed parameter map.
        service.login(service.getSignString("key", "nonce", 1L, hashMapOf("ouid" to uid)), ignore)
    }
}
