package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's cashier user bean. */
public class UserInfo {
    public String auth_status = "";
    public boolean is_new_user;
}
