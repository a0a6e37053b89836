// Stand-in for the outside permission helper: it asks the system for permissions through a
// headless fragment and hands the answer to the listener.
package com.ss.android.caijing.cjpay.env.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

public class a {
    private static final a INSTANCE = new a();

    public static boolean a(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static a a() {
        return INSTANCE;
    }

    public void a(Activity activity, int requestCode, String[] permissions, String[] names, a_2 listener) {
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "cj_pay_permission").commitAllowingStateLoss();
    }

    public interface a_2 {
        void a(int requestCode, String[] permissions, int[] grantResults);
    }

    public static class RequestFragment extends Fragment {
        int requestCode;
        String[] permissions;
        a_2 listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.a(requestCode, permissions, grantResults);
        }
    }
}
