/*
 * A keyboard-sized PopupWindow that holds sticker pages in a ViewPager, with one icon tab per
 * page. A global layout listener on rootView measures the keyboard from the visible display frame
 * and resizes the popup to match. It also reports keyboard open and close to the KeyboardListener
 * and shows a popup that was waiting. When the keyboard is gone it hides the popup. Pages are
 * built on an IO thread from the files FileEmojiUtils lists, and the adapter and tabs are then set
 * on the main thread. isOpened and pendingOpen link the listener to the show calls:
 * showAtBottomPending defers showing until the listener has seen the keyboard.
 */
package com.mellania.QKSMS.sticker.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.messages.messagesapp.free.R
import com.mellania.QKSMS.databinding.LayoutPopupStickerBinding
import com.mellania.QKSMS.emoji.adapter.EmojiPagerAdapter
import com.mellania.QKSMS.emoji.listener.DefaultEmojiListener
import com.mellania.QKSMS.emoji.listener.KeyboardListener
import com.mellania.QKSMS.emoji.listener.StickerEmojiListener
import com.mellania.QKSMS.emoji.util.FileEmojiUtils
import com.mellania.QKSMS.emoji.view.StickerEmojiView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sms.mms.messages.text.free.emoji.view.EmojiView

class StickerPopup(
    private val activity: Activity,
    private val rootView: View,
    useDefaultEmoji: Boolean,
    defaultEmojiListener: DefaultEmojiListener,
    stickerEmojiListener: StickerEmojiListener,
    keyboardListener: KeyboardListener
) : PopupWindow(activity) {
    private val defaultEmojiListener: DefaultEmojiListener
    private val useDefaultEmoji = useDefaultEmoji
    private lateinit var emojiPagerAdapter: EmojiPagerAdapter
    /**
     * True while the last layout pass measured an open keyboard; read by isKeyBoardOpen.
     */
    private var isOpened: Boolean = false
    private val stickerEmojiListener: StickerEmojiListener
    private lateinit var binding: LayoutPopupStickerBinding
    /**
     * Filled in step with listStickerView, so index i holds the tab icon for page i.
     */
    private val listIconEmoji = arrayListOf<Int>()
    private val keyboardListener: KeyboardListener

    private val isAndroid10 = SDK_INT >= Build.VERSION_CODES.Q

    private val listStickerView = arrayListOf<EmojiView>()
    /**
     * Set when a show is asked for while the keyboard is closed; cleared once the layout listener
     * shows the popup.
     */
    private var pendingOpen = false
    private var keyBoardHeight = 0

    /**
     * contentView is created first because createCustomView binds the layout, and hidePopup,
     * called by the layout listener, needs binding.
     */
    init {
        this.defaultEmojiListener = defaultEmojiListener
        this.stickerEmojiListener = stickerEmojiListener
        this.keyboardListener = keyboardListener
        contentView = createCustomView()
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        setHeightKeyBoardEmoji()
        setBackgroundDrawable(null)
    }

    private fun setHeightKeyBoardEmoji() {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            // The height hidden below the visible frame, less the status bar. E.g. a screen of
            // 2000, a frame from 0 to 1100 and a status bar of 60 give 2000 - 1100 - 60 = 840.
            var keyboardHeight = getUsableScreenHeight() - (r.bottom - r.top)
            val resourceId = activity.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                keyboardHeight -= activity.resources.getDimensionPixelSize(resourceId)
            }
            // A gap of 100 px or less counts as closed. Otherwise the popup height is the gap plus
            // 10, plus 80 on API 29 and up, e.g. 840 becomes 930.
            if (keyboardHeight > 100) {
                keyBoardHeight = (keyboardHeight + 10)
                if (isAndroid10) {
                    keyBoardHeight += 80
                }
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, keyBoardHeight)
                // openKeyboard fires only on the change from closed to open, while closeKeyboard
                // runs on every layout pass that finds the keyboard closed.
                if (!isOpened) {
                    keyboardListener.openKeyboard()
                }
                isOpened = true
                if (pendingOpen) {
                    showAtBottom()
                    pendingOpen = false
                }
            } else {
                isOpened = false
                hidePopup()
                keyboardListener.closeKeyboard()
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * The pager is hidden even when the window was not showing.
     */
    fun hidePopup() {
        if (isShowing) {
            dismiss()
        }
        binding.viewPagerEmoji.visibility = View.GONE
    }

    fun showAtBottom() {
        // A finishing or destroyed activity gets no window, but the pager is still made visible.
        if (!activity.isFinishing && !activity.isDestroyed) {
            showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        }
        binding.viewPagerEmoji.visibility = View.VISIBLE
    }

    fun isKeyBoardOpen(): Boolean {
        return isOpened
    }

    fun showAtBottomPending() {
        if (isKeyBoardOpen()) {
            showAtBottom()
        } else {
            pendingOpen = true
        }
    }

    /**
     * On API 17 and up this is the display height in pixels; below that, the height of the top
     * view in rootView's hierarchy.
     */
    private fun getUsableScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val metrics = DisplayMetrics()
            val windowManager =
                activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        } else {
            rootView.rootView.height
        }
    }

    private fun createCustomView(): View {
        val layoutInflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.layout_popup_sticker, null, false)
        mappingView(view)
        initStickerEmoji()
        lintenerView()
        return view
    }


    /**
     * Files are listed and pages built on an IO thread, and the adapter is set on the main thread
     * after that. On API 23 and up without storage read permission nothing is loaded, so the pager
     * and tabs are empty. File j is paired with icon j, so the icon list needs at least as many
     * entries as the file list. Missing files are skipped along with their icons.
     */
    @SuppressLint("CheckResult")
    private fun initStickerEmoji() {
        if (SDK_INT >= M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Observable.fromCallable {
                    val listIconEmojiFromAssets = FileEmojiUtils.getAllIconEmoji()
                    val listFileEmoji = FileEmojiUtils.getAllFileEmoji()
                    for (j in listFileEmoji.indices) {
                        val file = listFileEmoji[j]
                        if (file.exists()) {
                            listIconEmoji.add(listIconEmojiFromAssets[j])
                            listStickerView.add(
                                StickerEmojiView(
                                    activity = activity,
                                    file = file,
                                    stickerEmojiListener = stickerEmojiListener
                                )
                            )
                        }
                    }
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // Loading may end after the screen is gone; a destroyed activity gets no pages.
                    .subscribe { if (!activity.isDestroyed) initDataDefault() }
            } else {
                initDataDefault()
            }
        } else {
            Observable.fromCallable {
                val listIconEmojiFromAssets = FileEmojiUtils.getAllIconEmoji()
                val listFileEmoji = FileEmojiUtils.getAllFileEmoji()
                for (j in listFileEmoji.indices) {
                    val file = listFileEmoji[j]
                    if (file.exists()) {
                        listIconEmoji.add(listIconEmojiFromAssets[j])
                        listStickerView.add(
                            StickerEmojiView(
                                activity = activity,
                                file = file,
                                stickerEmojiListener = stickerEmojiListener
                            )
                        )
                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (!activity.isDestroyed) initDataDefault() }
        }
    }

    /**
     * One tab is made per page. Tab i uses icon i, which matches page i because both lists are
     * appended together.
     */
    private fun initDataDefault() {
        emojiPagerAdapter = EmojiPagerAdapter(views = listStickerView)
        binding.viewPagerEmoji.adapter = emojiPagerAdapter
        binding.tabLayoutEmoji.setupWithViewPager(binding.viewPagerEmoji)
        // i stays below tabCount, so getTabAt returns a tab here.
        for (i in 0 until binding.tabLayoutEmoji.tabCount) {
            val tabLinearLayout = LayoutInflater.from(activity)
                .inflate(R.layout.tablayout_item_emoji, null) as LinearLayout
            val imageView = tabLinearLayout.findViewById<ImageView>(R.id.imageViewEmoji)
            Glide.with(activity).load(listIconEmoji[i]).into(imageView)
            binding.tabLayoutEmoji.getTabAt(i)!!.customView = tabLinearLayout
        }
    }

    /**
     * Only the selected page is marked visible. The tab position indexes listStickerView directly.
     */
    private fun lintenerView() {
        binding.tabLayoutEmoji.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                listStickerView[tab.position].setVisible(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                listStickerView[tab.position].setVisible(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun mappingView(view: View) {
        binding = LayoutPopupStickerBinding.bind(view)
    }

    /**
     * Stores the size for the next showing.
     */
    public fun setSize(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
        // A showing window takes a new size only through update.
        if (isShowing) update(width, height)
    }
}
