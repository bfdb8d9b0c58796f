// Stand-in for Firebase Dynamic Links (not served here): resolves a long dynamic link in the intent's
// data to the deep link in its "link" query parameter, without asking any server.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * Gives null data when the intent has no link, and fails when its link carries no deep link.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null)
            return Tasks.forResult(null);
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        if (link == null || Uri.parse(link).getHost() == null)
            return Tasks.forException(new IllegalArgumentException("No deep link in " + data));
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link)));
    }
}
