/*
 * Static fields hold the state of the payment in progress for any class to read or overwrite. Only
 * the selected payment method lives on INSTANCE, read through getCurrentPaymentMethod. Nothing
 * here resets any value, so each one stays from one payment to the next until it is overwritten.
 */
package unnamed;

import com.android.ttcjpaysdk.base.CJPayParams;
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.PayTypeItemInfo;
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo;
import com.android.ttcjpaysdk.integrated.counter.data.TypeItems;
import com.bytedance.sdk.empay.proguard.payment.model.PaymentOption;

import java.util.List;

/**
 * The pay library's global state: the current params, the cashier and trade-confirm responses and
 * the chosen method, set by the cashier flow and read by the builders and trackers.
 */
public class CJPayGlobalHolder {
    public static final CJPayGlobalHolder INSTANCE = new CJPayGlobalHolder();

    public static CJPayParams params;
    public static CounterResponseBean counterResponseBean;
    public static CounterTradeConfirmResponseBean tradeConfirmResponse;
    public static boolean combinePayFlag;
    public static String combineType;
    public static String methodKey;
    public static String bankType;
    public static String bankName;
    /**
     * Starts as an empty option rather than null.
     */
    public static PaymentOption paymentOption = new PaymentOption();
    public static List<String> frontItemList;
    public static List<String> pinnedList;

    /**
     * The only instance field, reached through INSTANCE by getCurrentPaymentMethod.
     */
    public PaymentMethodInfo selectedPaymentMethod;

    public static PaymentMethodInfo getCurrentPaymentMethod() {
        return INSTANCE.selectedPaymentMethod;
    }

    public static boolean isCombinePay() {
        return combinePayFlag;
    }

    public static String getCombineType() {
        return combineType;
    }

    public static String getMethodKey() {
        return methodKey;
    }

    /** "1" for a debit card, any other value for a credit card. */
    public static String getBankType() {
        return bankType;
    }

    public static String getBankName() {
        return bankName;
    }

    /** The pay-type item of the cashier response's "bytepay" entry, or an empty one. */
    public static PayTypeItemInfo getCJPayPayTypeItemInfo() {
        if (counterResponseBean != null) {
            // Once a response is set, its data and paytype_items must be non-null, because the
            // loop dereferences both. The first "bytepay" entry that has an item wins.
            for (TypeItems item : counterResponseBean.data.paytype_items) {
                if ("bytepay".equals(item.ptcode) && item.paytype_item != null) {
                    return item.paytype_item;
                }
            }
        }
        // Each miss returns a new empty item, so callers always get an object, but changes made to
        // it are not kept.
        return new PayTypeItemInfo();
    }
}
