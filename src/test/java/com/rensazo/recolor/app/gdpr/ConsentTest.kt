package com.rensazo.recolor.app.gdpr

import android.app.Activity
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.idleUntil
import org.junit.Test

/**
 * Job 16 (GDPR consent): with consent unknown and the user in the EEA (the billing stand-in prices nothing in USD), Home
 * shows the consent dialog at the first start; accepting stores the consent and closes it, and the next start shows none.
 */
class ConsentTest : AppStart() {
  private fun Activity.shown(id: Int): Boolean = findViewById<View>(id)?.isShown == true

  @Test
  fun theDialogShowsAtTheFirstStartAndAcceptClosesItForGood() {
    val first = launch()
    idleUntil("the consent dialog at the first start") { first.shown(R.id.gdprAccept) }

    first.findViewById<View>(R.id.gdprAccept).performClick()
    idleUntil("the dialog closed after accept") { !first.shown(R.id.gdprAccept) && !first.shown(R.id.gdprPrivacyAndTerms) }

    val second = launch()
    // Home's start reads the consent first, and only then shows the free-trial stripe ("Try now": OldHomePresenter.start)
    idleUntil("Home's categories and stripe") { texts(second.window.decorView).containsAll(listOf("animals", "Try now")) }
    check(!second.shown(R.id.gdprAccept)) { "the consent dialog showed again at the next start" }
  }
}
