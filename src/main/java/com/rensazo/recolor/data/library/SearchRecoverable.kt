/*
 * Treats every AppError as recoverable by always returning true.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError

internal object SearchRecoverable : (AppError) -> Boolean {
    override fun invoke(it: AppError): Boolean {
        return true
    }
}
