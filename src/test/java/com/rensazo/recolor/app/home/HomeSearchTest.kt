package com.rensazo.recolor.app.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.Test

/** Job 2 (Home tab): Home's categories, its search (two pictures carry "turtle", none "zebra"), a category's page. */
class HomeSearchTest : AppStart() {
  /** The shown views under [view] with [id]. */
  private fun shown(view: View, id: Int): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (if (view.id == id) listOf(view) else emptyList<View>()) +
      (0 until view.childCount).flatMap { shown(view.getChildAt(it), id) }
    else -> if (view.id == id) listOf(view) else emptyList()
  }

  private fun one(root: View, id: Int): View? = shown(root, id).singleOrNull()

  private fun count(list: View?): Int = (list as? RecyclerView)?.adapter?.itemCount ?: -1

  @Test
  fun homeShowsCategoriesSearchFindsPicturesOrNoneAndACategoryListsItsPictures() {
    val root = launch().window.decorView
    idleUntil("Home's categories") { texts(root).containsAll(listOf("animals", "flowers", "ocean")) }

    idleFor("Home's search button") { one(root, R.id.searchButton) }.performClick()
    val input = idleFor("the search bar") { one(root, R.id.searchInput) } as EditText

    // a word two pictures carry: turtle and sea-turtle
    input.setText("turtle")
    idleUntil("the two pictures carrying turtle") { count(one(root, R.id.results)) == 2 }

    // a word none carries: the empty state
    input.setText("zebra")
    idleUntil("the empty state") { one(root, R.id.emptyResultView) != null && count(one(root, R.id.results)) == 0 }

    // the emptied bar shows the categories again; a tapped one opens its page with its pictures (rose, tulip, sunflower)
    input.setText("")
    val flowers = idleFor("the search's categories") {
      (one(root, R.id.categoryList) as? ViewGroup)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it) == listOf("Flowers") }
      }
    }
    flowers.performClick()
    idleUntil("the flowers page's pictures, laid out") {
      shown(root, R.id.collapsingToolbar).any { bar ->
        val page = bar.parent.parent as View
        val list = shown(page, R.id.recyclerView).singleOrNull() as? RecyclerView
        count(list) == 3 && list!!.childCount > 0 && (0 until list.childCount).all { list.getChildAt(it).run { width > 0 && height > 0 } }
      }
    }
  }
}
