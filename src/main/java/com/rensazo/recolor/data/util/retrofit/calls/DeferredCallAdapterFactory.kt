/*
 * Picks a Retrofit call adapter for Deferred return types: a Deferred of Either with AppError on
 * the left gets the Either-aware adapter, built from the JSON error adapter, four error values and
 * the success type, while any other Deferred gets the plain adapter.
 */
package com.rensazo.recolor.data.util.retrofit.calls

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.data.util.reflection.parameterized
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LoginError
import com.rensazo.recolor.domain.model.NoInternetConnectionError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.either.Either
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import retrofit2.CallAdapter
import retrofit2.Retrofit

class DeferredCallAdapterFactory(private val errorAdapter: JsonAdapter<AppError>) : CallAdapter.Factory() {

  /**
   * Upper bound of the first type argument, so a wildcard argument resolves to its bound.
   */
  private val ParameterizedType.firstParam: Type
    get() = getParameterUpperBound(0, this)

  private val ParameterizedType.secondParam: Type
    get() = getParameterUpperBound(1, this)

  // Deferred<Either<AppError, T>> gets the Either-aware adapter, any other Deferred the plain one
  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    // Non-parameterized or non-Deferred return types yield null, letting Retrofit try its other
    // factories.
    return returnType.parameterized
      ?.takeIf { getRawType(it) == Deferred::class.java }
      ?.let { deferred ->
        val eitherType = deferred.firstParam
        if (getRawType(eitherType) == Either::class.java) {
          // An Either whose left type is not exactly AppError also yields null; for
          // Deferred<Either<AppError, User>> the body type passed on is User.
          eitherType.parameterized
            ?.takeIf { it.firstParam == AppError::class.java }
            ?.let { either ->
              DeferredEitherCallAdapter(
                errorAdapter,
                UnexpectedError,
                NoInternetConnectionError,
                UnauthorizedError,
                LoginError,
                either.secondParam
              )
            }

        } else DeferredCallAdapter<Type, Any>(deferred)
      }
  }
}
