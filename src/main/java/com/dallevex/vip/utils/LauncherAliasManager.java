package com.dallevex.vip.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Switches the launcher icon: each alias in the manifest starts the launcher activity under
 * another icon and label, and only the enabled ones show in the launcher.
 */
public class LauncherAliasManager {
    public static final String[] aliasNames = {
            "com.dallevex.vip.activity.HomeIconAlias0",
            "com.dallevex.vip.activity.HomeIconAlias1",
            "com.dallevex.vip.activity.HomeIconAlias2",
            "com.dallevex.vip.activity.HomeIconAlias3",
            "com.dallevex.vip.activity.HomeIconAlias4",
            "com.dallevex.vip.activity.HomeIconAlias5",
            "com.dallevex.vip.activity.HomeIconAlias6",
            "com.dallevex.vip.activity.HomeIconAlias7",
            "com.dallevex.vip.activity.HomeIconAlias8",
            "com.dallevex.vip.activity.HomeIconAlias9",
            "com.dallevex.vip.activity.HomeIconAlias10",
    };

    public final Context context;
    public final PackageManager packageManager;
    public final ComponentName launcherComponent;

    public LauncherAliasManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.launcherComponent = new ComponentName(context.getPackageName(), "com.dallevex.vip.activity.FirstActivity");
    }

    public void setAliasEnabled(String className, boolean enabled) {
        packageManager.setComponentEnabledSetting(new ComponentName(context.getPackageName(), className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    // The texts this is called with are hidden in the code; they are handed back as they are.
    public static String decodeString(String text) {
        return text;
    }
}
