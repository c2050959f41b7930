package com.rensazo.recolor.app.util.view.custom.tags

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.collections.Map.Entry as BundleEntry
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.app.util.view.custom.tags.DismissTagSuggestions as TagReset
import com.rensazo.recolor.app.util.view.custom.tags.TagInput as TagTyped
import com.rensazo.recolor.domain.util.collections.map.subMap
import java.util.AbstractMap
import java.util.TreeMap
import kotlin.math.abs

/**
 * EditText that keeps track of the tags mentioned in it and highlights them
 */
class TagAwareEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
  // the channel through which we will be emitting all tag events
  private var sendChannel: SendChannel<TagEvent>? = null
  // tag inserted through insertTag, stored at its start offset on the next text change
  private var pendingTag: BundleEntry<Int, Tag>? = null
  // true if a typed event was sent for the mention being edited; otherwise a reset event is sent
  private var emitPending: Boolean = false
  // tags by their start offset in the text
  private val tagSpans = TreeMap<Int, Tag>()

  init {
    addTextChangedListener(TagWatcher())
  }

  /**
   * Returns a flow of tag removed, reset and typed events
   */
  fun observeTags(): Flow<TagEvent> = Channel<TagEvent>(Channel.UNLIMITED)
    .also {
      sendChannel = it
    }
    .receiveAsFlow()

  /* Replaces the mention typed before the cursor with the given tag */

  fun insertTag(tag: Tag) {
    var start = text?.lastIndexOf('@', selectionEnd)?.takeIf { it >= 0 } ?: selectionEnd
    // Posted so the replacement runs after the current input event, with the start offset captured
    // now.
    post {
      replaceMention(start, tag)
    }
  }

  private fun replaceMention(startPosition: Int, tag: Tag) {
    pendingTag = AbstractMap.SimpleImmutableEntry(startPosition, tag)
    // Replaces from the '@' up to the cursor, so "@ca" with label "cat" becomes "@cat " plus a
    // trailing space.
    text?.replace(startPosition, selectionEnd, "@${tag.label} ")
  }

  private inner class TagWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      applySpanStyles(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      // If we are replacing text
      // If we are replacing more than 1 character
      if (count >= 2) {
        // A multi-character replacement drops every tag starting inside the replaced range, e.g.
        // start 3, count 4 covers offsets 3..7.
        tagSpans.subMap(start..start + count).keys.toList().forEach {
          sendChannel?.trySend(TagRemoved(tagSpans.remove(it)!!))
        }
      }

      // Also drops the nearest tag starting before the range end if its label reaches the edit
      // start.
      tagSpans.lowerEntry((start + count))?.let {
        val (lowerStart, lowerTag) = it
        if (lowerStart + lowerTag.label.length >= start) {
          tagSpans.remove(lowerStart)
          sendChannel?.trySend(TagRemoved(lowerTag))
        }
      }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      // Offsets must be shifted before looking up the previous tag for the mention check.
      shiftTagOffsets(s.length, start, before, count)
      // The pending tag is stored after offsets shift, at the start offset recorded when the
      // mention was replaced.
      pendingTag?.let {
        tagSpans[it.key] = it.value
        pendingTag = null
      }
      handleMentionTyped(s, start, count)
    }

    private fun applySpanStyles(editable: Editable) {
      val spans = editable.getSpans(0, editable.length, ForegroundColorSpan::class.java)
      spans.forEach { editable.removeSpan(it) }
      val length = editable.length
      val color = ContextCompat.getColor(context, Colors.mention)
      tagSpans.forEach { (start, tag) ->
        val end = (start + tag.label.length) + 1
        // A tag whose end is not strictly before the text end is left uncoloured.
        if (end < length) {
          editable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
      }
    }

    // Sends a typed event for a mention after the last known tag, otherwise a reset event
    private fun handleMentionTyped(s: CharSequence, start: Int, count: Int) {
      val previouslyExisting = tagSpans.floorKey(start) ?: -1
      val length = start + count
      // Searches backwards from the end of the inserted text for the nearest '@'.
      val mentionStart = s.lastIndexOf('@', length)

      // A typed event counts only when the '@' lies after the start of the last tag at or before
      // the edit.
      emitPending = sendChannel != null && mentionStart > previouslyExisting &&
          sendChannel?.trySend(TagTyped(s.subSequence(mentionStart, length).toString())) != null

      if (sendChannel != null && !emitPending) {
        sendChannel!!.trySend(TagReset)
        emitPending = false
      }
    }

    // Moves the offsets of tags after the edited range by the change in length
    private fun shiftTagOffsets(textLength: Int, replacementStart: Int, before: Int, count: Int) {
      // An edit that ends at the text end has no tags after it to move.
      if (textLength == replacementStart + count) return
      val diff = abs(before - count)
      if (count > before) {
        // Growing text moves tags from the highest offset down so a moved key never lands on one
        // not yet moved.
        var lastTag = tagSpans.lastEntry()?.key
        while (lastTag != null && lastTag >= replacementStart) {
          val tag = tagSpans[lastTag]!!
          tagSpans.remove(lastTag)
          tagSpans[lastTag + diff] = tag
          lastTag = tagSpans.lowerKey(lastTag)
        }
      } else if (count < before) {
        // Shrinking text moves tags from the lowest offset up for the same reason.
        var firstTag = tagSpans.ceilingKey(replacementStart)
        while (firstTag != null) {
          val tag = tagSpans[firstTag]!!
          tagSpans.remove(firstTag)
          tagSpans[firstTag - diff] = tag
          firstTag = tagSpans.higherKey(firstTag)
        }
      }
    }
  }
}
