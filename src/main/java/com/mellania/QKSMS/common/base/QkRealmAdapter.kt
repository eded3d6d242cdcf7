/*
 * Keeps the list and a set of selected ids. The set lives apart from the list, so setData leaves
 * the selection as it was.
 */
package com.mellania.QKSMS.common.base

import androidx.recyclerview.widget.RecyclerView

/** The app's list adapter over a list of items, with a selection of item ids. */
abstract class QkRealmAdapter<T> : RecyclerView.Adapter<QkViewHolder>() {

    private var data: List<T> = emptyList()
    private val selection = mutableSetOf<Long>()

    fun setData(data: List<T>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * A position outside the list gives null rather than throwing.
     */
    fun getItem(position: Int): T? = data.getOrNull(position)

    override fun getItemCount(): Int = data.size

    /**
     * Adds the id to the selection or removes it. Unless forced, this happens only while something is
     * selected; returns whether it happened.
     */
    fun toggleSelection(id: Long, force: Boolean = true): Boolean {
        // With force false and nothing selected, the call changes nothing and returns false.
        if (!force && selection.isEmpty()) return false
        // remove returns false when the id was absent, so one call flips membership: toggling 7
        // twice leaves the set as it was.
        if (!selection.remove(id)) selection.add(id)
        return true
    }

    fun isSelected(id: Long): Boolean = selection.contains(id)
}
