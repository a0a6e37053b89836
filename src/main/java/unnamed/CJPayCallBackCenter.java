/*
 * A single process-wide instance that the host fills with its observer, callbacks and services,
 * and that the pay flow reads back to track, open schemes, run a face check or report a result.
 * Fields are plain references with no locking. The H5 callback map is a ConcurrentHashMap, so puts
 * and gets from different threads do not corrupt it. The result is built by setResultCode and
 * setCallBackInfo and reaches the host only when notifyPayResult is called.
 */
package unnamed;

import android.content.Context;

import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.IBlockDialog;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds what the host hands in (its observer, the outer-pay callback, its scheme openers) and the
 * pay result that is reported to it.
 */
public class CJPayCallBackCenter {
    /** The host's observer: every tracking event and every notified pay result reach it. */
    public interface Observer {
        /**
         * Receives tracking events through AppLogSender and monitor events from onMonitor.
         */
        void onEvent(String event, JSONObject params);

        /**
         * Called from notifyPayResult with the shared result object.
         */
        void onPayResult(TTCJPayResult result);
    }

    public interface OuterPayCallback {
        void onPayResult(String resultJson);
    }

    public interface ContextSchemeOpener {
        void openScheme(Context context, String uri);
    }

    public interface SchemeOpener {
        void openScheme(String uri);
    }

    /** The host's listener for the notifications that H5 pages send. */
    public interface NotificationListener {
        void onNotification(String data, String type);
    }

    private static final CJPayCallBackCenter INSTANCE = new CJPayCallBackCenter();

    private Observer observer;
    private OuterPayCallback outerPayCallback;
    private ContextSchemeOpener contextSchemeOpener;
    private SchemeOpener schemeOpener;
    /**
     * Created lazily by either result setter and never reset here, so a later payment writes into
     * the same object.
     */
    private TTCJPayResult payResult;
    private final Map<Integer, IH5PayCallback> h5PayCallbacks = new ConcurrentHashMap<>();
    private NotificationListener notificationListener;
    private IGeneralPay generalPay;
    private TTCJPayDoFaceLive faceLive;
    private ITTCJPayPhoneCarrierService phoneCarrierService;
    private IBlockDialog blockDialog;

    public static CJPayCallBackCenter getInstance() {
        return INSTANCE;
    }

    public Observer getObserver() {
        return observer;
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    public OuterPayCallback getOuterPayCallback() {
        return outerPayCallback;
    }

    public void setOuterPayCallback(OuterPayCallback outerPayCallback) {
        this.outerPayCallback = outerPayCallback;
    }

    /** The scheme opener that takes a context; it is tried before {@link #getSchemeOpener()}. */
    public ContextSchemeOpener getContextSchemeOpener() {
        return contextSchemeOpener;
    }

    public SchemeOpener getSchemeOpener() {
        return schemeOpener;
    }

    /**
     * Both openers are replaced together; passing null for one clears it.
     */
    public void setSchemeOpeners(ContextSchemeOpener contextSchemeOpener, SchemeOpener schemeOpener) {
        this.contextSchemeOpener = contextSchemeOpener;
        this.schemeOpener = schemeOpener;
    }

    /** The host's own dialog for an order that ran out of time, or null. */
    public IBlockDialog getBlockDialog() {
        return blockDialog;
    }

    public void setBlockDialog(IBlockDialog blockDialog) {
        this.blockDialog = blockDialog;
    }

    /** Null until a result code is set. */
    public TTCJPayResult getPayResult() {
        return payResult;
    }

    /**
     * Creates the result on first use and returns this, so calls chain:
     * setResultCode(code).setCallBackInfo(info).notifyPayResult().
     */
    public CJPayCallBackCenter setResultCode(int code) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCode(code);
        return this;
    }

    /**
     * Replaces only the callback info and keeps any code already set.
     */
    public CJPayCallBackCenter setCallBackInfo(Map<String, String> callBackInfo) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCallBackInfo(callBackInfo);
        return this;
    }

    /**
     * Does nothing without an observer or before a setter has created the result. Each call hands
     * over the same object, so two calls report twice.
     */
    public void notifyPayResult() {
        if (observer != null && payResult != null) {
            observer.onPayResult(payResult);
        }
    }

    /** The host registers the callback of an H5 payment under the id that it hands the page. */
    public void putH5PayCallback(int id, IH5PayCallback callback) {
        // A second put with the same id replaces the first. ConcurrentHashMap rejects a null
        // callback with a NullPointerException.
        h5PayCallbacks.put(id, callback);
    }

    public IH5PayCallback getH5PayCallback(int id) {
        // Null when nothing is registered under the id. The lookup leaves the entry in the map.
        return h5PayCallbacks.get(id);
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    /** A page's tracking event, sent like the library's own. */
    public void onEvent(String event, JSONObject... params) {
        // So it is dropped when tracking is off or no observer is set, and it gets the common ids
        // merged in.
        AppLogSender.getInstance().sendEvent(event, params);
    }

    /** A page's monitor event goes straight to the host's observer. */
    public void onMonitor(String event, JSONObject category) {
        // Skips the tracking switch and the common ids that onEvent applies.
        if (observer != null) {
            observer.onEvent(event, category);
        }
    }

    public IGeneralPay getGeneralPay() {
        return generalPay;
    }

    public void setGeneralPay(IGeneralPay generalPay) {
        this.generalPay = generalPay;
    }

    public void releaseGeneralPay() {
        // getGeneralPay returns null afterwards until a new one is set.
        generalPay = null;
    }

    public void setFaceLive(TTCJPayDoFaceLive faceLive) {
        this.faceLive = faceLive;
    }

    /** Runs the host's face check; without one there is no check and no answer. */
    public void doFaceLive(Context context, Map<String, String> params, TTCJPayDoFaceLive.TTCJPayFaceLiveCallback callback) {
        if (faceLive != null) {
            faceLive.doFaceLive(context, params, callback);
        }
    }

    public ITTCJPayPhoneCarrierService getPhoneCarrierService() {
        return phoneCarrierService;
    }

    public void setPhoneCarrierService(ITTCJPayPhoneCarrierService phoneCarrierService) {
        this.phoneCarrierService = phoneCarrierService;
    }
}
