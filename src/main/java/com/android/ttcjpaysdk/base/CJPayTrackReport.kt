/*
 * Measures how long the steps of a named scene take and reports each timing as an analytics event.
 * startSection opens or restarts a scene with a start marker. Each recordSection sends the time
 * since the scene's previous entry and appends a new entry. reportTotal removes the scene and
 * sends the sum of the recorded steps. Calls for a scene that was never started, or was already
 * totalled, do nothing, and every exception is swallowed.
 */
package com.android.ttcjpaysdk.base

import unnamed.AppLogSender
import unnamed.CJPayJsonBuilder

class CJPayTrackReport private constructor() {
    companion object {

        /**
         * Built on first access under a lock, so concurrent first callers share one instance.
         */
        val SINGLE_INSTANCE: CJPayTrackReport by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CJPayTrackReport() }

        @JvmStatic
        fun getInstance() : CJPayTrackReport {
            return SINGLE_INSTANCE
        }
    }

    /**
     * Maps each scene to its ordered entries, and the first entry is always the start marker with
     * a zero delta. The public methods that change it are synchronized on the instance.
     */
    private val sceneTimes = HashMap<String?, ArrayList<TrackEntry>>()

    @Synchronized
    fun startSection(sceneName: String?) {
        try {
            // Removing before putting discards the entries of a scene that is still running, so a
            // restart begins timing from scratch.
            sceneTimes.remove(sceneName)
            val times = ArrayList<TrackEntry>()
            times.add(TrackEntry("TIME_TRACK_START_SECTION", System.currentTimeMillis(), 0))
            sceneTimes[sceneName] = times
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun recordSection(sceneName: String?, sceneSection: String?, timeType: String?, extraParams: HashMap<String, String>?) {
        try {
            if (sceneTimes.containsKey(sceneName)) {
                val times = sceneTimes[sceneName] ?: return

                val currentTime = System.currentTimeMillis()
                // Measured from the last entry, which is either the start marker or the previous
                // section: start at 1000, record at 1250 gives 250, and the next record at 1400
                // gives 150.
                val deltaTime = currentTime - times.last().currentTime
                sendSceneTime(sceneName, sceneSection, timeType, deltaTime, extraParams)

                times.add(TrackEntry(sceneName, currentTime, deltaTime))
            }
        } catch (e: Exception) {
        }
    }

    fun recordSection(sceneName: String?, sceneSection: String?, timeType: String? = "") {
        recordSection(sceneName, sceneSection, timeType, null)
    }

    @Synchronized
    fun reportTotal(sceneName: String?, timeType: String?, extraParams: HashMap<String, String>?) {
        try {
            if (sceneTimes.containsKey(sceneName)) {
                // Removing here means a scene is totalled once, and later recordSection calls for
                // it are ignored until startSection runs again.
                val times  = sceneTimes.remove(sceneName)
                var totalTime = 0L
                times?.forEach {
                    if (it.name != "TIME_TRACK_START_SECTION") {
                        totalTime += it.deltaTime
                    }
                }

                // With the deltas 250 and 150 the total is 400 and is sent. A scene with no
                // recorded sections sums to 0 and sends nothing.
                if (totalTime > 0) {
                    sendSceneTime(sceneName, "总和", timeType, totalTime, extraParams)
                }
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun reportTotal(sceneName: String?, timeType: String? = "") {
        reportTotal(sceneName, timeType, null)
    }

    private fun sendSceneTime(sceneName: String?, sceneSection: String?, timeType: String?, deltaTime: Long, extraParams: HashMap<String, String>?) {
        try {
            val json = CJPayJsonBuilder.buildCommonLogParams("", "")
                .apply {
                    put("scenes_name", sceneName)
                    put("sub_section", sceneSection)
                    put("type", timeType)
                    put("time", deltaTime)
                }

            // Extra entries are written after the fixed fields.
            if (extraParams != null) {
                for (data in extraParams) {
                    json.put(data.key, data.value)
                }
            }

            AppLogSender.getInstance().sendEvent("wallet_rd_custom_scenes_time", json)
        } catch (e: Exception) {

        }
    }

    /**
     * currentTime is the absolute timestamp that the next delta is measured from, and deltaTime is
     * the gap since the previous entry.
     */
    class TrackEntry(
        val name: String?,
        val currentTime: Long,
        val deltaTime: Long
    )

    enum class TrackTimeType(val label: String) {
        START_INTEGRATED_COUNTER("聚合支付收银台启动耗时"),
        START_FRONT_COUNTER("前置收银台启动耗时"),
        START_RECHARGE_COUNTER("充值收银启动耗时"),
        START_WITHDRAW_COUNTER("提现收银启动耗时"),
        START_MY_CARD("我的银行卡启动耗时"),
        START_CARD_BIN("绑卡首页启动耗时"),
        START_PAY_PROCESS("支付流程");
    }
}
