/*
 * Declares how effect data is fetched: each list comes back as a Deferred result holding either an
 * AppError or the items, while icon lookup returns an Int directly.
 */
package com.rensazo.recolor.data.effects

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

interface EffectRepo {
    fun getColors(): Deferred<Either<AppError, List<NamedColor>>>

    fun getLuts(): Deferred<Either<AppError, List<LutJson>>>

    fun getOutlines(): Deferred<Either<AppError, List<OutlineJson>>>

    fun getIconIdentifier(icon: String): Int

    fun getLooks2d(): Deferred<Either<AppError, List<Look2dJson>>>

    fun getLooks3d(): Deferred<Either<AppError, List<Look3dJson>>>
}
