@file:JvmName("EitherInstancesKt")

package com.rensazo.recolor.domain.util.functional.either

// Shared instance, cast to the needed error type where it is used
@PublishedApi
internal val eitherInstances: EitherInstances<Any> = EitherInstances()
