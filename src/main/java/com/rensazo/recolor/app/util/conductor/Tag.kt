package com.rensazo.recolor.app.util.conductor

/**
 * A fixed tag string naming one screen (e.g. the tab roots' transactions).
 */
open class Tag(override val tag: String) : Tagged
