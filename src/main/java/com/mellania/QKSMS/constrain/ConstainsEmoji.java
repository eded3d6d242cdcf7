/*
 * Holds thirteen fixed folder paths, one per sticker set, each built from the external storage
 * root, then a folder named by the app's name string resource, then a subfolder whose name starts
 * with a dot and ends in the set's title. All are computed once, when the class is first
 * initialized. They read the string through the static field QKApplication.instances, so that
 * field must already point at a live application object or initialization fails with a
 * NullPointerException.
 */
package com.mellania.QKSMS.constrain;

import android.os.Environment;

import com.messages.messagesapp.free.R;
import com.mellania.QKSMS.common.QKApplication;

import java.io.File;

public class ConstainsEmoji {
    /**
     * Worked example: with a storage root of /storage/emulated/0 and an app name of Msg, this
     * resolves to /storage/emulated/0/Msg/.Sticker Angry. The leading dot marks the folder as
     * hidden under the usual dot-file convention.
     */
    public static final String PATH_GIF_EMOJI_1 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Angry";
    public static final String PATH_GIF_EMOJI_2 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Astrology";
    public static final String PATH_GIF_EMOJI_3 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Carnival";
    public static final String PATH_GIF_EMOJI_4 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Cat";
    public static final String PATH_GIF_EMOJI_5 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Fish Fish";
    public static final String PATH_GIF_EMOJI_6 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker FUNNY";
    public static final String PATH_GIF_EMOJI_7 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Monster";
    public static final String PATH_GIF_EMOJI_8 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Pink Mood";
    public static final String PATH_GIF_EMOJI_9 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Red";
    public static final String PATH_GIF_EMOJI_10 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Smile";
    public static final String PATH_GIF_EMOJI_11 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Sun";
    public static final String PATH_GIF_EMOJI_12 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker Vanilla";
    /**
     * Suffixes count up in declaration order, not by folder name, so the 3D set is number 13 even
     * though its name would sort first.
     */
    public static final String PATH_GIF_EMOJI_13 = Environment.getExternalStorageDirectory().getPath() + File.separator + QKApplication.instances.getString(R.string.app_name) + File.separator + ".Sticker 3D";
}
