/*
 * Provides a search input bar that tracks whether the user is in search mode and reports entering
 * and leaving it as Boolean events. Gaining focus on the input enters search mode through
 * showCancelButton. The cancel button, back presses and, on newer platform versions, the keyboard
 * closing on an empty query all leave it through clearSearch. These paths share the searchActive
 * flag and searchChannel. Events go only to the channel created by the latest read of
 * searchEvents, and they are dropped while no channel exists.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filter
import com.rensazo.recolor.R.dimen as Dimens
import com.rensazo.recolor.R.drawable as Drawables
import unnamed.SearchBarBinding
import com.rensazo.recolor.R.styleable as Styleables
import com.rensazo.recolor.app.util.view.coroutines.clicks
import reactivecircus.flowbinding.android.view.focusChanges
import com.rensazo.recolor.app.util.view.hideKeyboard
import unnamed.setKeyboardVisibilityListener
import com.rensazo.recolor.app.util.view.hideKeyboardOnAction as setUpKeyboardActions
import reactivecircus.flowbinding.android.widget.textChanges

class RecolorSearchBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Inflated with this view as the parent and attached, so the layout's children sit directly
   * inside this ConstraintLayout.
   */
  private val binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

  private var searchHintText: String? = null
  /**
   * Null until searchEvents is first read, so showCancelButton and clearSearch send nothing before
   * then; each later read replaces it.
   */
  private var searchChannel: Channel<Boolean>? = null

  /**
   * True from focus gain until clearSearch; handleBackPress uses it to decide whether back should
   * leave search mode.
   */
  private var searchActive = false

  val cancelButton: ImageButton
    get() = binding.cancelButton

  init {
    setBackgroundResource(Drawables.search_bar_background)

    attrs?.let {
      val attributes = obtainAttributes(it, context, defStyleAttr)?: return@let

      attributes.use {
        readHintText(it)?.let(this::setSearchHintText)
      }
    }

    // Only focus gains pass the filter, so losing focus alone never leaves search mode; each gain
    // sends true again even when search mode is already active.
    binding.searchInput
      .focusChanges()
      .filter { it }
      .consumeOnEach(Dispatchers.Unconfined) { showCancelButton() }
    binding.searchInput.setUpKeyboardActions()

    binding.cancelButton
      .clicks()
      .consumeOnEach(Dispatchers.Unconfined) {
        // A tap on a non-empty query only clears the text and keeps search mode; a tap on an empty
        // query leaves it. For example, typing "abc" and tapping twice ends with searchActive
        // false.
        when {
          binding.searchInput.text.isNotEmpty() -> binding.searchInput.text.clear()
          else -> clearSearch()
        }
      }
    isFocusableInTouchMode = true
    searchHintText = ""
  }

  private fun obtainAttributes(set: AttributeSet, context: Context, defStyleAttr: Int): TypedArray {
    return context.theme.obtainStyledAttributes(set, Styleables.RecolorSearchBar, defStyleAttr, 0)
  }

  private fun setSearchHintText(value: String) {
    searchHintText = value
    binding.searchInput.hint = value
  }

  val text: String
    get() = binding.searchInput.text.toString()

  val textChanges: Flow<CharSequence>
    get() = binding.searchInput.textChanges()

  /**
   * Each read builds a new channel and points searchChannel at it, so earlier collectors stop
   * receiving changes; the returned flow consumes that channel and can be collected only once.
   */
  val searchEvents: Flow<Boolean>
    get() = Channel<Boolean>(-1)
      .also { searchChannel = it }
      .consumeAsFlow()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Throws ClassCastException unless the parent supplies margin layout params. Height and
    // margins from dimension resources override the layout XML, and reassigning layoutParams
    // applies the change.
    val layout = layoutParams as ViewGroup.MarginLayoutParams
    layout.height = resources.getDimension(Dimens.search_bar_height).toInt()
    val verticalMargin = resources.getDimension(Dimens.search_bar_margin_vertical).toInt()
    layout.topMargin = verticalMargin
    layout.bottomMargin = verticalMargin
    val horizontalMargin = resources.getDimension(Dimens.search_bar_margin_horizontal).toInt()
    layout.marginStart = horizontalMargin
    layout.marginEnd = horizontalMargin
    layoutParams = layout
  }

  fun attachKeyboardListener() {
    // Below API level 30 this does nothing, so leaving search mode then relies on the cancel
    // button or back press.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // Leaves search mode once the keyboard closes on an empty query
      setKeyboardVisibilityListener { visible ->
        if (!visible && binding.searchInput.text.isEmpty()) {
          clearSearch()
        }
      }
    }
  }

  fun clearSearch() {
    searchActive = false
    // Sends false before the focus and text are cleared; focus losses are filtered out above, so
    // clearing focus here sends no second event.
    searchChannel?.run { trySend(false) }
    binding.cancelButton.visibility = View.GONE
    binding.searchInput.text.clear()
    binding.searchInput.clearFocus()
    hideKeyboard()
  }

  private fun readHintText(array: TypedArray): String? {
    return array.getString(Styleables.RecolorSearchBar_searchHintText)
  }

  private fun showCancelButton() {
    searchActive = true
    searchChannel?.run { trySend(true) }
    binding.cancelButton.visibility = View.VISIBLE
  }

  /**
   * Returns true when the press was consumed. A non-empty query is cleared first, a second press
   * leaves search mode, and a third returns false so the caller can handle back itself.
   */
  fun handleBackPress(): Boolean {
    return when {
      binding.searchInput.text.isNotEmpty() -> {
        binding.searchInput.text.clear()
        true
      }
      searchActive -> {
        clearSearch()
        true
      }
      else -> false
    }
  }

  fun isSearchActive(): Boolean = searchActive
}
