package unnamed;

import android.content.Context;

import com.android.ttcjpaysdk.ttcjpayapi.IBlockDialog;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;

import org.json.JSONObject;

import java.util.Map;

/**
 * Holds what the host hands in (its observer, the outer-pay callback, its scheme openers) and the
 * pay result that is reported to it.
 */
public class CJPayCallBackCenter {
    /** The host's observer: every tracking event and every notified pay result reach it. */
    public interface Observer {
        void onEvent(String event, JSONObject params);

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

    private static final CJPayCallBackCenter INSTANCE = new CJPayCallBackCenter();

    private Observer observer;
    private OuterPayCallback outerPayCallback;
    private ContextSchemeOpener contextSchemeOpener;
    private SchemeOpener schemeOpener;
    private TTCJPayResult payResult;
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

    /** The scheme opener that takes a context; it is tried before {@link #c()}. */
    public ContextSchemeOpener d() {
        return contextSchemeOpener;
    }

    public SchemeOpener c() {
        return schemeOpener;
    }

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

    public CJPayCallBackCenter setResultCode(int code) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCode(code);
        return this;
    }

    public CJPayCallBackCenter setCallBackInfo(Map<String, String> callBackInfo) {
        if (payResult == null) {
            payResult = new TTCJPayResult();
        }
        payResult.setCallBackInfo(callBackInfo);
        return this;
    }

    public void notifyPayResult() {
        if (observer != null && payResult != null) {
            observer.onPayResult(payResult);
        }
    }
}
