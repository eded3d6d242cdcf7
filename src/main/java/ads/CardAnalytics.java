/*
 * Keeps one click counter per card type in a private preferences file, reached through a single
 * instance tied to the application context.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the clicks on the after-call cards, per card type. */
final class CardAnalytics {
    private static CardAnalytics instance;
    private final Context context;
    private final SharedPreferences prefs;

    private CardAnalytics(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("cdo_card_analytics", Context.MODE_PRIVATE);
    }

    static synchronized CardAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CardAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    void registerCardClick(int cardType) {
        String key = "clicks_" + cardType;
        // This reads, adds one and writes back. A type with no key starts at 0, so the first click
        // on type 450 stores 1 under "clicks_450". apply writes to disk asynchronously.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
