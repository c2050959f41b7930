package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.util.functional.either.or

/**
 * The library picture a post was coloured from, to colour it again; null for a post without one
 * (an import) or when the library has no such item.
 */
suspend fun LibraryRepo.recolorItem(post: Post): LibraryItem? =
  post.libraryItemId?.let { name -> get(listOf(name)).await().map { it.firstOrNull() }.or(null) }
