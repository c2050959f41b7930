/*
 * Keeps EditorBinding's bind function as a value that can be passed on like any other.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.databinding.EditorBinding

private val bindEditorView = EditorBinding::bind
