package model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed package as the app manager lists it.
 */
public class AppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public Drawable icon;
    public ApplicationInfo applicationInfo;
}
