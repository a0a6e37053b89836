/*
 * Answers the SDK's login request with a LoginDialog on the top running activity, reporting true
 * when its login listener fires; with no usable activity the callback is never called.
 */
package com.renrevio.sharkshorts.utils

import com.bytedance.sdk.djx.IDJXRouter
import com.bytedance.sdk.djx.IDJXService
import com.renrevio.sharkshorts.App
import com.renrevio.sharkshorts.views.LoginDialog

class DJXRouterImpl : IDJXRouter {
    override fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?) {
        App.getTopRunningActivity()?.let { act ->
            if(!act.isFinishing){
                LoginDialog(act).setLoginListener {
                    callback?.onSuccess(true, null)
                }.show()
            }
        }
    }
}
