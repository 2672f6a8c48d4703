/*
 * Reads the device's ANDROID_ID from secure settings and reports whether it equals one fixed
 * string.
 */
package app.search.repo;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    public static boolean isAllowedDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId.equals("0000000000000000");
    }
}
