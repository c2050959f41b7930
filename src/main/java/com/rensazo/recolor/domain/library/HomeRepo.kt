/*
 * Loads home categories asynchronously; the Deferred completes with either an AppError or the
 * category list.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.HomeCategory
import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.Deferred

interface HomeRepo {
    fun home(): Deferred<Or<AppError, List<HomeCategory<*>>>>
}
