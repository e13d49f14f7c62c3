/*
 * Keeps a process-wide set of registered module names and a display string. The string starts with
 * one entry and grows by one for each new name.
 */
package com.google.android.exoplayer2;

import java.util.HashSet;

public final class LibraryModuleRegistry {
    public static final HashSet<String> registeredModules = new HashSet<>();
    public static String registeredModulesString = "goog.exo.core";

    // Records a module name once and appends it to the comma-separated list.
    public static synchronized void registerModule(String moduleName) {
        // HashSet.add returns false for a repeated name, so a duplicate leaves the string
        // unchanged; registering x yields goog.exo.core, x. Synchronization keeps the set and the
        // string in step.
        if (registeredModules.add(moduleName)) {
            String str = registeredModulesString;
            StringBuilder sb = new StringBuilder(str.length() + 2 + moduleName.length());
            sb.append(str);
            sb.append(", ");
            sb.append(moduleName);
            registeredModulesString = sb.toString();
        }
    }
}
