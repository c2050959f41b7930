/*
 * Sealed root type shared by post-level and user-level timeline actions.
 */
package com.rensazo.recolor.domain.model

sealed class TimelineAction
