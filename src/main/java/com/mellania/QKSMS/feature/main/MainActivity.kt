package com.mellania.QKSMS.feature.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.common.Navigator
import com.mellania.QKSMS.common.QKApplication
import com.mellania.QKSMS.common.util.Colors
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.feature.conversations.ConversationsAdapter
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

        if (intent.getBooleanExtra("requestSystemAlert", false) && !Settings.canDrawOverlays(this)) {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }

    override fun onResume() {
        super.onResume()
        val theme = themeRepository.currentTheme
        recyclerView.setBackgroundResource(theme.backgroundMain)
        conversationsAdapter.updateTheme(theme)
        conversationsAdapter.setData(conversationRepository.getConversations())
    }

    override fun conversationClick(conversationId: Long) = navigator.showConversation(conversationId)
}
