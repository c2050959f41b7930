package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import com.rensazo.recolor.data.data.source.ApiContextKeyedDataSource
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.model.Recommendations
import com.rensazo.recolor.domain.model.Trending
import com.rensazo.recolor.domain.model.map
import com.rensazo.recolor.domain.remoteconfig.ApiKey
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.remoteconfig.withApiKey
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.util.functional.either.toEither
import com.rensazo.recolor.domain.util.functional.either.toOr
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.startCoroutine
import com.rensazo.recolor.data.data.LibraryItemResourcesEntityQueries
import com.rensazo.recolor.data.data.db.asNullable
import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import java.io.File
import unnamed.DelegatingMonadError
import unnamed.FilePath
import unnamed.LibraryItemEntityQueries
import unnamed.LibraryRepository
import unnamed.resolveUri
import unnamed.LibraryMetricsRepo
import unnamed.LibraryRepoContext
import unnamed.ResourcePath
import unnamed.TutorialDoneKey

/**
 * Produces the form used when item names travel as one string, for example names a and b give
 * "a,b".
 */
internal fun List<LibraryItemName>.asCommaSeparatedString(): String {
  return joinCommaSeparatedOrEmpty()
}

// An empty list gives an empty string.
private fun List<LibraryItemName>.joinCommaSeparatedOrEmpty(): String {
  // Checked first so an empty list maps straight to an empty string rather than through
  // joinToString.
  return takeIf { it.isNotEmpty() }
    ?.joinToString(separator = ",") { it.value }
    .orEmpty()
}

/**
 * The argument order here must match the constructor order, since several dependencies share the
 * database and context sources.
 */
fun createLibraryRepo(deps: LibraryRepoContext, metrics: LibraryMetricsRepo): LibraryRepoImpl =
  LibraryRepoImpl(
    deps.settingsRepo,
    deps.eventPrefs,
    deps.apiContext.libraryApi.create(LibraryRetrofitService::class.java),
    deps.billingRepo,
    deps.remoteConfigRepo,
    deps.unlockRepo,
    deps.database.libraryItemEntityQueries,
    deps.database.libraryItemResourcesEntityQueries,
    deps.scanDir
  )

/**
 * The library as the library API lists it, an item unlocked when the unlock repo knows how it was
 * unlocked (rewarded ad, subscription...): a free one is unlocked by an ad (the unlock dialog's free picture unlock),
 * the others by the subscription (the premium screen); every request sends the API key of
 * the remote config, the subscription status and the notification setting (read as enabled when it
 * can't be). The user's imports (scans) stand in the local library tables instead ([libraryDb] and
 * the resources table), their files in [scanDir]: [getRawFlow] stores a new one (putScanDeferred).
 */
class LibraryRepoImpl(
  val settingsRepo: SettingsRepo,
  private val eventPrefs: Prefs,
  val libraryService: LibraryRetrofitService,
  private val billingRepo: InAppBillingRepo,
  val remoteConfigRepo: RemoteConfigRepo,
  private val unlockRepo: UnlockRepo,
  val libraryDb: LibraryItemEntityQueries,
  private val resourcesDb: LibraryItemResourcesEntityQueries,
  private val scanDir: File
) : LibraryRepo, LibraryRepository {
  fun <T> fetchRemoteConfigFor(f: (ApiKey) -> DeferredEither<AppError, T>): DeferredEither<AppError, T> =
    remoteConfigRepo.withApiKey(f)

  // A failed subscription check counts as no subscription.
  fun <T> withSubscriptionStatus(f: (Boolean) -> DeferredEither<AppError, T>): DeferredEither<AppError, T> =
    DeferredEither<AppError, T> {
      f(billingRepo.hasAnySubscription().replaceError(UnexpectedError).catchWith { DeferredEither.right(false) }.bind())
    }

  private fun isNotificationEnabled() = settingsRepo.notifications.catchWith { DeferredEither.right(true) }

  /**
   * Runs a page helper as a do-block of its own over DelegatingMonadError (DeferredEither's instance):
   * its binds resume this block, whose DeferredEither it returns.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <B> delegating(block: suspend DelegatingMonadError.() -> DeferredEither<AppError, B>): DeferredEither<AppError, B> =
    DelegatingMonadError(DeferredEither<AppError>()).let { scope ->
      block.startCoroutine(scope, scope)
      scope.result() as DeferredEither<AppError, B>
    }

  private fun toItems(data: List<LibraryItemData<LibraryPath.Recolor>>) = DeferredEither<AppError, List<LibraryItem>> {
    pure(data.map {
      LibraryItem(it.itemName.value, it.thumbnailPath.path.value, it.publishDateMillis, it.isFree,
        unlockRepo.get(it.itemName.value).bind() != null, it.is3d)
    })
  }

  private fun pages(url: String?, name: String): DataSource<AppError, LibraryItem> = ApiContextKeyedDataSource<Int?, AppError, LibraryItem> { pageKey ->
    DeferredEither<AppError, KeyedDataSourceJson<Int?, LibraryItem>> {
      val page = delegating { pageCategory(this, url, pageKey, name) }.bind()
      toItems(page.data).map { KeyedDataSourceJson(page.next, it) }
    }
  }

  override fun update(data: List<LibraryItem>): DeferredEither<AppError, List<LibraryItem>> = DeferredEither<AppError, List<LibraryItem>> {
    pure(data.map { it.copy(unlocked = unlockRepo.get(it.name).bind() != null) })
  }

  override fun get(name: String): DeferredEither<AppError, DetailedLibraryItem> = DeferredEither<AppError, DetailedLibraryItem> {
    // An import is the user's own: it stands only in the local tables, free and unlocked
    val scan = scanFor(LibraryItemName(name)).bind()
    if (scan != null) pure(scan) else {
      val item = get(listOf(name)).bind().first()
      val resources = withSubscriptionStatus(ResourcesLookup(this@LibraryRepoImpl, name)).bind()
      pure(DetailedLibraryItem(name, item.free, item.unlocked, resources = resources.map { ResourcePath(it.path.value) },
        config = resources.config3d))
    }
  }

  private fun scanFor(name: LibraryItemName) = DeferredEither<AppError, DetailedLibraryItem?> {
    val item = libraryDb.getItem(name).asNullable().bind()?.takeIf { it.isScan }
    if (item == null) pure(null) else {
      val stored = resourcesDb.getItemResources(name).asOne().bind()
      val resources = LibraryItemResourcesData(stored.indexPath, stored.index2Path, stored.artPath, stored.tobjPath,
        stored.normalMapPath, stored.controlMapPath, stored.envMapPath, stored.skyBackgroundPath, isScan = true)
      pure(DetailedLibraryItem(name.value, item.isFree, unlocked = true, isScan = true, resources = resources.map { it.resolved() }))
    }
  }

  /** An imported file stands in the scan folder (a file: URI the binary repo reads from disk). */
  private fun LibraryPath.resolved() = when (this) {
    is LibraryPath.Imported -> ResourcePath(resolveUri(scanDir))
    is LibraryPath.Recolor -> ResourcePath(path.value)
  }

  /** A new import: its row and resources stored under a name of the time it is made (see putScanDeferred). */
  override fun getRawFlow(): DeferredEither<AppError, Pair<LibraryItemData<LibraryPath>, LibraryItemResourcesData<LibraryPath.Imported>>> =
    DeferredEither.defer { putScanDeferred(null, System.currentTimeMillis(), null, null) }

  override fun importItem(
    name: String,
    timestampMillis: Long,
    thumbnail: LibraryPath.Imported,
    resources: LibraryItemResourcesData<LibraryPath.Imported>
  ) = DeferredEither.defer { putScanDeferred(LibraryItemName(name), timestampMillis, resources, thumbnail).map { } }

  /** The stored row of a library item (not deleted); NotFoundError without one. */
  fun getItem(name: LibraryItemName): DeferredEither<AppError, LibraryItemMetaData<LibraryPath, FilePath>> =
    libraryDb.getItem(name).asOne().map {
      LibraryItemMetaData<LibraryPath, FilePath>(LibraryItemData(it.itemName, it.thumbnailPath, it.publishDateMillis, it.isFree, it.is3d, it.isScan))
    }

  /** Stores an item's resources (replacing earlier ones); a 3D config is not among a scan's. */
  fun applyResourcesFor(name: LibraryItemName, resources: LibraryItemResourcesData<out LibraryPath>) = with(resources) {
    resourcesDb.insertItemResources(name, indexPath, index2Path, artPath, tobjPath, normalMapPath, controlMapPath, envMapPath,
      skyBackgroundPath, isScan)
  }

  override fun get(names: List<String>): DeferredEither<AppError, List<LibraryItem>> = DeferredEither<AppError, List<LibraryItem>> {
    val isNotificationEnabled = isNotificationEnabled().bind()
    toItems(withSubscriptionStatus(FetchLibraryForSubscription(this@LibraryRepoImpl, isNotificationEnabled,
      names.map(::LibraryItemName))).bind())
  }

  override fun dailies() = pages(null, Category.DAILIES.name)

  override fun trending() = pages(null, Trending.name)

  override fun recommended() = pages(null, Recommendations.name)

  override fun search(query: String): DataSource<AppError, LibraryItem> = ApiContextKeyedDataSource<Int?, AppError, LibraryItem> { pageKey ->
    DeferredEither<AppError, KeyedDataSourceJson<Int?, LibraryItem>> {
      val page = delegating { searchPage(this, query, pageKey) }.bind()
      toItems(page.data).map { KeyedDataSourceJson(page.next, it) }
    }
  }

  override fun category(name: String, action: String) = pages(action, name)

  override fun categories(): Deferred<Or<AppError, List<Category>>> = DeferredEither<AppError, List<Category>> {
    withSubscriptionStatus(CategoriesForNotification(this@LibraryRepoImpl, isNotificationEnabled().bind()))
  }.let { categories -> CoroutineScope(Dispatchers.IO).async { categories.await().toOr() } }

  override fun isTutorialDone() = eventPrefs.getBoolean(TutorialDoneKey, false)

  override fun setTutorialDone() = DeferredEither<AppError, Unit> { eventPrefs.putBoolean(TutorialDoneKey, true) }

  override fun tutorialPictures() = DeferredEither<AppError, List<LibraryItem>> {
    val isNotificationEnabled = isNotificationEnabled().bind()
    toItems(withSubscriptionStatus { tutorialPicturesForSetting(it, isNotificationEnabled) }.bind())
  }
}

/**
 * The library reports itself empty when it lists no category.
 */
fun LibraryRepo.isEmpty(): DeferredEither<AppError, Boolean> =
  DeferredEither(CoroutineScope(Dispatchers.IO).async { categories().await().toEither().map { it.isEmpty() } })
