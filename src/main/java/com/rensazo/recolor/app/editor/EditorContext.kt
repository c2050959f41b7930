package com.rensazo.recolor.app.editor

import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.library.DrawingRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo
import unnamed.ColoredPicturesRepo
import unnamed.LibraryRepository

/**
 * Groups the repositories and event logger that the editor uses, so they travel as one value.
 */
data class EditorContext(
  val libraryRepo: LibraryRepo,
  val drawingRepo: DrawingRepo,
  val userLibraryRepo: UserLibraryRepo,
  val logger: EventLogger<Event>,
  /** The user's own library items (imports) and coloured pictures, which the scanner's crop screen saves into. */
  val workRepository: LibraryRepository,
  val pictureRepository: ColoredPicturesRepo
)
