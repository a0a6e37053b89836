// Stand-in for the outside pay SDK's phone-carrier service, which the host app hands to the callback centre.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface ITTCJPayPhoneCarrierService {
    String getCurrentPhoneCarrier();

    void getMaskedPhoneInfo(MaskedPhoneListener listener);

    interface MaskedPhoneListener {
        void onSuccess(String maskedPhone, String token);

        void onFailure();
    }
}
