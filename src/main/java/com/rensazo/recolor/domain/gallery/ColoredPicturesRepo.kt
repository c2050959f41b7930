/*
 * Extensions that turn PictureRef-based picture data into resolved data through a
 * ColoredPicturesRepo. resolved awaits the original result in a new async job on the IO dispatcher
 * and passes it through repo.resolve with Either.map. resolvedPublishedMeta pairs each item's
 * resolved data with its publish meta.
 */
package com.rensazo.recolor.domain.gallery

import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPicturePublishMeta
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun DeferredEither<Any, ColoredPictureData<PictureRef>>.resolved(repo: ColoredPicturesRepo): DeferredEither<Any, ColoredPictureData<PictureRef>> {
  return DeferredEither(
    CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
      this@resolved.await().map { repo.resolve(it) }
    }
  )
}

fun ColoredPicturesSource<ColoredPictureData<PictureRef>>.resolvedPublishedMeta(
  repo: ColoredPicturesRepo
): ColoredPicturesSource<ColoredPicturePublishMeta> {
  return map { ColoredPicturePublishMeta(repo.resolve(it), repo.publishMeta(it)) }
}
