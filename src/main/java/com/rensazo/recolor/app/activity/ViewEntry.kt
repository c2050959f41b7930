/*
 * An ActivityNav that carries the chosen timeline entry, one new instance per entry.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.domain.model.TimelineEntry

class ViewEntry(val entry: TimelineEntry) : ActivityNav()
