/*
 * Declares the POST to the home endpoint: the home input goes in the request body, and the reply
 * is a deferred Either of an error or the category descriptors.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.data.nested.Wrapped
import com.rensazo.recolor.data.model.HomeInput
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.HomeCategoryInfo
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

interface HomeRetrofitService {
    @Wrapped(label = "data")
    @POST("home/")
    fun home(@Body homeInput: HomeInput): Deferred<Either<AppError, List<HomeCategoryInfo>>>
}
