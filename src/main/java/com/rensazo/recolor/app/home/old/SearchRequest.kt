package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.Category

/**
 * Navigation to the search view over the pager's categories (null when the pager has none yet).
 */
class SearchRequest(val categories: List<Category>?) : OldHomeNav()
