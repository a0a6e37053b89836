/*
 * Provides the app key parameter by reading a string from the application's manifest meta-data and
 * putting it into a JSON parameter object under "appkey".
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class AppKeyProvider extends ParamProvider {

    public final Context context;

    public AppKeyProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public String getKeyName() {
        return "AppKey";
    }

    @Override
    public boolean fillAppKey(JSONObject params) {
        // Load App Key.
        String pkgName = context.getPackageName();
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in; without that
            // flag metaData is null.
            Bundle metaInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData;

            if (metaInfo != null && !TextUtils.isEmpty("UMENG_APPKEY")) {
                params.put("appkey", metaInfo.getString("UMENG_APPKEY"));
            }
        } catch (Throwable e){
            // Any failure, such as a missing package or a JSON error, is only logged; the method
            // still returns true, leaving params without the key.
            AppLogger.global().error("Load app key failed.", e);
        }
        return true;
    }
}
