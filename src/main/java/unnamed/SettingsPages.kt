package unnamed

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// The pages, intents and helpers the settings screen (SettingsController) opens and uses.

/** A web page ([url]) in the app's web view, titled with the app's name. */
fun webPageController(app: RecolorApplication, url: String): Controller =
  ContainedWebViewController(url, app.getString(R.string.app_name))

/** The web content's home page named by the app's configuration, titled with the app's name. */
fun configWebPageController(appConfig: AppContext, app: RecolorApplication): Controller =
  webPageController(app, appConfig.webContentBaseUrl)

/** The app's page on the store, in the web view. */
fun appPageController(app: RecolorApplication): Controller =
  webPageController(app, "https://play.google.com/store/apps/details?id=" + app.packageName)

/**
 * The subscription offer: the subscription page of the web content in the web view, with its buy
 * button when [buttonVisible] (for the store product [productId]).
 */
fun subscriptionOfferController(app: RecolorApplication, buttonVisible: Boolean, productId: String?): Controller =
  ContainedWebViewController(
    app.appContext.webContentBaseUrl + "/subscription",
    app.getString(R.string.settingsSubscription),
    buttonVisible,
    productId
  )

/** The app's page in the system settings (permissions, notifications), outside the app. */
fun externalIntent(): Intent =
  Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", RecolorApplication.getContext().packageName, null))

/** Picks one image from the device's content (the picture picker). */
fun pickImageIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)

/** The user's profile page on the web content (the same page the gallery shares). */
fun profileUrl(appConfig: AppContext, user: User): String = appConfig.webContentBaseUrl + "/user?uid=" + user.id

/** The bytes behind [uri], or null when it cannot be opened. */
fun readBytes(contentResolver: ContentResolver, uri: Uri): ByteArray? =
  contentResolver.openInputStream(uri)?.use { it.readBytes() }

/** [value] as Right, or [left] as Left when it is null. */
fun <A : Any, B> toEither(value: B?, left: A): Either<A, B> = if (value != null) Right(value) else Left(left)

/** The dispatcher of blocking work (disk, files). */
fun backgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO
