/*
 * Launches the app with AppStart and checks the GDPR consent dialog on Home end to end, by
 * clicking views and waiting on conditions with idleUntil and idleFor. The first test accepts at
 * the first start, ends that launch and starts again to see Home without the dialog. The second
 * opens the consent options, unticks personalised ads and reads the value the app's own consent
 * preferences hold. The third gives the Consent SDK two ad providers before launch, checks that
 * the provider list binds them, then follows the privacy button to a web view. Every wait is by
 * condition, never a fixed delay, because the views appear asynchronously.
 */
package com.rensazo.recolor.app.gdpr

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.consent.AdProvider
import com.google.ads.consent.ConsentInformation
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.data.preferences.PersonalizedAdsConsent
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * GDPR consent: with consent unknown and the user in the EEA (the billing stand-in prices nothing in USD), Home
 * shows the consent dialog at the first start; accepting stores the consent and closes it, and the next start shows none;
 * "manage" opens the consent flow, which lists the ad providers the Consent SDK gives and opens the privacy page.
 */
class ConsentTest : AppStart() {
  /**
   * True only when the view exists in this activity and is shown, so a missing view counts as
   * hidden instead of throwing.
   */
  private fun Activity.shown(id: Int): Boolean = findViewById<View>(id)?.isShown == true

  @Test
  fun theDialogShowsAtTheFirstStartAndAcceptClosesItForGood() {
    val first = launch()
    idleUntil("the consent dialog at the first start") { first.shown(R.id.gdprAccept) }

    first.findViewById<View>(R.id.gdprAccept).performClick()
    // Both the accept button and the privacy-and-terms link must be gone, so a dialog left up with
    // only one control hidden does not pass.
    idleUntil("the dialog closed after accept") { !first.shown(R.id.gdprAccept) && !first.shown(R.id.gdprPrivacyAndTerms) }

    // The first launch is ended before the second, so the next start is a fresh one that must read
    // the consent the accept stored.
    endLaunched()
    val second = launch()
    // Home's start reads the consent first, and only then shows the free-trial stripe ("Try now": OldHomePresenter.start)
    idleUntil("Home's categories") { texts(second.window.decorView).contains("animals") }
    idleUntil("Home's free-trial stripe") { texts(second.window.decorView).contains("Try now") }
    // Checked only after the stripe has shown, so the consent has already been read and a dialog
    // would be up by now if it were due.
    check(!second.shown(R.id.gdprAccept)) { "the consent dialog showed again at the next start" }
  }

  @Test
  fun aTapOnAnOptionsTitleChangesTheConsentThatOkStores() {
    // The preferences the application itself holds, so the value checked is the one the OK click
    // wrote.
    val gdprPrefs = (RuntimeEnvironment.getApplication() as RecolorApplication).consentContext.gdprPrefs
    val activity = launch()
    idleUntil("the consent dialog") { activity.shown(R.id.gdprPrivacyAndTerms) }
    activity.findViewById<View>(R.id.gdprPrivacyAndTerms).performClick()

    // personalised ads, granted until the user says otherwise: a tap on its title unticks it, OK stores that
    val options = idleFor("the consent options") { activity.findViewById<RecyclerView>(R.id.servicesToConsent)?.takeIf { it.childCount > 0 } }
    // Child 0 of the options list is the personalised-ads row; tapping its title, not a checkbox,
    // toggles it.
    options.getChildAt(0).findViewById<View>(R.id.consentTitle).performClick()
    idleFor("the OK button") { activity.findViewById<View>(R.id.okButton)?.takeIf { it.isShown } }.performClick()
    idleUntil("the consent closed") { activity.findViewById<View>(R.id.okButton)?.isShown != true }
    // Read with true as the default, so a missing value fails too: the test needs an explicit
    // false stored.
    check(!gdprPrefs.get(PersonalizedAdsConsent, true)) { "the unticked personalised ads were stored as granted" }
  }

  /**
   * Collects every WebView in the tree, depth first, shown or not.
   */
  private fun webViews(view: View): List<WebView> = when (view) {
    is WebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun manageListsTheAdProvidersAndOpensThePrivacyPage() {
    // Set before launch so the consent flow reads these two providers when it asks the SDK.
    ConsentInformation.setAdProvidersForTest(listOf(
      AdProvider("1", "Ad Network One", "https://one.example/privacy"),
      AdProvider("2", "Ad Network Two", "https://two.example/privacy")))
    val activity = launch()
    val root = activity.window.decorView
    idleUntil("the consent dialog") { activity.shown(R.id.gdprPrivacyAndTerms) }
    activity.findViewById<View>(R.id.gdprPrivacyAndTerms).performClick()

    // the personalised-ads row's description is the link to the providers
    val options = idleFor("the consent options") { activity.findViewById<RecyclerView>(R.id.servicesToConsent)?.takeIf { it.childCount > 0 } }
    // The description, not the title, is tapped here, so the provider list opens and the consent
    // is not toggled.
    options.getChildAt(0).findViewById<View>(R.id.consentDescription).performClick()
    idleUntil("the two providers") {
      // Needs both the adapter count of two and the first provider's name among the texts, so the
      // rows are bound, not only counted.
      activity.findViewById<RecyclerView>(R.id.providers)?.adapter?.itemCount == 2 && "Ad Network One" in texts(root)
    }

    // Back from the provider list to the options screen, where the privacy button is.
    activity.findViewById<View>(R.id.backButton).performClick()
    idleFor("the privacy button") { activity.findViewById<View>(R.id.privacyPolicy)?.takeIf { it.isShown } }.performClick()
    // Any WebView, shown or not, whose last loaded URL ends with privacy-policy passes; the host
    // is not checked.
    idleUntil("the privacy page") { webViews(root).any { shadowOf(it).lastLoadedUrl?.endsWith("privacy-policy") == true } }
  }
}
