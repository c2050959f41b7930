/*
 * Exposes the internal StoragePathResolverImpl object through its public interface.
 */
@file:JvmName("StoragePathResolverImplKt")

package com.rensazo.recolor.data.upload

val storagePathResolver: StoragePathResolver
  get() = StoragePathResolverImpl
