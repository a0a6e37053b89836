/*
 * The carrier lookup calls one of two methods on this listener. carrierHolder is a one-slot array
 * owned by the caller, so a write here is visible to the caller after the asynchronous answer
 * arrives. Success goes through H5JsbHandler.buildPhoneInfoFor into callback, and failure is left
 * to H5JsbHandler.replyResultFor. The service argument is accepted but not kept.
 */
package unnamed;

import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.bytedance.sdk.empay.proguard.be.b;
import com.bytedance.sdk.empay.proguard.be.d;

/**
 * Answers ttcjpay.getPhoneInfo with the carrier's masked phone number, or with result "0" when the
 * carrier has none.
 */
public class MaskedPhoneInfoCallback implements ITTCJPayPhoneCarrierService.MaskedPhoneListener {
    private final H5JsbHandler handler;
    private final String[] carrierHolder;
    private final d callback;
    private final String carrier;

    public MaskedPhoneInfoCallback(H5JsbHandler handler, String[] carrierHolder, ITTCJPayPhoneCarrierService service,
                                   d callback, String carrier) {
        this.handler = handler;
        this.carrierHolder = carrierHolder;
        this.callback = callback;
        this.carrier = carrier;
    }

    @Override
    public void onSuccess(String maskedPhone, String token) {
        // The slot is filled before the reply is built, so the value handed to buildPhoneInfoFor
        // is the carrier this listener was created for.
        carrierHolder[0] = carrier;
        callback.a(b.a_3.a(H5JsbHandler.buildPhoneInfoFor(handler, carrierHolder[0], maskedPhone, token)));
    }

    @Override
    public void onFailure() {
        H5JsbHandler.replyResultFor(handler, callback);
    }
}
