/*
 * Shows Category items as rows inflated from the search_category layout, through a generic binding
 * adapter given this class's comparator, view holder factory and decorations. Each category is
 * identified by its name, both as a String id and as a Long derived from it. The first rows come
 * from the categories property, read through initialData.
 */
package com.rensazo.recolor.app.home.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingAdapter
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BindingViewHolder
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffComparator
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration
import com.rensazo.recolor.databinding.SearchCategoryBinding
import com.rensazo.recolor.domain.model.Category

class SearchCategoryBinder(vararg
  decorations: BaseItemDecoration,
) :
  BindingAdapter<Category, String, Unit, SearchCategoryBinder.CategoryViewHolder>(
    Unit::class,
    CategoryIdentity,
    ::CategoryViewHolder,
    R.layout.search_category,
    *decorations,
  ) {
  object CategoryIdentity : DiffComparator<Category, String, Unit> {
    override fun getId(item: Category): String = item.name
    /**
     * The long id is the name's 32-bit hash code widened to Long, so distinct names with equal
     * hash codes get the same long id.
     */
    override fun getLongId(item: Category): Long = item.name.hashCode().toLong()
  }

  /** The categories listed from the start (the list's adapter reads them when it is made). */
  var categories: List<Category> = emptyList()

  /**
   * Each read returns whatever categories holds at that moment.
   */
  override val initialData: List<Category> get() = categories

  override fun onCreateViewHolder(parent: ViewGroup): CategoryViewHolder {
    // attachToParent is false because the list adds the row view itself.
    val binding = SearchCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CategoryViewHolder(binding)
  }

  class CategoryViewHolder(private val binding: ViewBinding) :
    BindingViewHolder<Category>(binding) {
    override fun bind(item: Category) {
      // The cast holds because onCreateViewHolder always builds holders from a
      // SearchCategoryBinding.
      with(binding as SearchCategoryBinding) {
        // Only the first character is upper-cased, e.g. "animals" becomes "Animals".
        title.text = item.name.capitalize()
      }
    }
  }
}
