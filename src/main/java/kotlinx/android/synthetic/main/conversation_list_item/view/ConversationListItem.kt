// Accessors for the views of layout conversation_list_item, in the shape kotlin-android-extensions generated.
package kotlinx.android.synthetic.main.conversation_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.ads.nativetemplates.TemplateView
import com.mellania.QKSMS.common.widget.GroupAvatarView
import com.mellania.QKSMS.common.widget.QkTextView
import com.messages.messagesapp.free.R

/**
 * These getters search the row view by id on every read, so they only work on a view inflated from
 * conversation_list_item, and a holder binding many rows should read each once.
 */
inline val View.avatars: GroupAvatarView get() = findViewById(R.id.avatars)
inline val View.title: QkTextView get() = findViewById(R.id.title)
inline val View.snippet: TextView get() = findViewById(R.id.snippet)
inline val View.date: TextView get() = findViewById(R.id.date)
inline val View.pinned: ImageView get() = findViewById(R.id.pinned)
/**
 * TemplateView comes from the Google native-ad templates library.
 */
inline val View.templateView: TemplateView get() = findViewById(R.id.templateView)
