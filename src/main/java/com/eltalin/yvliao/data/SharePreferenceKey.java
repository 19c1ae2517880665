/*
 * Key strings for SharedPreferences entries; the only one is isInstalled.
 */
package com.eltalin.yvliao.data;

public interface SharePreferenceKey {
    String isInstalled = "isInstalled";
}
