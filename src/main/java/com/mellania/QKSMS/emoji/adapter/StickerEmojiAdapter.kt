/*
 * Lists sticker files as images built in code, without a layout. Each cell fills the width and
 * takes the sticker_size height, and Glide loads the file into it. A tap passes the bound file to
 * the listener.
 */
package com.mellania.QKSMS.emoji.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.emoji.listener.StickerEmojiListener
import com.mellania.QKSMS.util.GlideApp
import com.messages.messagesapp.free.R
import java.io.File

/**
 * The sticker images of one pack; a tap hands the sticker's file to the listener.
 */
class StickerEmojiAdapter(
    private val activity: Activity,
    private val files: ArrayList<File>,
    private val stickerEmojiListener: StickerEmojiListener
) : RecyclerView.Adapter<StickerEmojiAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val size = activity.resources.getDimensionPixelSize(R.dimen.sticker_size)
        val imageView = ImageView(activity)
        /**
         * RecyclerView.LayoutParams is used because the ImageView is the row itself, placed
         * straight into the RecyclerView.
         */
        imageView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return ViewHolder(imageView)
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        // Glide's into() replaces the load left on a recycled view, so a reused cell does not end
        // up showing an older sticker.
        GlideApp.with(activity).load(file).into(holder.imageView)
        // The listener is set again on each bind, so a recycled view reports the file of its
        // current position.
        holder.imageView.setOnClickListener {
            stickerEmojiListener.onClickStickerEmoji(file)
        }
    }
}
