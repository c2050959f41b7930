/*
 * Old home navigation intent that carries the Category it refers to.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.Category

class ShowCategoryTab(val category: Category) : OldHomeNav()
