/*
 * Listens for the system broadcast sent when system dialogs close and uses its reason extra to
 * tell a SystemDialogListener about home-key or recent-apps presses. setListener must come before
 * startWatch, since it creates the receiver. stopWatch unregisters that same receiver.
 */
package com.lanneren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class SystemDialogWatcher {
    private SystemDialogListener listener;
    private SystemDialogReceiver receiver;
    private Context context;
    private IntentFilter filter;

    public SystemDialogWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(SystemDialogListener listener) {
        this.listener = listener;
        // Each call makes a new receiver, so call stopWatch first if one is registered, because
        // stopWatch only unregisters the newest.
        receiver = new SystemDialogReceiver();
    }

    /**
     * Registers the receiver built by setListener; does nothing before setListener.
     */
    public void startWatch() {
        if (receiver != null)
            context.registerReceiver(receiver, filter);
    }

    public void stopWatch() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // call this only after startWatch.
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }

    class SystemDialogReceiver extends BroadcastReceiver {

        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        // Only these two reasons reach the listener, and any other reason is only
                        // logged.
                        if (reason.equals(homeKeyReason)) {
                            listener.onHomeKey();
                        } else if (reason.equals(recentAppsReason)) {
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }
}
