/*
 * Data-free analytics event for a skipped tutorial, shared as a single object.
 */
package com.rensazo.recolor.domain.analytics

object TutorialSkipped : Event()
