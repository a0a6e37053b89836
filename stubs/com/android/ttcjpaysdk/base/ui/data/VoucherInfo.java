package com.android.ttcjpaysdk.base.ui.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's voucher bean. */
public class VoucherInfo {
    public String vouchers_label = "";
    public List<Voucher> vouchers = new ArrayList<>();

    public static class Voucher {
        public String voucher_no = "";
        public String voucher_type = "";
        public long reduce_amount;
        public String label = "";
    }
}
