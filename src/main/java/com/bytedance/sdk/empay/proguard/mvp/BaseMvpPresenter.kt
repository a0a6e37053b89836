/*
 * attach stores the model and view, either possibly null; rootView can be set only through attach.
 */
package com.bytedance.sdk.empay.proguard.mvp

/**
 * A presenter over a model M and a view V, both handed in by the screen that owns it.
 */
open class BaseMvpPresenter<M, V> {
    private var mModel: M? = null

    var rootView: V? = null
        private set

    fun attach(model: M?, view: V?) {
        mModel = model
        rootView = view
    }

    fun getModel(): M? = mModel
}
