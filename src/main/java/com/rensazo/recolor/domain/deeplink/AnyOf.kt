package com.rensazo.recolor.domain.deeplink

/**
 * Captures a segment that is one of [candidates]; when the segment is none of them and [default]
 * is set, captures [default] without consuming the segment.
 */
class AnyOf(val candidates: Array<String>, val default: String? = null) : CapturedComponent()
