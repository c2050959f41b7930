/*
 * Data value for one news entry; date stays an unparsed string, alongside its eTag.
 */
package com.rensazo.recolor.domain.model

data class NewsItem(val title: String,
                    val url: String,
                    val category: String,
                    val date: String,
                    val eTag: String)
