/*
 * Buffers three kinds of monitoring events (service, common log, API) in size-limited in-memory
 * queues and reports them to an SDKMonitor in a batch. The add methods append under a per-queue
 * lock, dropping the oldest entry once a queue is over its limit. flush schedules one background
 * task on TaskExecutor that drains the queues in a fixed order (service, common log, API). For
 * each queue it copies and clears the queue under its lock, then passes each copied event to the
 * matching report method, which skips incomplete events.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.framwork.core.apm.SDKMonitor;

import java.util.LinkedList;

public class MonitorEventQueue {

    /**
     * Each queue is also its own lock; the add methods and the flush task synchronize on the queue
     * they touch.
     */
    public final LinkedList<ServiceEventData> serviceEvents = new LinkedList<>();
    public final LinkedList<CommonLogEventData> commonLogEvents = new LinkedList<>();
    public final LinkedList<ApiEventData> apiEvents = new LinkedList<>();

    /**
     * Checked with > before adding, so a queue can hold 201 entries: at 200 nothing is polled and
     * the add makes 201; at 201 the oldest is polled and the add leaves 201.
     */
    public int maxCacheSize = 200;

    /**
     * Set by the first flush call and not reset anywhere in this class, so later flush calls
     * return without scheduling another drain.
     */
    public boolean flushScheduled;

    /**
     * 发送数据
     */
    public final void reportServiceEvent(SDKMonitor monitor, ServiceEventData data) {
        // Events without a service name are dropped without reporting.
        if(data == null || TextUtils.isEmpty(data.serviceName))
            return;
        monitor.monitorService(data.serviceName, data.status, data.duration, data.category, data.metric, data.extraLog, data.extraValue);
    }

    public final void reportCommonLog(SDKMonitor monitor, CommonLogEventData data) {
        if(data == null)
            return;
        monitor.monitorCommonLogInternal(data.logType, data.logData, data.logFlag);
    }

    public final void reportApiEvent(SDKMonitor monitor, ApiEventData data) {
        if(data == null || TextUtils.isEmpty(data.type))
            return;
        // Only types "api_error" and "api_all" are reported, to monitorApiError and monitorSLA
        // respectively; any other type is dropped.
        if ("api_error".equals(data.type)){
            monitor.monitorApiError(data.duration, data.sendTime, data.url, data.ip, data.traceCode, data.status, data.extJson);
        }else if ("api_all".equals(data.type)){
            monitor.monitorSLA(data.duration, data.sendTime, data.url, data.ip, data.traceCode, data.status, data.extJson);
        }
    }

    public void addServiceEvent(ServiceEventData data) {
        if (data == null)
            return;
        synchronized (serviceEvents) {
            if(serviceEvents.size() > maxCacheSize)
                serviceEvents.poll();
            serviceEvents.add(data);
        }
    }

    public void addCommonLog(CommonLogEventData data) {
        if (data == null)
            return;
        synchronized (commonLogEvents) {
            if(commonLogEvents.size() > maxCacheSize)
                commonLogEvents.poll();
            commonLogEvents.add(data);
        }
    }

    public void addApiEvent(ApiEventData data) {
        if (data == null)
            return;
        synchronized (apiEvents) {
            if(apiEvents.size() > maxCacheSize)
                apiEvents.poll();
            apiEvents.add(data);
        }
    }

    public void flush(final SDKMonitor monitor) {
        if (flushScheduled) {
            return;
        }
        flushScheduled = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any Throwable ends the drain without logging; events already copied out but not
                // yet reported are lost, because their queue was already cleared.
                try {
                    // Service.
                    LinkedList<ServiceEventData> pendingServiceEvents;
                    // Copying and clearing inside the lock, then reporting outside it, keeps add
                    // calls from waiting on monitor calls; events added during reporting stay
                    // queued.
                    synchronized (serviceEvents) {
                        pendingServiceEvents = new LinkedList<>(serviceEvents);
                        serviceEvents.clear();
                    }
                    for (ServiceEventData serviceEvent : pendingServiceEvents) {
                        reportServiceEvent(monitor, serviceEvent);
                    }

                    LinkedList<CommonLogEventData> pendingCommonLogEvents;
                    synchronized (commonLogEvents) {
                        pendingCommonLogEvents = new LinkedList<>(commonLogEvents);
                        commonLogEvents.clear();
                    }
                    for (CommonLogEventData commonLogEvent : pendingCommonLogEvents) {
                        reportCommonLog(monitor, commonLogEvent);
                    }

                    LinkedList<ApiEventData> pendingApiEvents;
                    synchronized (apiEvents) {
                        pendingApiEvents = new LinkedList<>(apiEvents);
                        apiEvents.clear();
                    }
                    for (ApiEventData apiEvent : pendingApiEvents) {
                        reportApiEvent(monitor, apiEvent);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }
}
