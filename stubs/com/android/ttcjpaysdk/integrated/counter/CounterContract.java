package com.android.ttcjpaysdk.integrated.counter;

import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean;

/** Stand-in for the pay SDK's cashier view contracts. */
public interface CounterContract {
    interface TradeQueryView {
        void onTradeQuerySuccess(TradeQueryBean bean);

        void onTradeQueryFail(String errorMsg);
    }
}
