/*
 * Builds the after-call dialogs in code and reports the user's choices through callback
 * interfaces. The rating, comment and feedback dialogs wrap a RatingBar or EditText with fixed
 * ids. The reminder dialog turns a list position into an absolute time, and the web dialog loads a
 * URL in a WebView. Every method returns once its dialog is shown; the callbacks run later, on
 * clicks.
 */
package com.calldorado.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.messages.messagesapp.free.R;

/** The dialogs of the after-call cards: rating, comment, feedback, reminder time and a web page. */
public final class DialogHandler {
    /** Offered reminder delays, in the order of R.array.cdo_reminder_times. */
    private static final int[] REMINDER_MINUTES = {5, 15, 30, 60};

    /**
     * Receives the reminder's time in epoch milliseconds.
     */
    public interface ReminderCallback {
        void onReminderSet(long millis);
    }

    private DialogHandler() {
    }

    /** Five stars; "submit" or "rate with comment" hands the chosen stars on. */
    public static void showRatingDialog(Context context, RatingCallback callback) {
        RatingBar stars = new RatingBar(context);
        stars.setId(R.id.cdo_dialog_stars);
        stars.setNumStars(5);
        // Step 1 keeps the rating to whole stars from 0 to 5, though it is passed on as a float.
        stars.setStepSize(1);
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER);
        frame.addView(stars, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons read the bar when clicked, so the callback gets the stars chosen at that
        // moment. Closing the dialog any other way calls nothing.
        new AlertDialog.Builder(context).setTitle(R.string.cdo_rate_title).setView(frame)
                .setPositiveButton(R.string.cdo_rate_submit, (dialog, which) -> callback.onRateSubmit(stars.getRating()))
                .setNeutralButton(R.string.cdo_rate_with_comment, (dialog, which) -> callback.onRateWithComment(stars.getRating()))
                .show();
    }

    public static void showCommentDialog(Activity activity, CommentCallback callback) {
        EditText text = textInput(activity, R.string.cdo_comment_hint);
        // Only Send calls back; empty input is still passed on, as an empty string.
        new AlertDialog.Builder(activity).setTitle(R.string.cdo_comment_title).setView(text)
                .setPositiveButton(R.string.cdo_send, (dialog, which) -> callback.onComment(text.getText().toString()))
                .show();
    }

    /** "Send" gives the text to the callback and leaves closing the dialog to it. */
    public static void showFeedbackDialog(Context context, boolean manualSearch, FeedbackCallback callback) {
        EditText text = textInput(context, R.string.cdo_feedback_hint);
        // The positive listener is null here, so the builder's default behaviour just closes the
        // dialog; the real listener is attached after show().
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(manualSearch ? R.string.cdo_feedback_title_search : R.string.cdo_feedback_title).setView(text)
                .setPositiveButton(R.string.cdo_send, null).setNegativeButton(android.R.string.cancel, null).show();
        // getButton returns the button only once the dialog is shown, so this line must follow
        // show(). A listener set this way replaces the auto-close.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> callback.onFeedback(dialog, text.getText().toString()));
    }

    /** A choice of delays; the callback gets the time of the reminder. */
    public static void showReminderDialog(Context context, ReminderCallback callback) {
        // which indexes REMINDER_MINUTES, so the string array may have at most four entries, in
        // that order. Example: the second item (which 1) gives now plus 15 × 60000 = 900000 ms.
        // The L suffix keeps the product in long arithmetic.
        new AlertDialog.Builder(context).setTitle(R.string.cdo_reminder_dialog_title)
                .setItems(R.array.cdo_reminder_times, (dialog, which) ->
                        callback.onReminderSet(System.currentTimeMillis() + REMINDER_MINUTES[which] * 60000L))
                .show();
    }

    /** The page in a dialog; its links open inside it. */
    public static void showWebDialog(Context context, String url) {
        WebView web = new WebView(context);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
        // The dialog holds only the WebView and has no buttons.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(web);
        dialog.show();
    }

    private static EditText textInput(Context context, int hint) {
        EditText text = new EditText(context);
        // An id is needed for the system to save and restore the typed text with the view's state.
        text.setId(R.id.cdo_dialog_text);
        text.setHint(hint);
        return text;
    }
}
