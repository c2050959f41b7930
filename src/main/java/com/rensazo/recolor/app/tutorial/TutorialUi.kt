/*
 * Shows the tutorial's library items in a grid and turns item taps, the skip and start buttons and
 * back presses into tutorial intents. render reads the Lce state, adjusts the layout to the item
 * count, records the first item for the start button and, for a Temporary state with an error,
 * shows a snackbar offering a retry. itemMetaData is written by render and read by the start
 * button handler.
 */
package com.rensazo.recolor.app.tutorial

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.home.old.category.libraryItemBinder
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.tutorial.Refresh as FetchTutorial
import com.rensazo.recolor.app.presentation.Temporary as LceError
import com.rensazo.recolor.app.tutorial.SkipTutorial as LeaveTutorial
import unnamed.Logger
import com.rensazo.recolor.app.tutorial.ColorPicture as OpenTutorial
import com.rensazo.recolor.R.string as StringResources
import com.rensazo.recolor.app.tutorial.TutorialIntent as TutorialAction
import unnamed.TutorialBinding
import com.rensazo.recolor.app.util.view.recyclerview.adapters.setBinders as bindAdapter
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.presentation.content as dataOrNull
import unnamed.messageRes as stringRes

class TutorialUi(override val binding: TutorialBinding) :
    ArchUi<TutorialAction, Lce<AppError, List<LibraryItem>>>() {
  private val imageBinder = libraryItemBinder()

  private var snackbar: Snackbar? = null

  /**
   * Null until render gets content, and reset to null when the list is empty.
   */
  private var itemMetaData: LibraryItem? = null

  init {
    binding.apply {
      tutorialImageList.bindAdapter(imageBinder)

      bind(imageBinder.actions.map {
        OpenTutorial(it.name)
      })
      bind(skipTutorial.clicks().map { LeaveTutorial })
      bind(startTutorial.clicks().map {
        // Without a remembered item, start acts like skip.
        itemMetaData?.name?.let {
          OpenTutorial(it)
        } ?: LeaveTutorial
      })
    }
  }

  override fun render(state: Lce<AppError, List<LibraryItem>>) {
    // A state with no content returns here, so its error, if any, never gets a snackbar.
    val content = state.dataOrNull() ?: return
    val metaDataList = content.content

    binding.apply {
      imageBinder.submitData(metaDataList)

      // A single item gets one column and the start button
      if (metaDataList.size == 1) {
        if (startTutorial.visibility != View.VISIBLE) {
          startTutorial.visibility = View.VISIBLE
        }

        (tutorialImageList.layoutManager as GridLayoutManager).spanCount = 1

        tutorialText.text = root.resources.getString(StringResources.tutorial_single_item)
      } else {
        if (startTutorial.visibility != View.GONE) {
          startTutorial.visibility = View.GONE
        }

        (tutorialImageList.layoutManager as GridLayoutManager).spanCount = 2

        tutorialText.text = root.resources.getString(StringResources.tutorial_multiple_items)
      }
    }

    // Taken from whatever list the state carries, so the start button opens that item; an empty
    // list leaves no item.
    itemMetaData = metaDataList.firstOrNull()

    if (state is LceError) {
      state.error?.let { error ->
        val message = binding.tutorialImageList.resources.getString(error.stringRes())
        // A new indefinite snackbar is made on every render of an error state; it stays until
        // dismissed.
        val errorSnackbar = Snackbar.make(
            binding.tutorialImageList, message, Snackbar.LENGTH_INDEFINITE)
        errorSnackbar.show()
        Logger.warn(message)

        // The snackbar is shown before the retry action is attached; retry sends FetchTutorial
        // only while the intent channel is open.
        snackbar = errorSnackbar.setAction(StringResources.retry) {
          openChannel?.trySend(FetchTutorial)
        }
      }
    }
  }

  /**
   * Always returns true, so the back press counts as handled even when the channel is closed and
   * nothing is sent.
   */
  fun onBackPressed(): Boolean {
    openChannel?.trySend(LeaveTutorial)

    return true
  }
}
