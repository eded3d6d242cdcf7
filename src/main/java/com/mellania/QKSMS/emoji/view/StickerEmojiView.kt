/*
 * Builds one sticker page from a directory. It inflates the layout, lists the directory, keeps
 * only files with image extensions, and gives them to a StickerEmojiAdapter together with the
 * listener. EmojiPopup-style callers then use getRootView and setVisible.
 */
package com.mellania.QKSMS.emoji.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.messages.messagesapp.free.R
import com.mellania.QKSMS.common.util.extensions.setVisible
import com.mellania.QKSMS.databinding.LayoutStickerEmojiBinding
import com.mellania.QKSMS.emoji.adapter.StickerEmojiAdapter
import com.mellania.QKSMS.emoji.listener.StickerEmojiListener
import java.io.File
import sms.mms.messages.text.free.emoji.view.EmojiView

class StickerEmojiView(
    activity: Activity,
    file: File,
    stickerEmojiListener: StickerEmojiListener
) : EmojiView {
    private lateinit var binding: LayoutStickerEmojiBinding
    private lateinit var stickerEmojiAdapter: StickerEmojiAdapter
    private val rootView: View

    init {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_sticker_emoji, null)
        binding = LayoutStickerEmojiBinding.bind(view)

        val listFile: ArrayList<File> = ArrayList()
        // listFiles returns null when the path is not a readable directory, and the !! then throws
        // a NullPointerException. The order of the entries it returns is not guaranteed.
        val files = file.listFiles()
        for (file in files!!) {
            if (file != null && file.exists()) {
                val fileName = file.name
                // The extension check is case-sensitive, so a name such as a.GIF is left out.
                if (fileName.endsWith(".gif") ||
                    fileName.endsWith(".png") ||
                    fileName.endsWith(".jpg") ||
                    fileName.endsWith(".webp")
                ) {
                    listFile.add(file)
                }
            }
        }

        stickerEmojiAdapter = StickerEmojiAdapter(activity, listFile, stickerEmojiListener)
        binding.recyclerViewSticker.adapter = stickerEmojiAdapter

        rootView = binding.root
    }

    /**
     * Returns the root of the binding captured at construction.
     */
    override fun getRootView(): View {
        return rootView
    }

    /**
     * Toggles only the inner content view through the setVisible extension, not the root.
     */
    override fun setVisible(visible: Boolean) {
        binding.contentView.setVisible(visible)
    }
}
