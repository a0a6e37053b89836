package com.android.ttcjpaysdk.integrated.counter.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's pay-type entry of a cashier response. */
public class TypeItems {
    public String ptcode = "";
    public String icon_url = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_color = "";
    public String mark = "";
    public String need_pwd = "";
    public int status;
    public int sign_status;
    public List<String> mark_array = new ArrayList<>();
    public String tips_msg = "";
    public PayTypeItemInfo paytype_item = new PayTypeItemInfo();
}
