/*
 * Shows an emoji panel as a PopupWindow pinned to the bottom of rootView, with its height matched
 * to the soft keyboard. Construction inflates and binds the layout, builds seven DefaultEmojiView
 * pages in a pager with icon tabs, and wires up tab selection and backspace. A global layout
 * listener compares the screen height with the visible frame to decide whether the keyboard is
 * open. It then resizes the popup, reports the change to KeyboardListener, and shows a pending
 * popup or dismisses the current one. isOpened and pendingOpen are shared between that listener
 * and the public show methods.
 */
package com.mellania.QKSMS.emoji.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.messages.messagesapp.free.R
import com.mellania.QKSMS.databinding.LayoutPopupEmojiBinding
import com.mellania.QKSMS.emoji.adapter.DefaultEmojiView
import com.mellania.QKSMS.emoji.adapter.EmojiPagerAdapter
import com.mellania.QKSMS.emoji.emoji.Cars
import com.mellania.QKSMS.emoji.emoji.Electr
import com.mellania.QKSMS.emoji.emoji.Food
import com.mellania.QKSMS.emoji.emoji.Nature
import com.mellania.QKSMS.emoji.emoji.People
import com.mellania.QKSMS.emoji.emoji.Sport
import com.mellania.QKSMS.emoji.emoji.Symbols
import com.mellania.QKSMS.emoji.listener.BackspaceEmojiListener
import com.mellania.QKSMS.emoji.listener.DefaultEmojiListener
import com.mellania.QKSMS.emoji.listener.KeyboardListener
import sms.mms.messages.text.free.emoji.view.EmojiView

/**
 * rootView is both the view whose visible frame is measured and the anchor passed to
 * showAtLocation. useDefaultEmoji and defaultEmojiListener are passed unchanged to every page.
 */
class EmojiPopup(
    private val activity: Activity,
    private val rootView: View,
    private val useDefaultEmoji: Boolean,
    private val defaultEmojiListener: DefaultEmojiListener,
    private val backspaceEmojiListener: BackspaceEmojiListener,
    private val keyboardListener: KeyboardListener
) : PopupWindow(activity) {
    /**
     * Set in mappingView during construction. hidePopup and showAtBottom both read it.
     */
    private lateinit var binding: LayoutPopupEmojiBinding

    // Default value is zero (0)
    private var keyBoardHeight = 0
    /**
     * Set by showAtBottomPending when no keyboard has been detected yet. The next layout pass that
     * sees the keyboard shows the popup and clears this flag.
     */
    private var pendingOpen = false
    /**
     * Holds the last keyboard state the layout listener saw, so openKeyboard fires only on a
     * change from closed to open.
     */
    private var isOpened = false
    private lateinit var emojiPagerAdapter: EmojiPagerAdapter
    private val listEmojiView: ArrayList<EmojiView> = ArrayList()
    private val listIconEmoji: ArrayList<Int> = ArrayList()

    /**
     * Read once at construction. When true, 80 px is added to the measured keyboard height.
     */
    private val isAndroid10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    init {
        val customView = createCustomView()
        contentView = customView
        // Asks for the soft keyboard to stay visible while this popup's window is shown.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        setHeightKeyBoardEmoji()
        setBackgroundDrawable(null)
    }

    /**
     * The listener runs on every global layout pass of rootView and is not removed anywhere in
     * this class. All keyboard height and open-state updates happen here.
     */
    private fun setHeightKeyBoardEmoji() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = usableScreenHeight
            // Example: a 2000 px screen with a visible frame from top 60 to bottom 1160 gives 900.
            // Subtracting a 60 px status bar gives 840, so keyBoardHeight becomes 850, or 930 on
            // API 29 and above.
            var heightDifference = screenHeight - (r.bottom - r.top)
            // The status bar height is looked up by name in the android package. If the lookup
            // returns 0, nothing is subtracted.
            val resourceId: Int = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                heightDifference -= activity.getResources().getDimensionPixelSize(resourceId)
            }

            // A difference above 100px means the soft keyboard is shown
            if (heightDifference > 100) {
                keyBoardHeight = heightDifference + 10

                if (isAndroid10) {
                    keyBoardHeight += 80
                }

                // Width always fills the parent, and height follows the latest measured keyboard
                // height on every pass.
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, keyBoardHeight)

                // openKeyboard is reported only on the closed-to-open change. closeKeyboard below
                // runs on every pass that finds no keyboard.
                if (!isOpened) {
                    keyboardListener.openKeyboard()
                }
                isOpened = true
                if (pendingOpen) {
                    showAtBottom()
                    pendingOpen = false
                }
            } else {
                // When the keyboard is gone, the popup is dismissed along with it.
                isOpened = false
                hidePopup()
                keyboardListener.closeKeyboard()
            }
        }
    }

    /**
     * Dismisses only when the popup is showing, but hides the pager in either case.
     */
    fun hidePopup() {
        if (this.isShowing) {
            dismiss()
        }

        binding.viewPagerEmoji.visibility = View.GONE
    }

    /**
     * Anchors to the bottom of rootView's window with no offset. A finishing or destroyed activity
     * skips showing, but the pager is still made visible.
     */
    fun showAtBottom() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        }

        binding.viewPagerEmoji.visibility = View.VISIBLE
    }

    fun isKeyBoardOpen(): Boolean {
        return isOpened
    }

    /**
     * Entry point for callers. It shows the popup now if the keyboard is already known to be open,
     * or defers to the next layout pass that detects it.
     */
    fun showAtBottomPending() {
        if (isKeyBoardOpen()) showAtBottom()
        else pendingOpen = true
    }

    /**
     * On API 17 and above this reads the default display's height in pixels. Older versions fall
     * back to the height of rootView's root view.
     */
    private val usableScreenHeight: Int
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val metrics = DisplayMetrics()
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(metrics)
                metrics.heightPixels
            } else {
                rootView.rootView.height
            }

    /**
     * mappingView must run first, because initDataDefault and lintenerView both use binding.
     */
    private fun createCustomView(): View {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.layout_popup_emoji, null, false)

        mappingView(customView)
        initDataDefault()
        lintenerView()

        return customView
    }

    /**
     * Icons are loaded before tabs, because tab i takes listIconEmoji[i]. The icon list must have
     * at least as many entries as the tabs the pager produces; here there are seven pages and
     * seven icons.
     */
    private fun initDataDefault() {
        initDefaultIconEmoji()

        initDefaultEmojiView(listEmojiView)

        emojiPagerAdapter = EmojiPagerAdapter(listEmojiView)
        binding.viewPagerEmoji.setAdapter(emojiPagerAdapter)
        binding.tabLayoutEmoji.setupWithViewPager(binding.viewPagerEmoji)

        for (i in 0 until binding.tabLayoutEmoji.getTabCount()) {
            val customView = LayoutInflater.from(activity)
                .inflate(R.layout.tablayout_item_emoji, null) as LinearLayout
            val imageViewEmoji: ImageView = customView.findViewById(R.id.imageViewEmoji)
            Glide.with(activity).load(listIconEmoji[i]).into(imageViewEmoji)
            binding.tabLayoutEmoji.getTabAt(i)!!.setCustomView(customView)
        }
    }

    /**
     * The order of pages added here sets the tab order, and lintenerView indexes this list by tab
     * position.
     */
    private fun initDefaultEmojiView(listEmojiView: ArrayList<EmojiView>) {
        listEmojiView.add(DefaultEmojiView(activity, People.DATA, useDefaultEmoji,defaultEmojiListener))
        listEmojiView.add(DefaultEmojiView(activity, Nature.DATA, useDefaultEmoji, defaultEmojiListener))
        listEmojiView.add(DefaultEmojiView(activity, Food.DATA, useDefaultEmoji, defaultEmojiListener))
        listEmojiView.add(DefaultEmojiView(activity, Sport.DATA, useDefaultEmoji, defaultEmojiListener))
        listEmojiView.add(DefaultEmojiView(activity, Cars.DATA, useDefaultEmoji, defaultEmojiListener))
        listEmojiView.add(DefaultEmojiView(activity, Electr.DATA, useDefaultEmoji, defaultEmojiListener))
        listEmojiView.add(DefaultEmojiView(activity, Symbols.DATA, useDefaultEmoji, defaultEmojiListener))
    }

    private fun initDefaultIconEmoji() {
        listIconEmoji.add(R.drawable.ic_emoji_1)
        listIconEmoji.add(R.drawable.ic_emoji_2)
        listIconEmoji.add(R.drawable.ic_emoji_3)
        listIconEmoji.add(R.drawable.ic_emoji_4)
        listIconEmoji.add(R.drawable.ic_emoji_5)
        listIconEmoji.add(R.drawable.ic_emoji_6)
        listIconEmoji.add(R.drawable.ic_emoji_7)
    }

    /**
     * Tab position indexes listEmojiView directly, so the newly selected page is shown and the one
     * just left is hidden.
     */
    private fun lintenerView() {
        binding.tabLayoutEmoji.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val index = tab.position
                listEmojiView[index].setVisible(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val index = tab.position
                listEmojiView[index].setVisible(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // nothing
            }
        })

        binding.emojiBackSpace.setOnClickListener {
            backspaceEmojiListener.onBackspace()
        }
    }

    private fun mappingView(customView: View) {
        binding = LayoutPopupEmojiBinding.bind(customView)
    }

    /**
     * Called by the layout listener with MATCH_PARENT and the measured keyboard height.
     */
    fun setSize(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
        // A showing window takes a new size only through update.
        if (isShowing) update(width, height)
    }
}
