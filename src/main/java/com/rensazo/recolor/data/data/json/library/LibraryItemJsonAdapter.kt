/*
 * Converts a parsed LibraryItemJson into LibraryItemData for a Recolor library path. Every
 * resource path is derived from the thumbnail path via ResourcePaths.fromThumb, and the new and
 * newly-published flags are grouped into PublishingInfo.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.PublishingInfo
import unnamed.ResourcePaths
import unnamed.unsupported

object LibraryItemJsonAdapter {
  /**
   * Arguments are positional; the sixth, a Boolean, is always false here regardless of the JSON.
   */
  @FromJson
  fun fromJson(json: LibraryItemJson): LibraryItemData<LibraryPath.Recolor> {
    // Only the thumb path is used to derive resources.
    return LibraryItemData(
        LibraryItemName(json.name),
        LibraryPath.Recolor(ResourcePaths.fromThumb(json.resources.thumb)),
        json.publishDateMillis,
        json.free,
        json.is3d,
        false,
        PublishingInfo(json.new, json.isNewlyPublished)
    )
  }

  @ToJson
  fun toJson(libraryItem: LibraryItemData<LibraryPath.Recolor>): LibraryItemJson {
    unsupported()
  }
}
