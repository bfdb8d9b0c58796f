/*
 * Callbacks for home-key and recent-apps presses reported by SystemDialogWatcher.
 */
package com.lanneren;

public interface SystemDialogListener {
    void onHomeKey();

    void onRecentApps();
}
