/*
 * Web view whose soft keyboard always opens as a numeric pad with a Done action, for every focused
 * field.
 */
package com.lanneren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Numeric keyboard with a Done action.
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
        // The false flag gives a connection that is not a full editor.
        return new BaseInputConnection(this, false);
    }
}
