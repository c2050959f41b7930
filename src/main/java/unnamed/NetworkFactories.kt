/*
 * Each factory applies a reader from the data layer to the context it needs, using by, and returns
 * the built domain object. The two user repos take an ExtendedApiContext built from
 * ApiRepoContext; purchases and uploads take their contexts unchanged.
 */
package unnamed

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.data.purchases.getPurchaseInteractor
import com.rensazo.recolor.data.restrictions.getUserRestrictionsRepo
import com.rensazo.recolor.data.upload.UploaderContext
import com.rensazo.recolor.data.upload.uploader
import com.rensazo.recolor.data.users.userRepo
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.util.functional.reader.by

// The create* factories RecolorApplication calls, run over the readers the data layer builds
// them with.

fun createUserRepo(context: ApiRepoContext): UserRepo = userRepo by context.extended()

fun createUserRestrictionsRepo(context: ApiRepoContext): UserRestrictionsRepo =
  getUserRestrictionsRepo() by context.extended()

fun createPurchaseInteractor(apiContext: ApiContext): PurchaseInteractor = getPurchaseInteractor() by apiContext

fun createUploader(context: UploaderContext): Uploader = uploader by context

/**
 * Builds a new ExtendedApiContext on each call from four of ApiRepoContext's members, so nothing
 * is cached between factories.
 */
private fun ApiRepoContext.extended() =
  ExtendedApiContext(apiContext, authInteractor, billingRepo, remoteConfigRepo)
