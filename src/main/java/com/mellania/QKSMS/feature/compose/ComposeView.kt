/*
 * Defines the contract for a message compose screen, split into input and output. Each user action
 * or screen event is exposed as an RxJava stream for subscribers to react to. The functions are
 * commands that callers invoke on the screen. The type argument ComposeState is passed on to
 * QkView.
 */
package com.mellania.QKSMS.feature.compose

import android.net.Uri

import androidx.core.view.inputmethod.InputContentInfoCompat

import com.mellania.QKSMS.common.base.QkView
import com.mellania.QKSMS.model.Attachment
import com.mellania.QKSMS.model.Recipient
import com.mellania.QKSMS.theme.model.ThemeModel

import io.reactivex.Observable
import io.reactivex.subjects.Subject

import java.util.HashMap

interface ComposeView : QkView<ComposeState> {

    val inputContentIntent: Observable<InputContentInfoCompat>
    val moreClicks: Observable<Unit>
    val optionsItemIntent: Observable<Int>
    val attachmentSelectedIntent: Observable<Uri>
    val cameraIntent: Observable<Unit>
    val locationIntent: Observable<Unit>
    val attachContactIntent: Observable<Unit>
    val galleryIntent: Observable<Unit>
    val videoIntent: Observable<Unit>
    val scheduleIntent: Observable<Unit>
    val textChangedIntent: Observable<CharSequence>
    val sendIntent: Observable<Unit>
    val callClicks: Observable<Unit>
    val backClicks: Observable<Unit>
    val menuReadyIntent: Observable<Unit>
    val contactSelectedIntent: Observable<Uri>
    /**
     * The star projection means subscribers can only read its elements as Any?, so only the fact
     * of an emission carries meaning; the same holds for the other Observable<*> and Subject<*>
     * members.
     */
    val changeSimIntent: Observable<*>
    /**
     * A Subject is both an Observable and an Observer, so any code holding this view can push ids
     * into it with onNext as well as subscribe to it; the other Subject members work the same way.
     */
    val messageClickIntent: Subject<Long>
    val chipDeletedIntent: Subject<Recipient>
    val chipsSelectedIntent: Subject<HashMap<String, String>>
    val hideAttach: Observable<*>
    val messagesSelectedIntent: Observable<List<Long>>
    val addClicks: Observable<Unit>
    val themeClicks: Observable<Unit>
    val themeModelClicks: Observable<ThemeModel>
    val emojiClicks: Observable<Unit>
    val stickerClicks: Observable<Unit>
    val scheduleSelectedIntent: Observable<Long>
    val scheduleCancelIntent: Observable<*>
    val attachIntent: Observable<Unit>
    val attachmentDeletedIntent: Subject<Attachment>
    val activityVisibleIntent: Observable<Boolean>
    val messagePartClickIntent: Subject<Long>
    val inviteUserIntent: Observable<Unit>

    val cancelSendingIntent: Subject<Long>

    val sendAsGroupIntent: Observable<*>

    val sendAttach: Subject<*>

    /**
     * Every function from here on returns Unit, so a caller gets no result back from these calls
     * directly.
     */
    fun scrollToMessage(id: Long)

    fun showDetails(details: String)

    fun setDraft(draft: String)

    fun clearSelection()

    fun requestSmsPermission()

    fun requestDefaultSms()

    fun requestGallery()

    fun requestVideo()

    fun requestCamera()

    fun requestStoragePermission()

    fun themeChanged()

    fun showContacts(animate: Boolean, sharing: List<Recipient>)

    fun requestContact()

    fun showMore()

    fun requestDatePicker()

    fun inviteUserSms()

    fun showAds()

    fun updateUiTheme(theme: ThemeModel)

    fun showKeyboard()

    fun shareLocation()

    fun toggleEmoji()

    fun toggleSticker()
}
