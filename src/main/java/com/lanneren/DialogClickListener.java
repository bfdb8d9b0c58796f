/*
 * Dialog button listener that dismisses the dialog and then routes the positive button to
 * onPositiveClick and every other button to onNegativeClick.
 */
package com.lanneren;

import android.content.DialogInterface;

public abstract class DialogClickListener implements
        DialogInterface.OnClickListener {
    public String positiveText, negativeText;

    public DialogClickListener(String positiveText, String negativeText) {
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Neutral buttons and list-item indexes also fall through to onNegativeClick.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            onPositiveClick();
        } else {
            onNegativeClick();
        }
    }

    protected abstract void onNegativeClick();

    protected abstract void onPositiveClick();
}
