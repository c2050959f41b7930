/*
 * Answers true for each AppError passed in, without inspecting it.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

internal object IgnoreCategoryError : (AppError) -> Boolean {
  override fun invoke(it: AppError): Boolean = true
}
