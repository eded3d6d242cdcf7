// Accessors for the views of layout activity_in_app, in the shape kotlin-android-extensions generated.
package kotlinx.android.synthetic.main.activity_in_app

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.messages.messagesapp.free.R

/**
 * Each getter calls findViewById on every read, searching the view tree again, so code that uses a
 * view often should keep it in a local. The declared types must match the layout's views, or the
 * cast fails at runtime.
 */
inline val Activity.imageClose: TextView get() = findViewById(R.id.imageClose)
inline val Activity.relativeWeek: RelativeLayout get() = findViewById(R.id.relativeWeek)
inline val Activity.relativeMonth: RelativeLayout get() = findViewById(R.id.relativeMonth)
inline val Activity.relativeYear: RelativeLayout get() = findViewById(R.id.relativeYear)
/**
 * cardYear is a CardView, unlike the three plan rows above, which are RelativeLayouts.
 */
inline val Activity.cardYear: CardView get() = findViewById(R.id.cardYear)
inline val Activity.textPriceWeek: TextView get() = findViewById(R.id.textPriceWeek)
inline val Activity.textPriceWeekPerWeek: TextView get() = findViewById(R.id.textPriceWeekPerWeek)
inline val Activity.textPriceMonth: TextView get() = findViewById(R.id.textPriceMonth)
inline val Activity.textPriceMonthPerWeek: TextView get() = findViewById(R.id.textPriceMonthPerWeek)
inline val Activity.textPriceYear: TextView get() = findViewById(R.id.textPriceYear)
inline val Activity.textPriceYearPerWeek: TextView get() = findViewById(R.id.textPriceYearPerWeek)
