/*
 * Sealed hierarchy of the consent dialog's events; the navigations are the singletons Accept and
 * ManageConsent, compared by identity.
 */
package unnamed

/**
 * What the simple consent dialog (app/gdpr/simple ConsentController) sends: its navs.
 */
sealed class ConsentEvent

sealed class ConsentNav : ConsentEvent()

/** The user accepted; the presenter stores the consent first. */
object Accept : ConsentNav()

/** The user asked to manage the consent (privacy and terms). */
object ManageConsent : ConsentNav()
