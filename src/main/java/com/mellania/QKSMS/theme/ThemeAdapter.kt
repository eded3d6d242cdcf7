/*
 * Shows theme preview images in a list, keeps the chosen entry marked, and reports each tapped
 * theme to subscribers of themeClicks. The list is filled once, in init, from the repository's
 * themes. Each row is bound by setting its preview, attaching a click handler and showing or
 * hiding its selection marker by comparing the item's id with idThemeSelected. That id is cached
 * from preferences, so callers must invoke updateTheme after the stored theme changes.
 */
package com.mellania.QKSMS.theme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.messages.messagesapp.free.R
import com.messages.messagesapp.free.R.id
import com.mellania.QKSMS.common.base.QkAdapter
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.theme.model.ThemeModel
import com.mellania.QKSMS.theme.repository.ThemeRepository
import com.mellania.QKSMS.util.Preferences
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ThemeAdapter(
    private val context: Context,
    private val themeRepository: ThemeRepository,
    private val preferences: Preferences
) : QkAdapter<ThemeModel>() {

    /**
     * A PublishSubject passes a click only to observers already subscribed when it is emitted.
     */
    val themeClicks: Subject<ThemeModel> = PublishSubject.create()

    /**
     * Read once here, so the marker stays on this id until updateTheme reloads it.
     */
    private var idThemeSelected = preferences.themeId.get()

    init {
        // Only themes with an id of 3 or higher are offered here
        setData(ArrayList(themeRepository.getAllThemeModel().filter { it.id >= 3 }))
    }

    fun updateTheme() {
        idThemeSelected = preferences.themeId.get()

        // Every row is rebound, because both the previously marked row and the newly marked row
        // must change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QkViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_theme_compose, parent, false)
        return QkViewHolder(view)
    }

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        holder.containerView?.findViewById<AppCompatImageView>(id.imageTheme)!!.setImageResource(getItem(position).bgPreview)
        holder.containerView?.findViewById<AppCompatImageView>(id.imageTheme)!!.setOnClickListener {
            // The item is looked up again when the tap happens, using the position captured at
            // bind time.
            themeClicks.onNext(getItem(position))
        }

        if (idThemeSelected == getItem(position).id) {
            holder.containerView?.findViewById<View>(id.viewSelected)!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep their size when
            // the selection moves.
            holder.containerView?.findViewById<View>(id.viewSelected)!!.visibility = View.INVISIBLE
        }

    }
}
