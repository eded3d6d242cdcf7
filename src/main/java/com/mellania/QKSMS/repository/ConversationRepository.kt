/*
 * Reads threads and messages from the phone's SMS provider and adds drafts and pin flags kept in a
 * private preferences file under thread-id keys. Conversations come from one read of all messages
 * newest first, grouped by thread, with contact names looked up per address; read flags are
 * written to the provider, drafts and pins to the preferences.
 */
package com.mellania.QKSMS.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import android.provider.Telephony.Sms
import com.mellania.QKSMS.model.Conversation
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.model.Recipient

/** The SMS threads of the phone's SMS provider, with the drafts and pins the app keeps itself. */
class ConversationRepository(private val context: Context) {

    private val store = context.getSharedPreferences("conversations", Context.MODE_PRIVATE)

    /** One conversation per thread, newest first. */
    fun getConversations(): List<Conversation> {
        // Caches names found during this call; getOrPut treats a stored null as absent, so an
        // address with no contact is looked up again each time.
        val names = HashMap<String, String?>()
        // groupBy keeps first-seen order, so with messages newest first the threads come out by
        // latest message and each group's first element is its newest.
        return getMessages().groupBy { it.threadId }.map { (threadId, messages) ->
            Conversation(
                id = threadId,
                recipients = messages.map { it.address }.distinct()
                    .map { address -> Recipient(address, names.getOrPut(address) { contactName(address) }) },
                lastMessage = messages.first(),
                draft = store.getString("draft_$threadId", "")!!,
                pinned = store.getBoolean("pinned_$threadId", false),
                unread = messages.any { it.type == Sms.MESSAGE_TYPE_INBOX && !it.read })
        }
    }

    fun getConversation(threadId: Long): Conversation? = getConversations().find { it.id == threadId }

    /** The thread's messages, oldest first. */
    fun getMessages(threadId: Long): List<Message> =
        getMessages("${Sms.THREAD_ID} = ?", arrayOf(threadId.toString()), "${Sms.DATE} ASC")

    fun markRead(threadId: Long) {
        val values = ContentValues()
        values.put(Sms.READ, 1)
        // Rows already read are left alone; messages of every box in the thread are covered.
        context.contentResolver.update(Sms.CONTENT_URI, values, "${Sms.THREAD_ID} = ? AND ${Sms.READ} = 0", arrayOf(threadId.toString()))
    }

    fun saveDraft(threadId: Long, draft: String) = store.edit().putString("draft_$threadId", draft).apply()

    fun setPinned(threadId: Long, pinned: Boolean) = store.edit().putBoolean("pinned_$threadId", pinned).apply()

    /**
     * The default newest-first order is what getConversations relies on.
     */
    private fun getMessages(selection: String? = null, args: Array<String>? = null, order: String = "${Sms.DATE} DESC"): List<Message> {
        val projection = arrayOf(Sms._ID, Sms.THREAD_ID, Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.TYPE, Sms.READ)
        val cursor = context.contentResolver.query(Sms.CONTENT_URI, projection, selection, args, order)
        return cursor?.use { generateSequence { if (it.moveToNext()) message(it) else null }.toList() }.orEmpty()
    }

    /**
     * Indexes follow the projection order in getMessages; null text becomes empty and read is true
     * only for 1.
     */
    private fun message(cursor: Cursor) = Message(cursor.getLong(0), cursor.getLong(1), cursor.getString(2) ?: "",
        cursor.getString(3) ?: "", cursor.getLong(4), cursor.getInt(5), cursor.getInt(6) == 1)

    private fun contactName(address: String): String? {
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address))
        return context.contentResolver.query(uri, arrayOf(PhoneLookup.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    }
}
