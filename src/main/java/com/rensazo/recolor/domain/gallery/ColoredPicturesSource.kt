package com.rensazo.recolor.domain.gallery

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import unnamed.RemotePath

/**
 * Pages of colored pictures, failing with an AppError.
 */
typealias ColoredPicturesSource<T> = DataSource<AppError, T>

/**
 * Where a picture's files stand once resolved: the remote object its paths name.
 */
typealias PictureRef = RemotePath
