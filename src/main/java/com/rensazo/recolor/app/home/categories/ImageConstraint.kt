/*
 * Three constraint values; libraryItemBinder defaults to WIDTH and forwards the chosen value to
 * ImageBinder.
 */
package com.rensazo.recolor.app.home.categories

enum class ImageConstraint {
    WIDTH, HEIGHT, CENTER
}
