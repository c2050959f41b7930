package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.deeplink.TargetEditor
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import unnamed.DeepLinkEvent

/**
 * Opens this picture in the editor. The four functions give the paths (the item's thumbnail, the last coloured
 * picture's document, thumbnail and the item itself) in the form the target keeps them; the editor target
 * opens the picture by its name.
 */
fun LibraryItemMetaData<*, *>.editorTarget(
  thumbnail: (Any?) -> Any?,
  document: (Any?) -> Any?,
  coloredThumbnail: (Any?) -> Any?,
  path: (Any?) -> Any?
): DeepLinkEvent = DeepLinkEvent(TargetEditor(item.itemName.value))
