/*
 * Every TextWatcher callback defaults to doing nothing, so listeners override only the ones they
 * need. onTextChanged uses this to report an EditText's text as a String after each edit.
 */
package com.rensazo.recolor.app.util.view.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

interface DefaultTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = Unit
}

fun EditText.onTextChanged(block: (text: String) -> Unit) = addTextChangedListener(object : DefaultTextWatcher {
    override fun afterTextChanged(s: Editable) {
        // toString copies the Editable's current contents, so block receives a String that later
        // edits won't change.
        block(s.toString())
    }
})
