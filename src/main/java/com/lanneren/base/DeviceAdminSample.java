/*
 * Device admin receiver whose only override, getWho, returns the superclass's component name
 * unchanged.
 */
package com.lanneren.base;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

public class DeviceAdminSample extends DeviceAdminReceiver {

    @Override
    public ComponentName getWho(Context context) {
        return super.getWho(context);

    }
}
