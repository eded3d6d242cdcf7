package com.mellania.QKSMS.feature.compose

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Telephony.Sms
import android.telephony.PhoneNumberUtils
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.text.format.DateUtils
import androidx.core.content.ContextCompat
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.compat.SubscriptionInfoCompat
import com.mellania.QKSMS.feature.inapp.SessionManager
import com.mellania.QKSMS.model.Attachment
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.model.Recipient
import com.mellania.QKSMS.repository.ConversationRepository
import com.mellania.QKSMS.theme.repository.ThemeRepository
import com.messages.messagesapp.free.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.net.URLConnection

/** Number and name of a phone picked from the contacts. */
fun Context.phoneOf(uri: Uri): Pair<String, String>? =
    contentResolver.query(uri, arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) to (it.getString(1) ?: it.getString(0)) else null }

/** Binds the compose screen's streams to the provider, SmsManager and the theme, and renders each new state. */
class ComposeViewModel(
    private val context: Context,
    threadId: Long,
    private val conversationRepository: ConversationRepository,
    private val messageSender: MessageSender,
    private val navigator: Navigator,
    private val themeRepository: ThemeRepository
) {
    private val disposables = CompositeDisposable()
    private val conversation = conversationRepository.getConversation(threadId)
    private lateinit var view: ComposeView
    private var state = subscriptions().let { subscriptions ->
        ComposeState(
            threadId = conversation?.id ?: 0,
            editingMode = conversation == null,
            recipients = conversation?.recipients.orEmpty(),
            messages = conversation?.let { conversationRepository.getMessages(it.id) }.orEmpty(),
            subscriptions = subscriptions,
            subscription = subscriptions.find { Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && it.subscriptionId == SmsManager.getDefaultSmsSubscriptionId() }
                ?: subscriptions.firstOrNull())
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun subscriptions(): List<SubscriptionInfoCompat> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || !granted(Manifest.permission.READ_PHONE_STATE)) emptyList()
        else SubscriptionManager.from(context).activeSubscriptionInfoList.orEmpty().map(::SubscriptionInfoCompat)

    private fun newState(reducer: ComposeState.() -> ComposeState) {
        state = state.reducer()
        view.render(state)
    }

    private fun <T> Observable<T>.bind(action: (T) -> Unit) {
        disposables.add(subscribe { action(it) })
    }

    fun bindView(view: ComposeView) {
        this.view = view
        view.render(state)

        view.textChangedIntent.bind { text ->
            newState { copy(text = text.toString()) }
            if (state.threadId != 0L) conversationRepository.saveDraft(state.threadId, text.toString())
        }
        view.sendIntent.bind { send() }
        view.sendAttach.bind { send() }
        view.sendAsGroupIntent.bind { newState { copy(sendAsGroup = !sendAsGroup) } }
        view.changeSimIntent.bind {
            newState { copy(subscription = subscriptions.getOrNull((subscriptions.indexOf(subscription) + 1) % subscriptions.size.coerceAtLeast(1))) }
        }
        view.cancelSendingIntent.bind { id ->
            messageSender.cancelScheduled(id)?.let(view::setDraft)
            reload()
        }
        view.scheduleIntent.bind { view.requestDatePicker() }
        view.scheduleSelectedIntent.bind { time -> newState { copy(scheduled = time, attaching = false) } }
        view.scheduleCancelIntent.bind { newState { copy(scheduled = 0) } }

        view.attachIntent.bind { newState { copy(attaching = !attaching) } }
        view.hideAttach.bind { newState { copy(attaching = false) } }
        view.galleryIntent.bind { view.requestGallery() }
        view.videoIntent.bind { view.requestVideo() }
        view.cameraIntent.bind { view.requestCamera() }
        view.attachContactIntent.bind { view.requestContact() }
        view.locationIntent.bind { view.shareLocation() }
        view.attachmentSelectedIntent.bind { uri -> attach(attachment(uri)) }
        view.inputContentIntent.bind { info ->
            attach(Attachment(context.getString(R.string.compose_attachment_image), info.description.getMimeType(0), info.contentUri))
        }
        view.contactSelectedIntent.bind { uri ->
            context.phoneOf(uri)?.let { (number, name) ->
                attach(Attachment(name, "text/x-vcard", text = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:$name\r\nTEL:$number\r\nEND:VCARD\r\n"))
            }
        }
        view.attachmentDeletedIntent.bind { attachment -> newState { copy(attachments = attachments - attachment) } }

        view.addClicks.bind { view.showContacts(true, state.recipients) }
        view.chipsSelectedIntent.bind { chips ->
            val added = chips.filterKeys { address -> state.recipients.none { PhoneNumberUtils.compare(it.address, address) } }
                .map { (address, name) -> Recipient(address, name.takeIf { it != address }) }
            newState { copy(recipients = recipients + added) }
        }
        view.chipDeletedIntent.bind { recipient -> newState { copy(recipients = recipients - recipient) } }

        view.callClicks.bind { state.recipients.firstOrNull()?.let { navigator.makePhoneCall(it.address) } }
        view.backClicks.bind {
            when {
                state.attaching -> newState { copy(attaching = false) }
                state.selected.isNotEmpty() -> clearSelection()
                else -> newState { copy(finished = true) }
            }
        }
        view.moreClicks.bind { view.showMore() }
        view.menuReadyIntent.bind { view.render(state) }
        view.optionsItemIntent.bind { item ->
            when (item) {
                R.id.details -> state.messages.find { it.id == state.selected.singleOrNull() }?.let { view.showDetails(details(it)) }
                R.id.clearSelection -> clearSelection()
            }
        }
        view.messagesSelectedIntent.bind { selected -> newState { copy(selected = selected) } }
        Observable.merge(view.messageClickIntent, view.messagePartClickIntent).bind { id ->
            val message = state.messages.find { it.id == id }
            when (message?.type) {
                null -> Unit
                Sms.MESSAGE_TYPE_QUEUED -> view.cancelSendingIntent.onNext(id)
                else -> view.showDetails(details(message))
            }
        }
        view.inviteUserIntent.bind { view.inviteUserSms() }
        view.activityVisibleIntent.bind { visible ->
            if (visible && state.threadId != 0L) {
                conversationRepository.markRead(state.threadId)
                reload()
            }
        }

        view.emojiClicks.bind { view.toggleEmoji() }
        view.stickerClicks.bind {
            if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) view.toggleSticker() else view.requestStoragePermission()
        }
        view.themeClicks.bind { newState { copy(themePicker = !themePicker) } }
        view.themeModelClicks.bind { theme ->
            themeRepository.setTheme(theme)
            view.updateUiTheme(theme)
            view.themeChanged()
        }

        view.updateUiTheme(themeRepository.currentTheme)
        view.setDraft(conversation?.draft.orEmpty())
        state.messages.lastOrNull()?.let { view.scrollToMessage(it.id) }
        if (!state.editingMode) view.showKeyboard()
        if (!granted(Manifest.permission.SEND_SMS) || !granted(Manifest.permission.READ_SMS)) view.requestSmsPermission()
        else if (Sms.getDefaultSmsPackage(context) != context.packageName) view.requestDefaultSms()
        if (SessionManager.getInstance().keyBuyApp == "") view.showAds()
    }

    fun unbind() = disposables.clear()

    private fun reload() = newState { copy(messages = conversationRepository.getMessages(threadId)) }

    private fun attach(attachment: Attachment) = newState { copy(attachments = attachments + attachment, attaching = false) }

    private fun clearSelection() {
        view.clearSelection()
        newState { copy(selected = emptyList()) }
    }

    /** A location (geo:lat,lng) becomes a map link; a file keeps its type, or takes the one its name gives. */
    private fun attachment(uri: Uri): Attachment {
        if (uri.scheme == "geo") {
            return Attachment(context.getString(R.string.compose_attachment_location), "text/plain",
                text = "https://maps.google.com/?q=${uri.schemeSpecificPart}")
        }
        val type = context.contentResolver.getType(uri) ?: uri.lastPathSegment?.let(URLConnection::guessContentTypeFromName) ?: "image/jpeg"
        val name = if (type.startsWith("video/")) R.string.compose_attachment_video else R.string.compose_attachment_image
        return Attachment(context.getString(name), type, uri)
    }

    private fun details(message: Message): String {
        val date = DateUtils.formatDateTime(context, message.date,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR)
        return context.getString(if (message.isMe()) R.string.compose_details_sent else R.string.compose_details_received,
            message.address, date)
    }

    private fun send() {
        val s = state
        if (!s.canSend) return
        if (!granted(Manifest.permission.SEND_SMS)) return view.requestSmsPermission()
        val subId = s.subscription?.subscriptionId ?: -1
        val addresses = s.recipients.map { it.address }
        val threadId = when {
            s.attachments.isNotEmpty() || s.sendAsGroup && addresses.size > 1 -> {
                messageSender.sendMms(subId, addresses, s.text, s.attachments)
                s.threadId
            }
            s.scheduled > 0 -> addresses.map { messageSender.schedule(subId, it, s.text, s.scheduled) }.first()
            else -> addresses.map { messageSender.sendSms(subId, it, s.text) }.first()
        }
        if (s.threadId != 0L) conversationRepository.saveDraft(s.threadId, "")
        view.setDraft("")
        newState {
            copy(threadId = threadId, editingMode = threadId == 0L, attachments = emptyList(), scheduled = 0,
                messages = conversationRepository.getMessages(threadId))
        }
        state.messages.lastOrNull()?.let { view.scrollToMessage(it.id) }
    }
}
