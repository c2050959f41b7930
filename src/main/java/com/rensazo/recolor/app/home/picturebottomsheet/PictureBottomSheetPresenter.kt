/*
 * Builds the bottom-sheet presenter as a Reader over MyWorksContext, so nothing is constructed
 * until a context is supplied.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

import java.io.File

/**
 * Running the Reader takes five dependencies from the context, while the picture and both nullable
 * file lookups are fixed here.
 */
fun getPictureBottomSheetPresenter(
  original: ColoredPicture,
  documentFile: (ColoredPicture) -> File?,
  thumbFile: (ColoredPicture) -> File?
): Reader<MyWorksContext, Presenter<PictureBottomSheetIntent, PictureBottomSheetState, PictureBottomSheetNav>> =
  reading { context: MyWorksContext ->
    PictureBottomSheetPresenter(
      context.authInteractor,
      context.userContentInteractor,
      context.userRestrictionsRepo,
      context.userLibraryRepo,
      context.uploader,
      original,
      documentFile,
      thumbFile
    )
  }
