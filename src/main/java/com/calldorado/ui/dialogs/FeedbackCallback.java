/*
 * The dialog is passed in because the Send button does not close it.
 */
package com.calldorado.ui.dialogs;

import android.app.Dialog;

/** Gets the text sent from the feedback dialog; the dialog stays open until the callback dismisses it. */
public interface FeedbackCallback {
    void onFeedback(Dialog dialog, String feedback);
}
