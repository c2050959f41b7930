/*
 * Builds the news page address by appending a fixed path to the web content base URL.
 */
@file:JvmName("AppContextKt")

package com.rensazo.recolor.data

import unnamed.AppContext

val AppContext.newsUrl: String
  get() = "$webContentBaseUrl/recolor-news"
