/*
 * Kotlin helpers for spans. They wrap text as a Spannable, apply a span over the whole text with
 * +=, set a span over a range, remove spans by type and create foreground colour spans.
 */
package com.rensazo.recolor.app.util.view.edittext

import androidx.annotation.ColorInt
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

fun CharSequence.toSpannable(): Spannable = SpannableString.valueOf(this)

/**
 * With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start is covered by the span, but
 * text inserted at its end is not.
 */
operator fun Spannable.plusAssign(span: Any) = setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

private inline fun <reified T : Any> Spanned.getSpans(start: Int = 0, end: Int = length): Array<T> =
    getSpans(start, end, T::class.java)

private inline fun <reified T : Any> Spannable.clearSpans() = getSpans<T>(0, length).forEach(this::removeSpan)

fun Spannable.set(start: Int, end: Int, span: Any) = setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

fun fgColorSpan(@ColorInt color: Int) = ForegroundColorSpan(color)
