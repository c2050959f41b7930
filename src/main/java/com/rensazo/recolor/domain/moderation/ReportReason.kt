/*
 * Lists the reasons a moderation report can be filed under.
 */
package com.rensazo.recolor.domain.moderation

enum class ReportReason { NONE, HARASSMENT, THREATENING, INAPPROPRIATE, UNCOLORED }
