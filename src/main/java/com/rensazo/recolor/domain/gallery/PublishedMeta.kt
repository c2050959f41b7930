package com.rensazo.recolor.domain.gallery

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPicturePublishMeta
import com.rensazo.recolor.domain.model.map
import unnamed.ColoredPicturesRepo
import unnamed.RelativePath
import unnamed.RemotePath

/**
 * Each picture with its files resolved on this device and the gallery post it was published as (null when it was not).
 */
fun DataSource<AppError, ColoredPictureData<RelativePath>>.resolvePublishedMeta(
  repo: ColoredPicturesRepo
): DataSource<AppError, ColoredPicturePublishMeta> = map { picture ->
  ColoredPicturePublishMeta(
    picture = repo.resolvePaths(picture).map { RemotePath(it.path) },
    publishedId = repo.publishedPostId(picture)
  )
}
