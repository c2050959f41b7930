/*
 * An ActivityNav that carries the chosen news item, one new instance per item.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.domain.model.NewsItem

class ViewNews(val news: NewsItem): ActivityNav()
