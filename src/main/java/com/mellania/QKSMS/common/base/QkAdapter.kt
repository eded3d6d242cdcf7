/*
 * Keeps the current list and redraws every row on each setData. getItem throws
 * IndexOutOfBoundsException for a position outside the list, unlike QkRealmAdapter, which returns
 * null.
 */
package com.mellania.QKSMS.common.base

import androidx.recyclerview.widget.RecyclerView

abstract class QkAdapter<T> : RecyclerView.Adapter<QkViewHolder>() {

    private var data: List<T> = emptyList()

    fun setData(data: List<T>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = data.size
}
