/*
 * EntriesState case that wraps the load state of the timeline entry list.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.TimelineEntry

data class Entries(val entries: Lce<AppError, List<TimelineEntry>>) : EntriesState()
