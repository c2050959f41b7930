/*
 * Shows search categories in a list, each row displaying the category's display name. Tapping a
 * row emits that category to itemClicks. Binding a row sets the text first and then wires the tap
 * for the row's current item.
 */
package com.rensazo.recolor.app.home.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.domain.model.SearchCategory

import kotlinx.android.synthetic.main.home_search_category.view.*

class SearchCategoryAdapter(items: List<SearchCategory> = emptyList()) :
  DiffBaseAdapter<SearchCategory, SearchCategoryAdapter.ViewHolder>(items) {
  class ViewHolder(containerView: View) : BaseViewHolder<SearchCategory>(containerView) {
    override fun bind(item: SearchCategory) = with(containerView) {
      title.text = item.displayName
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(
      R.layout.home_search_category,
      parent,
      false
    )
    return ViewHolder(
      view
    )
  }

  // Rows count as the same item when apiName matches, so a changed displayName under the same
  // apiName updates the existing row.
  override fun areItemsTheSame(oldItem: SearchCategory, newItem: SearchCategory) = oldItem.apiName == newItem.apiName

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]
    holder.bind(item)
    // Runs on every bind, so a recycled row's listener is replaced and reports its new item.
    holder.bindActions(item)
  }

  /** A tap on the row reports its category. */
  override fun ViewHolder.bindActions(item: SearchCategory) {
    itemView.setOnClickListener { itemClicks.tryEmit(item) }
  }
}
