/*
 * Static helpers that read screen metrics, package info, network state and fingerprint support,
 * plus the fixed SDK version strings reported in requests and events. Most read from the caller's
 * context. isBiometricAvailable instead reads the application context held by CJPayContextHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.ttcjpaysdk.base.CJPayContextHolder;

/** Screen, device and version facts that the pay library sends with its requests and events. */
public class DisplayUtils {
    public static final String SDK_VERSION = "1.0.0";
    public static final String SDK_VERSION_CODE = "100";

    /** The given user agent, or the system's when none is given. */
    public static String getUaString(String userAgent) {
        // The "http.agent" property holds the platform's default user agent; it falls back to ""
        // when unset.
        return TextUtils.isEmpty(userAgent) ? System.getProperty("http.agent", "") : userAgent;
    }

    /** Whether the device has a fingerprint reader. */
    public static boolean isBiometricAvailable(String userAgent) {
        Context context = CJPayContextHolder.applicationContext;
        // False until CJPayContextHolder has an application context. Only the hardware feature is
        // checked; isFingerprintEnabled also checks for an enrolled fingerprint.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height of the activity's visible window, or 0 for a context without one. */
    public static int getUsableHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    /** Lets the activity's content show through a transparent status bar. */
    public static void adjustSystemBars(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getScreenWidth(Context context) {
        // Taken from the current display metrics, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    /** The host app's version code, or 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            // Any failure, not only a missing package, returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        // The label comes from the manifest, resolved through the package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Returns false for a package that is not installed, and also, on Android 11 and
            // later, for one that is hidden from this app.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false.
        return network != null && network.isConnected();
    }

    /** "wifi", "mobile", or "none" when offline. */
    public static String getNetworkType(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** Whether a fingerprint is enrolled on the device. */
    public static boolean isFingerprintEnabled(Context context) {
        try {
            // FingerprintManager exists from API 23. On older versions the manager is null and the
            // result is false, and any exception, such as a missing permission, also gives false.
            FingerprintManager manager = Build.VERSION.SDK_INT >= 23 ? context.getSystemService(FingerprintManager.class) : null;
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            return false;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorInfo(Context context, String message, int icon) {
        // Shows the message as a short toast, as showToast does.
        showToast(context, message);
    }
}
