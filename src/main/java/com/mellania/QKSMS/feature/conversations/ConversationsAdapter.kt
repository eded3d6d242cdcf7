/*
 * Binds Realm-backed conversations into list rows, styled by unread state, selection and the
 * current theme, and fills a native ad slot in a few fixed rows. getItemViewType picks a view type
 * from the unread flag, and onCreateViewHolder uses it to apply bold text once and to wire taps to
 * the adapter's selection state. onBindViewHolder then sets each row's text, colors and ad
 * visibility. Loaded ads are cached per list position in nativeAds, so a rebind reuses them
 * instead of loading again. conversationListener must be set before a row is tapped outside
 * selection.
 */
package com.mellania.QKSMS.feature.conversations

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.messages.messagesapp.free.R
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.QKApplication
import com.mellania.QKSMS.common.base.QkRealmAdapter
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.Colors
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.common.util.extensions.getColorRes
import com.mellania.QKSMS.feature.inapp.SessionManager
import com.mellania.QKSMS.isNetworkAvailable
import com.mellania.QKSMS.model.Conversation
import com.mellania.QKSMS.theme.model.ThemeModel
import com.mellania.QKSMS.theme.repository.ThemeRepository
import com.mellania.QKSMS.util.PhoneNumberUtils
import kotlinx.android.synthetic.main.conversation_list_item.view.*

class ConversationsAdapter(
        private val colors: Colors,
        private val context: Context,
        private val dateFormatter: DateFormatter,
        private val navigator: Navigator,
        private val phoneNumberUtils: PhoneNumberUtils,
        private val themeRepository: ThemeRepository
) : QkRealmAdapter<Conversation>() {

    // Being lateinit, it throws on the first plain tap if no listener was assigned.
    lateinit var conversationListener: ConversationListener

    private var themeModel: ThemeModel = themeRepository.currentTheme
    // Keyed by adapter position, not conversation id, so a cached ad stays with its row slot when
    // conversations move.
    private val nativeAds = SparseArray<NativeAd>()

    init {
        // The ids come from getItemId, which returns the conversation id.
        setHasStableIds(true)
    }

    fun updateTheme(themeModel: ThemeModel) {
        this.themeModel = themeModel
        // Every row reads its text colors from themeModel, so all rows are rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QkViewHolder {
        return QkViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.conversation_list_item, parent, false)).apply {

            // Type 1 marks unread or missing items. Bold is set only here, once per holder,
            // because a holder is reused only for rows of the same view type.
            if (viewType == 1) {
                itemView.title.setTypeface(itemView.title.typeface, Typeface.BOLD)
                itemView.snippet.setTypeface(itemView.snippet.typeface, Typeface.BOLD)
                itemView.date.setTypeface(itemView.date.typeface, Typeface.BOLD)
            }

            itemView.setOnClickListener {
                // The position is read at tap time so it matches the row's current place. A null
                // item ignores the tap.
                getItem(adapterPosition)?.let { conversation ->
                    when (toggleSelection(conversation.id, false)) {
                        // When toggleSelection returns true, the row just updates its highlight;
                        // otherwise the tap is passed to the listener as an open request.
                        true -> itemView.isActivated = isSelected(conversation.id)
                        false -> conversationListener.conversationClick(conversation.id)
                    }
                }
            }

            itemView.setOnLongClickListener {
                getItem(adapterPosition)?.let { conversation ->
                    toggleSelection(conversation.id)
                    itemView.isActivated = isSelected(conversation.id)
                }

                // Returning true consumes the press, so a click does not also fire.
                true
            }
        }
    }

 
    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        val conversation = getItem(position) ?: return

        // In group conversations, theme by the sender of the last message
        val lastMessage = conversation.lastMessage
        // With one recipient or no last message, the first recipient is used (null if the list is
        // empty). In groups, it is the recipient whose address phoneNumberUtils.compare matches
        // with the last message's sender, or null if none matches.
        val recipient = when {
            conversation.recipients.size == 1 || lastMessage == null -> conversation.recipients.firstOrNull()
            else -> conversation.recipients.find { recipient ->
                phoneNumberUtils.compare(recipient.address, lastMessage.address)
            }
        }

        val theme = colors.theme(recipient).theme
        holder.containerView.isActivated = isSelected(conversation.id)
        // Only group titles may collapse.
        holder.containerView.title.setCollapseEnabled(conversation.recipients.size > 1)

        holder.containerView.title.text = buildSpannedString {
            append(conversation.title)

            if (conversation.draft.isNotEmpty()) {
                color(theme) { append(" ${context.getString(R.string.main_draft)}") }
            }
        }

        
        // A date of zero or less gives null, which clears the field instead of showing a
        // timestamp.
        holder.containerView.date.text = conversation.date.takeIf { it > 0 }?.let(dateFormatter::getConversationTimestamp)
        // A draft takes priority. A last message from this user is wrapped in the main_sender_you
        // string.
        holder.containerView.snippet.text = when {
            conversation.draft.isNotEmpty() -> conversation.draft
            conversation.me -> context.getString(R.string.main_sender_you, conversation.snippet)
            else -> conversation.snippet
        }

        holder.containerView.pinned.isVisible = conversation.pinned
    
        holder.containerView.avatars.setRecipients(conversation.recipients)

// Colors are set on every bind, both branches, because a recycled view keeps the colors of its
// previous row.
if (conversation.unread) {
    holder.containerView.title.setTextColor(getColorRes(context, themeModel.colorTitleUnreadMain))
    holder.containerView.snippet.setTextColor(getColorRes(context, themeModel.colorSubUnreadMain))
    holder.containerView.date.setTextColor(getColorRes(context, themeModel.colorDateUnreadMain))
} else
{
    holder.containerView.title.setTextColor(getColorRes(context, themeModel.colorTitleMain))
    holder.containerView.snippet.setTextColor(getColorRes(context, themeModel.colorSubMain))
    holder.containerView.date.setTextColor(getColorRes(context, themeModel.colorDateMain))
}

            // Native ads are only shown at fixed list positions
            if (position == 0 || position == 3 || position == 7 || position == 11 || position == 15) {

                // The slot is hidden when there is no network or when getKeyBuyApp returns a
                // non-empty value.
                if(! isNetworkAvailable(context) || SessionManager.getInstance().getKeyBuyApp() != "")
                {
                    holder.containerView.templateView.visibility = View.GONE ;
                }
                else
                {
                    // The slot can only show when this config value equals "1".
                    if( QKApplication.getInstances().getKey_item_main_3() == "1") {

                        val cachedAd = nativeAds.get(position);

                        // With no cached ad for this position, a new load starts; the slot keeps
                        // whatever visibility the recycled view had until a callback changes it.
                        if (cachedAd == null) {


                            // The callbacks capture this holder; they update its view only while
                            // it still shows this position, as it may be rebound before loading ends.
                            val adLoader: AdLoader = AdLoader.Builder(context, context.getString(
                                R.string.key_native_item_main))
                                    .forNativeAd { nativeAd ->
                                        // Show the ad.

                                        nativeAds.put(position,nativeAd);

                                        if (holder.adapterPosition == position) holder.containerView.templateView.setNativeAd(nativeAd);

                                    }
                                    .withAdListener(object : AdListener() {
                                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                            if (holder.adapterPosition == position) holder.containerView.templateView.visibility = View.GONE ;
                                        }

                                        override fun onAdLoaded() {
                                            if (holder.adapterPosition == position) holder.containerView.templateView.visibility = View.VISIBLE ;
                                        }
                                    })

                                    .build()

                            adLoader.loadAd(AdRequest.Builder().build())
                        } else {

                            // A cached ad is shown at once, with no new request.
                            holder.containerView.templateView.setNativeAd(cachedAd);

                            holder.containerView.templateView.visibility = View.VISIBLE ;
                        }

                    }
                    else
                        holder.containerView.templateView.visibility = View.GONE ;
                }
            } else {
                // Explicitly hidden because a recycled holder may come from an ad row with a
                // visible slot.
                holder.containerView.templateView.visibility = View.GONE ;
            }

    }

    // Missing items get -1.
    override fun getItemId(position: Int): Long = getItem(position)?.id ?: -1

    override fun getItemViewType(position: Int): Int {
        // For example, unread false gives 0; unread true or a missing item (null compares unequal
        // to false) gives 1.
        return if (getItem(position)?.unread == false) 0 else 1
    }

    // Receives the id of a conversation tapped while the tap is not consumed by selection.
    interface ConversationListener {
        fun conversationClick(conversationId: Long)
    }

}
