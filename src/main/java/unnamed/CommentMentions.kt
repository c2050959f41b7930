/*
 * Tracks @-mentions while a comment is typed. Inside tagEvents, a TextWatcher reruns mentionStart
 * after every edit to emit a query or its end. insertTag writes a chosen name and marks it with a
 * MentionSpan, so it is never taken for a new query. It reaches the same collectors through the
 * shared tagListeners map, so it reports TagSelected only while a tagEvents flow is collected.
 */
package unnamed

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import java.util.WeakHashMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// @-mentions in the comment being written: typing "@" and a name asks for the users it matches
// (TagQuery), picking one writes "@name " into the text, marked with the user it names
// (TagSelected); leaving the "@name" being typed ends the query (TagQueryCleared).

/** A user named in a comment: the user's id and the name written after "@". */
data class MentionTag(val id: String, val name: String)

sealed class TagEvent

/** The text typed after "@" up to the cursor. */
data class TagQuery(val query: String) : TagEvent()

/** A user was written into the text as a mention. */
data class TagSelected(val tag: MentionTag) : TagEvent()

/** The cursor left the "@name" being typed (or it was deleted). */
object TagQueryCleared : TagEvent()

/** Marks the text of one written mention with the user it names. */
class MentionSpan(val tag: MentionTag)

/**
 * Weak keys let a discarded EditText drop out with its listener lists; each collector of tagEvents
 * adds one listener here and removes it when the flow closes.
 */
private val tagListeners = WeakHashMap<EditText, MutableList<(TagEvent) -> Unit>>()

/**
 * Where the "@" of the mention being typed at [cursor] starts, or null when the cursor is not in
 * one (a blank between, or the "@" belongs to a mention already written).
 */
private fun mentionStart(text: Spanned, cursor: Int): Int? {
  var i = cursor - 1
  while (i >= 0) {
    val c = text[i]
    if (c == '@') {
      val written = text.getSpans(i, i + 1, MentionSpan::class.java).isNotEmpty()
      val wordStart = i == 0 || text[i - 1].isWhitespace()
      // E.g. in "a@b" with cursor 3 the "@" follows a letter, so null; in "hi @jo" with cursor 6,
      // start is 3.
      return if (!written && wordStart) i else null
    }
    if (c.isWhitespace()) return null
    i--
  }
  return null
}

/**
 * Writes [tag] as "@name " over the "@..." being typed at the cursor (or at the cursor), marks it
 * and tells the listeners of [tagEvents].
 */
fun EditText.insertTag(tag: MentionTag) {
  val editable = text ?: return
  // A negative selection end (no selection) counts as the text's end.
  val cursor = selectionEnd.takeIf { it >= 0 } ?: editable.length
  val start = mentionStart(editable, cursor) ?: cursor
  val written = "@${tag.name}"
  // E.g. "hi @jo" at cursor 6 with name joan becomes "hi @joan ", the span covers 3 to 8 and the
  // cursor lands at 9, past the space.
  editable.replace(start, cursor, "$written ")
  editable.setSpan(MentionSpan(tag), start, start + written.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  setSelection(start + written.length + 1)
  // Iterates over a copy, so a listener removed while events are delivered leaves the loop intact.
  tagListeners[this]?.toList()?.forEach { it(TagSelected(tag)) }
}

/**
 * The mention events of this text while collected: queries as the user types after "@", their end,
 * and the mentions written by [insertTag].
 */
fun EditText.tagEvents(): Flow<TagEvent> = callbackFlow {
  // Makes TagQueryCleared go out once, and only after a query was sent.
  var querying = false
  val listener: (TagEvent) -> Unit = { trySend(it) }
  val watcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
      val cursor = selectionEnd.takeIf { it >= 0 } ?: s.length
      val start = mentionStart(s, cursor)
      if (start != null) {
        querying = true
        // The query runs from after the "@" to the cursor; a lone "@" gives an empty query.
        trySend(TagQuery(s.substring(start + 1, cursor)))
      } else if (querying) {
        querying = false
        trySend(TagQueryCleared)
      }
    }
  }
  tagListeners.getOrPut(this@tagEvents) { mutableListOf() }.add(listener)
  addTextChangedListener(watcher)
  awaitClose {
    removeTextChangedListener(watcher)
    tagListeners[this@tagEvents]?.remove(listener)
  }
}
