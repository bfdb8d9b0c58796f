/*
 * Static helpers for screens: one builds, shows and returns a confirm dialog titled with the app
 * name, whose buttons report to a DialogClickListener, and the other turns a Uri's query string
 * into a map of decoded names and values.
 */
package com.lanneren;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    /**
     * The same listener object handles both buttons, and a button is added only when its text is
     * non-null, so a listener with one text gives a one-button dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence msg, DialogClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setTitle(R.string.app_name);
        // With a null listener, no buttons are attached and setCancelable(false) is never called.
        if (null != clickListener) {
            if (null != clickListener.positiveText) {
                builder.setPositiveButton(clickListener.positiveText, clickListener);
            }
            if (null != clickListener.negativeText) {
                builder.setNegativeButton(clickListener.negativeText, clickListener);
            }
            builder.setCancelable(false);
        }
        AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    public static Map<String, String> parseQueryParams(Uri uri) throws UnsupportedEncodingException {
        Map<String, String> parms = new HashMap<>();
        String query = uri.getQuery();
        if (null != query && !query.isEmpty()) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // The pair is split at the first "=" only, so "k=a=b" maps k to "a=b". Splitting
                // on "&" happens before decoding, so an encoded "%26" stays inside its value. A
                // later duplicate name overwrites an earlier one, so "a=1&a=2" gives a to "2".
                int idx = pair.indexOf("=");
                // A parameter without a value, such as "flag", is skipped.
                if (idx < 0)
                    continue;
                parms.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }
        return parms;
    }
}
