/*
 * Supplies extra OkHttp interceptors; the getter returns an empty array on every read.
 */
@file:JvmName("InterceptorsKt")

package com.rensazo.recolor.data

import okhttp3.Interceptor

val additionalInterceptors: Array<out Interceptor>
  get() = emptyArray()
