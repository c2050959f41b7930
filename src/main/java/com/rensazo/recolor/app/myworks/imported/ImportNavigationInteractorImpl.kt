/*
 * Turns billing, scan-count and remote-config state into an import destination and an allowed
 * flag. Both public methods share hasScanQuota and purchaseStatus, so each call looks up
 * subscriptions twice.
 */
package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.app.home.premium.ImportSubscription
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith as catch
import com.rensazo.recolor.app.myworks.imported.OpenUnlockDialog as CannotImport
import com.rensazo.recolor.app.myworks.imported.Import as ImportFile
import unnamed.ImportNavigationInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LibraryMetricsRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

class ImportNavigationInteractorImpl(private val inAppBillingRepo: InAppBillingRepo,
                                     val remoteConfigRepo: RemoteConfigRepo,
                                     val libraryRepo: LibraryMetricsRepo) : ImportNavigationInteractor {
  /**
   * True only when there is no subscription and fewer than maxImports scans: 2 scans gives true, 3
   * gives false, and any subscription gives false.
   */
  private fun hasScanQuota() = DeferredEither {
    val quotaExceeded = libraryRepo.scanCount().bind()

    val purchased = purchaseStatus().bind()

    just(!(purchased || quotaExceeded >= maxImports))
  }

  override fun importNavigation() = DeferredEither {
    val purchased = purchaseStatus().bind()
    val allowed = hasScanQuota().bind()

    // Order matters because the config flag wins over a subscription. With no subscription and 3
    // scans, this yields ImportPurchase(ImportSubscription).
    just(when {
      remoteConfigRepo.config().importPictureDisabled -> ImportChildrenProhibited
      purchased -> ImportFile
      allowed -> CannotImport
      else -> ImportPurchase(ImportSubscription)
    })
  }

  override fun isImportingAllowed() = DeferredEither {
    val hasScanQuota = hasScanQuota().bind()

    val purchaseStatus = purchaseStatus().bind()

    // A subscriber is allowed whenever import is enabled, since hasScanQuota is then false but
    // purchaseStatus is true.
    just(!(remoteConfigRepo.config().importPictureDisabled || (!hasScanQuota && !purchaseStatus)))
  }

  // A failed subscription lookup counts as no subscription.
  fun purchaseStatus() = inAppBillingRepo.hasAnySubscription()
      .catch { DeferredEither.right(false) }

  companion object {
    private const val maxImports = 3
  }
}
