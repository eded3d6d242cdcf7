/*
 * Main screen listing the conversations. onCreate injects dependencies and builds the adapter,
 * then may open overlay settings, ask for the caller ID terms and request SMS and contacts read
 * access. onResume applies the current theme and reloads the conversations, so changes made
 * elsewhere and permissions granted meanwhile show on return. Picking a conversation goes to
 * Navigator, and the remove-ads menu item goes to PlusViewModel.
 */
package com.mellania.QKSMS.feature.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.Calldorado
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.QKApplication
import com.mellania.QKSMS.common.util.Colors
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.feature.conversations.ConversationsAdapter
import com.mellania.QKSMS.feature.plus.PlusViewModel
import com.mellania.QKSMS.repository.ConversationRepository
import com.mellania.QKSMS.theme.repository.ThemeRepository
import com.mellania.QKSMS.util.PhoneNumberUtils
import com.messages.messagesapp.free.R
import javax.inject.Inject

class MainActivity : AppCompatActivity(), ConversationsAdapter.ConversationListener {

    @Inject lateinit var colors: Colors
    @Inject lateinit var conversationRepository: ConversationRepository
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var phoneNumberUtils: PhoneNumberUtils
    @Inject lateinit var plusViewModel: PlusViewModel
    @Inject lateinit var themeRepository: ThemeRepository

    private lateinit var conversationsAdapter: ConversationsAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as QKApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        conversationsAdapter = ConversationsAdapter(colors, this, dateFormatter, navigator, phoneNumberUtils, themeRepository)
        conversationsAdapter.conversationListener = this
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = conversationsAdapter

        // Overlay settings open only when the launching intent sets requestSystemAlert and the
        // permission is not already held.
        if (intent.getBooleanExtra("requestSystemAlert", false) && !Settings.canDrawOverlays(this)) {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
        // Checked on every creation: if any condition in the returned map is not accepted, the
        // dialog shows again.
        if (!Calldorado.getAcceptedConditions(this).values.all { it }) askForCallerIdTerms()
        // The list reads the phone's SMS and contacts; it reloads in onResume once they are granted.
        val missing = arrayOf(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
            .filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // Only the missing permissions are requested; request code 0 is not read anywhere in this
        // class.
        if (missing.isNotEmpty()) requestPermissions(missing.toTypedArray(), 0)
    }

    /** Asks for the caller ID terms until they are accepted, which activates the caller ID part. */
    private fun askForCallerIdTerms() {
        // Accepting passes the EULA and privacy policy conditions together, both as true.
        // Declining only closes the dialog, so it returns on the next onCreate.
        AlertDialog.Builder(this)
            .setTitle(R.string.terms_title)
            .setMessage(R.string.terms_message)
            .setPositiveButton(R.string.terms_accept) { _, _ ->
                Calldorado.acceptConditions(this, mapOf(Calldorado.Condition.EULA to true, Calldorado.Condition.PRIVACY_POLICY to true))
            }
            .setNegativeButton(R.string.terms_decline, null)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item other than removeAds gets the default handling.
        if (item.itemId != R.id.removeAds) return super.onOptionsItemSelected(item)
        plusViewModel.upgradeClicked()
        return true
    }

    override fun onResume() {
        super.onResume()
        val theme = themeRepository.currentTheme
        recyclerView.setBackgroundResource(theme.backgroundMain)
        conversationsAdapter.updateTheme(theme)
        // Reloaded on every resume, not only the first, with the theme applied just before.
        conversationsAdapter.setData(conversationRepository.getConversations())
    }

    override fun conversationClick(conversationId: Long) = navigator.showConversation(conversationId)
}
