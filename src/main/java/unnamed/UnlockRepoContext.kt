package unnamed

import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * What createUnlockRepo builds the unlock repo from: the database (its unlock table) and the
 * store's billing.
 */
class UnlockRepoContext(val database: AppDatabase, val billingRepo: InAppBillingRepo)
