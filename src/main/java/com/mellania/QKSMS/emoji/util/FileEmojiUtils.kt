/*
 * Supplies two fixed lists for the sticker feature: 13 drawable resource ids and 13 File objects,
 * one for each ConstainsEmoji path constant. Both methods sit in a companion object, so callers
 * need no instance.
 */
package com.mellania.QKSMS.emoji.util

import com.messages.messagesapp.free.R
import com.mellania.QKSMS.constrain.ConstainsEmoji
import java.io.File

class FileEmojiUtils {
    companion object {
        /**
         * Builds a new list on every call, so a caller can change its copy without touching
         * another caller's list. Entries keep the order in which they are added below.
         */
        fun getAllIconEmoji(): ArrayList<Int> {
            val list: ArrayList<Int> = ArrayList()

            list.add(R.drawable.sticker_anggry)
            list.add(R.drawable.sticker_astrology)
            list.add(R.drawable.sticker_carnival)
            list.add(R.drawable.sticker_cat)
            list.add(R.drawable.stick_fish_fish)
            list.add(R.drawable.sticker_funny)
            list.add(R.drawable.sticker_monster)
            list.add(R.drawable.sticker_pink_mood)
            list.add(R.drawable.sticker_red)
            list.add(R.drawable.sticker_smille)
            list.add(R.drawable.sticker_sun)
            list.add(R.drawable.sticker_vanilla)
            list.add(R.drawable.sticker_emoji3d)

            return list;
        }

        /**
         * Constructing a File only wraps a path and does not touch the disk. Entries in this list
         * may therefore point to paths that do not exist or are not directories. StickerEmojiView
         * later calls listFiles on such a File and does not check the null case.
         */
        fun getAllFileEmoji(): ArrayList<File> {
            val list: ArrayList<File> = ArrayList()

            val file1 = File(ConstainsEmoji.PATH_GIF_EMOJI_1)
            val file2 = File(ConstainsEmoji.PATH_GIF_EMOJI_2)
            val file3 = File(ConstainsEmoji.PATH_GIF_EMOJI_3)
            val file4 = File(ConstainsEmoji.PATH_GIF_EMOJI_4)
            val file5 = File(ConstainsEmoji.PATH_GIF_EMOJI_5)
            val file6 = File(ConstainsEmoji.PATH_GIF_EMOJI_6)
            val file7 = File(ConstainsEmoji.PATH_GIF_EMOJI_7)
            val file8 = File(ConstainsEmoji.PATH_GIF_EMOJI_8)
            val file9 = File(ConstainsEmoji.PATH_GIF_EMOJI_9)
            val file10 = File(ConstainsEmoji.PATH_GIF_EMOJI_10)
            val file11 = File(ConstainsEmoji.PATH_GIF_EMOJI_11)
            val file12 = File(ConstainsEmoji.PATH_GIF_EMOJI_12)
            val file13 = File(ConstainsEmoji.PATH_GIF_EMOJI_13)

            list.add(file1)
            list.add(file2)
            list.add(file3)
            list.add(file4)
            list.add(file5)
            list.add(file6)
            list.add(file7)
            list.add(file8)
            list.add(file9)
            list.add(file10)
            list.add(file11)
            list.add(file12)
            list.add(file13)

            return list
        }
    }
}
