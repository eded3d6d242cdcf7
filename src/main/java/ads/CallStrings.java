/*
 * Loads the caller-ID screen texts from resources once and keeps them as public final fields on
 * one shared instance. getInstance builds that instance from the application context. It builds it
 * again only when a different application context object is passed. Every caller therefore reads
 * the same loaded strings, and nothing is re-read between calls.
 */
package ads;

import android.content.Context;

import com.messages.messagesapp.free.R;

/** The texts of the caller-ID screens; "xxx" stands for the caller, "###" for the number. */
public final class CallStrings {
    private static CallStrings instance;
    private final Context context;

    public final String feedbackThanks;
    public final String shareTitle;
    public final String warnFriendsText;
    public final String totalCallDurationText;
    public final String createReminderText;
    public final String saveReminderText;
    public final String defaultReminderText;
    /** Indexed by the call-log period: 0 this month, 1 this week, 2 today. */
    public final String[] callCountPeriodTexts;
    public final String[] callDurationPeriodTexts;

    private CallStrings(Context context) {
        this.context = context;
        feedbackThanks = context.getString(R.string.cdo_feedback_thanks);
        shareTitle = context.getString(R.string.cdo_share_title);
        warnFriendsText = context.getString(R.string.cdo_warn_friends_text);
        totalCallDurationText = context.getString(R.string.cdo_total_call_duration);
        createReminderText = context.getString(R.string.cdo_create_reminder);
        saveReminderText = context.getString(R.string.cdo_save_reminder);
        defaultReminderText = context.getString(R.string.cdo_default_reminder);
        // These arrays are taken as the resources give them. Indexing by period up to 2 needs each
        // array to hold at least three entries.
        callCountPeriodTexts = context.getResources().getStringArray(R.array.cdo_call_count_periods);
        callDurationPeriodTexts = context.getResources().getStringArray(R.array.cdo_call_duration_periods);
    }

    /**
     * synchronized so two threads cannot each build an instance at the same time.
     */
    public static synchronized CallStrings getInstance(Context context) {
        // Contexts are compared by identity. Passing any context of the same application returns
        // the cached texts without reloading them.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CallStrings(context.getApplicationContext());
        }
        return instance;
    }
}
