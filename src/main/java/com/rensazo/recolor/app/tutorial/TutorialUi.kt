package com.rensazo.recolor.app.tutorial

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.app.home.categories.libraryItemBinder
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import kotlinx.coroutines.flow.map
import unnamed.FetchTutorial
import unnamed.LceError
import unnamed.LeaveTutorial
import unnamed.Logger
import unnamed.OpenTutorial
import unnamed.StringResources
import unnamed.TutorialAction
import unnamed.TutorialBinding
import unnamed.bindAdapter
import unnamed.clicks
import unnamed.dataOrNull
import unnamed.handleSendResult
import unnamed.stringRes

class TutorialUi(override val binding: TutorialBinding) :
    ArchUi<TutorialAction, Lce<AppError, List<LibraryItemMetaData>>>() {
  private val imageBinder = libraryItemBinder()

  private var snackbar: Snackbar? = null

  private var itemMetaData: LibraryItemMetaData? = null

  init {
    binding.apply {
      tutorialImageList.bindAdapter(imageBinder)

      bindActions(imageBinder.actions.map {
        OpenTutorial(it.item.itemName)
      })
      bindActions(skipTutorial.clicks().map { LeaveTutorial })
      bindActions(startTutorial.clicks().map {
        // With no item rendered yet, pressing start leaves the tutorial instead of opening
        // nothing.
        itemMetaData?.item?.itemName?.let {
          OpenTutorial(it)
        } ?: LeaveTutorial
      })
    }
  }

  override fun render(state: Lce<AppError, List<LibraryItemMetaData>>) {
    // Only states that carry data are drawn, so a state with an error but no data skips the error
    // snackbar below.
    val content = state.dataOrNull() ?: return
    val metaDataList = content.value

    binding.apply {
      imageBinder.submitData(metaDataList)

      // A single item gets one column and the start button
      if (metaDataList.size == 1) {
        // Visibility is written only when it changes, so repeated renders leave the button
        // untouched.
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
    // list would throw here.
    itemMetaData = metaDataList[0]

    if (state is LceError) {
      state.error?.let { error ->
        val message = binding.tutorialImageList.resources.getString(stringRes(error))
        val errorSnackbar = Snackbar.make(
            binding.tutorialImageList, message, Snackbar.LENGTH_INDEFINITE)
        errorSnackbar.show()
        Logger.w(message)

        // The snackbar is shown before the retry action is attached; retry sends FetchTutorial
        // only while a presenter is attached.
        snackbar = errorSnackbar.setAction(StringResources.retry) {
          presenter?.let { handleSendResult(it.actionSink(FetchTutorial)) }
        }
      }
    }
  }

  override fun onBackPressed(): Boolean {
    presenter?.let { handleSendResult(it.actionSink(LeaveTutorial)) }

    // Back is always consumed; leaving goes through the LeaveTutorial action.
    return true
  }
}
