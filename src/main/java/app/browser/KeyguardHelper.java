/*
 * Static helpers that obtain the KeyguardManager system service and ask whether the device has a
 * secure lock set.
 */
package app.browser;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class KeyguardHelper {
    public static boolean isDeviceSecure(KeyguardManager kgm) {
        return kgm.isDeviceSecure();
    }
    public static KeyguardManager getKeyguardManager(Context ctx){
        return ctx.getSystemService(KeyguardManager.class);
    }

}
