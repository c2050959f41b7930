package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.util.view.images.ImageBinder
import com.rensazo.recolor.app.util.view.images.ImageStatus
import unnamed.ImageMeta

val CountDownItem.longId get() = timestamp

fun countTimerBinder(): ImageBinder<CountDownItem> {
  // The timestamp doubles as the stable item id, so two countdowns with the same end time share an
  // id.
  return ImageBinder(id = CountDownItem::longId) { countDown ->
    ImageMeta(
      url = "",
      imageStatus = ImageStatus.COUNT_DOWN,
      endTime = countDown.timestamp
    )
  }
}
