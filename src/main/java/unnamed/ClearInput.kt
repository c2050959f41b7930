/*
 * A null text leaves the field empty; a null error hides its indicator.
 */
package unnamed

import android.widget.EditText

/** Empties the field and drops its error. */
fun EditText.clearInput() {
  text = null
  error = null
}
