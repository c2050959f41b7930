/*
 * Navigation event carrying the Category to open in search, as an OldHomeNav.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.Category

class ViewSearchCategory(val category: Category) : OldHomeNav()
