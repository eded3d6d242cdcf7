/*
 * Wraps a row view and keeps it public as containerView for the adapters that bind it.
 */
package com.mellania.QKSMS.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class QkViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
