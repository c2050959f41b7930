package com.rensazo.recolor.domain.gallery

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import unnamed.ColoredPicturesRepo
import unnamed.RelativePath
import unnamed.ResolvedPath

/** The picture with its stored paths made files on this device, once it has loaded. */
fun DeferredEither<AppError, ColoredPictureData<RelativePath>>.resolvePictures(
  repo: ColoredPicturesRepo
): DeferredEither<AppError, ColoredPictureData<ResolvedPath>> = map { repo.resolvePaths(it) }
