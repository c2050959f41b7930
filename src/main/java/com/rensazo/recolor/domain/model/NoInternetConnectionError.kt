/*
 * Field-less AppError singleton; equality checks match only this one instance.
 */
package com.rensazo.recolor.domain.model

object NoInternetConnectionError : AppError()
