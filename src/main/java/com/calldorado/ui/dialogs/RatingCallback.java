/*
 * Receives the star count, 0 to 5 in whole steps, from the rating dialog's two buttons.
 */
package com.calldorado.ui.dialogs;

public interface RatingCallback {
    void onRateWithComment(float rating);

    void onRateSubmit(float rating);
}
