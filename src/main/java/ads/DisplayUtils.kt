/*
 * Converts dp to pixels using the system display density, and truncates the result toward zero.
 */
package ads

import android.content.res.Resources

class DisplayUtils {
    companion object {
        /**
         * Converts DP value to pixels.
         **/
        fun dpToPx(dp: Int): Int {
            val displayMetrics = Resources.getSystem().getDisplayMetrics()
            // For example, 10 dp at density 2.75 gives 27.5, which becomes 27.
            return (dp * displayMetrics.density).toInt()
        }
    }
}
