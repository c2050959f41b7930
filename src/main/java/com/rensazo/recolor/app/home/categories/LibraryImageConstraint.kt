/*
 * Two-value enum, WIDTH or HEIGHT, passed to ImageAdapter as its constraint.
 */
package com.rensazo.recolor.app.home.categories

enum class LibraryImageConstraint {
  WIDTH,
  HEIGHT
}
