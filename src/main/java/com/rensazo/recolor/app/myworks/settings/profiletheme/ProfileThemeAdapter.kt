/*
 * Lists profile themes and marks one as selected: that row shows its selector view and every other
 * row hides it. A click emits the theme on events and rebinds the old and new rows with a
 * ProfileThemePayload. The payload overload then only toggles selector visibility instead of doing
 * a full bind. Both overloads compare against selectedPosition, the shared selection state.
 */
package com.rensazo.recolor.app.myworks.settings.profiletheme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.custom.applyTheme
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RegularBaseAdapter
import com.rensazo.recolor.domain.model.ProfileTheme
import kotlinx.android.synthetic.main.profile_theme.*

class ProfileThemeAdapter(items: List<ProfileTheme> = emptyList(), initialSelectedPosition: Int = 0)
  : RegularBaseAdapter<ProfileTheme, ProfileThemeAdapter.ViewHolder>(items) {
  
  class ViewHolder(containerView: View) : BaseViewHolder<ProfileTheme>(containerView) {
    override fun bind(item: ProfileTheme) {
      profileThemeIcon.applyTheme(item)
    }
  }
  
  // This value is not range-checked. For example, a value of -1 makes selected throw on items.get.
  private var selectedPosition: Int = initialSelectedPosition
  
  val selected: ProfileTheme
    get() = items.get(selectedPosition)
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
      ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_theme, parent, false))
  
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val theme = items.get(position)
    
    holder.bind(theme)
    
    with(holder.profileThemeSelector) {
      if (position == selectedPosition) {
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
      } else {
        if (visibility != View.GONE) visibility = View.GONE
      }
    }
    
    holder.itemView.setOnClickListener {
      events.tryEmit(theme)
      // Rebind both the previously and the newly selected item with a payload
      val payload = ProfileThemePayload(true)
      // notifyItemChanged reads the old index before selectedPosition is reassigned. Both rebinds
      // run later against the new value, so the old row hides its selector and the new row shows
      // it.
      notifyItemChanged(selectedPosition, payload)
      // layoutPosition is read at click time, so it reflects where the row currently sits.
      val current = holder.layoutPosition
      notifyItemChanged(current, payload)
      selectedPosition = current
    }
  }
  
  override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
    // With no payloads, this falls back to the full bind. Payloads of other types, or with
    // isSelectedChanged false, leave the row untouched.
    payloads.takeIf { it.isNotEmpty() }?.let { originalPayloads ->
      originalPayloads.filterIsInstance<ProfileThemePayload>()
          .forEach { payload ->
            payload.takeIf { it.isSelectedChanged }?.let { holder } ?.apply {
              with(profileThemeSelector) {
                if (this != null) {
                  if (position == selectedPosition) {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                  } else {
                    if (visibility != View.GONE) visibility = View.GONE
                  }
                }
              }
            }
          }
    } ?: onBindViewHolder(holder, position)
  }
}
