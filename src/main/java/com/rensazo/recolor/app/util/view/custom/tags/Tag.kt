/*
 * A single-member contract: each tag exposes only its label.
 */
package com.rensazo.recolor.app.util.view.custom.tags

/**
 * A tag mentioned in a TagAwareEditText, written there as "@label".
 */
interface Tag {
  val label: String
}
