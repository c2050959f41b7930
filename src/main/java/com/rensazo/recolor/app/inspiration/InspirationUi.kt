/*
 * Builds the inspiration screen: a collapsing toolbar with a back button, and a list made of an
 * optional library item, a heading row and posts. The init block sets up the toolbar and list and
 * turns toolbar, list, post and library item clicks into events passed to bindEvents. The progress
 * overlay is shown during setup and stays up until render receives posts that have content.
 */
package com.rensazo.recolor.app.inspiration

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.R
import com.rensazo.recolor.app.gallery.createImageBinder as imageBinder
import com.rensazo.recolor.app.home.categories.ImageConstraint
import com.rensazo.recolor.app.home.categories.libraryItemBinder
import com.rensazo.recolor.app.presentation.content as contentOrNull
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.itemClicks
import unnamed.navigationClicks
import unnamed.navigationIcon as getTintedDrawable
import com.rensazo.recolor.app.util.view.recyclerview.adapters.RvLayout
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders as setUpRv
import com.rensazo.recolor.app.util.view.recyclerview.stableIdGenerator as stableIds
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.Post
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.FontResources
import unnamed.GalleryHighlightsHeadingBinding
import unnamed.Image
import unnamed.InspirationBinding

class InspirationUi(override val binding: InspirationBinding, private val libraryItem: LibraryItemMetaData<Image, Image>?) : ArchUi<InspirationEvent, InspirationState>() {
  private val postBinder = imageBinder()
  private val libraryBinder = libraryItemBinder(
    imageConstraint = ImageConstraint.CENTER
  )
  private val stableIds = stableIds()

  // Sends every value of the flow to the presenter, as ArchUi.bind does.
  private fun bindEvents(events: Flow<InspirationEvent>) = events.route()

  init {
    // Giving the blocker a listener makes it clickable, so it consumes taps instead of letting
    // them reach the views behind it.
    binding.clickBlocker.setOnClickListener(EmptyClickListener)
    val context: Context = binding.root.context
    val typeface: Typeface = FontResources.getFont(context, R.font.museo_sans_rounded_700)
    binding.collapsingToolbar.run {
      setCollapsedTitleTypeface(typeface)
      setExpandedTitleTypeface(typeface)
      // Each dimension is cut to an Int before adding, so 12.6 and 20.6 give 12 + 20 = 32, not 33.
      expandedTitleMarginBottom = binding.root.resources.getDimension(R.dimen.collapsingSubtitleMarginBottom)
        .toInt() + binding.root.resources.getDimension(R.dimen.collapsingExpandedTitleMarginBottom).toInt()
    }
    binding.toolbar.run {
      navigationIcon = getTintedDrawable(android.R.attr.homeAsUpIndicator)
      // run returns the flow from navigationClicks, so every back-button tap becomes a ButtonClick
      // event.
      navigationClicks()
    }.map { ButtonClick }.let(::bindEvents)

    initContent()
  }

  private fun initContent() {
    binding.run {
      // The library item is bound only when it is non-null; otherwise the library binder gets
      // nothing here.
      libraryItem?.let { libraryBinder.bindNow(listOf(it)) }

      recyclerView.run {
        setUpRv(
          libraryBinder,
          RvLayout(
            R.layout.gallery_highlights_heading,
            stableIds.next(),
            GalleryHighlightsHeadingBinding.inflate(LayoutInflater.from(context)),
            ::initHeader
          ),
          postBinder
        )
        // ItemClick carries no item data.
        itemClicks().map { ItemClick }.let(::bindEvents)
      }

      postBinder.clicks().map { PostSelected(it) }.let(::bindEvents)
      libraryBinder.clicks().map { LibraryItemSelected(it) }.let(::bindEvents)

      progressBarView.progressBarOverlay.run {
        // The overlay covers the list from setup until render hides it.
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
      }
    }
  }

  private fun initHeader(binding: ViewBinding) {
    // The cast expects the heading binding inflated in initContent; any other binding type throws
    // ClassCastException.
    val title: TextView = (binding as GalleryHighlightsHeadingBinding).headingTitleText
    title.text = binding.root.resources.getString(R.string.inspirationListTitleText)
  }

  override fun render(state: InspirationState) {
    // States whose posts have no content change nothing, so the overlay and current posts stay.
    // Each state with content hides the overlay and rebinds all posts.
    state.posts
      .contentOrNull()
      ?.let {
        binding.progressBarView.progressBarOverlay.run {
          if (visibility != View.GONE) visibility = View.GONE
        }
        postBinder.bindNow(it.content)
      }
  }

  // Swallows clicks without reacting to them.
  private object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
  }
}
