package unnamed

import timber.log.Timber

/**
 * The tree RecolorApplication plants in Timber: log lines go to Logcat, tagged by class.
 */
class AppLogTree : Timber.DebugTree()
