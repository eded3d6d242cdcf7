/*
 * Feeds a ViewPager from a fixed list of EmojiViews. Each page is the root view of its EmojiView,
 * added to the pager when the page is created and removed when the pager drops it.
 */
package com.mellania.QKSMS.emoji.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import sms.mms.messages.text.free.emoji.view.EmojiView

/**
 * One pager page, and so one tab, per EmojiView.
 */
class EmojiPagerAdapter(private val views: List<EmojiView>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    /**
     * instantiateItem returns the view itself as the page key, so identity is enough to match
     * them.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position].getRootView()
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
