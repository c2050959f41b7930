/*
 * Builds the networking stack that the data layer shares: one Moshi instance, an OkHttp client,
 * and Retrofit instances for each backend base URL. createApiContext puts these together. The
 * OkHttp interceptors set cache and User-Agent headers, log traffic, and record a "data valid
 * until" time in prefs from category responses. When that header is missing,
 * applyFallbackCountdown writes a fallback time. Requests to the library API also carry mobile
 * headers with the platform, app version, timezone offset and language.
 */
package com.rensazo.recolor.data

import android.os.Build
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import com.rensazo.recolor.data.data.json.BannerJsonAdapter
import com.rensazo.recolor.data.data.json.CarouselBannerJsonAdapter
import com.rensazo.recolor.data.data.json.CommentJsonAdapter
import com.rensazo.recolor.data.data.json.ErrorJsonAdapter
import com.rensazo.recolor.data.data.json.ExprJsonAdapter
import com.rensazo.recolor.data.data.json.FeedBannerJsonAdapter
import com.rensazo.recolor.data.data.json.GalleryNotificationJsonAdapter
import com.rensazo.recolor.data.data.json.LibraryNotificationJsonAdapter
import com.rensazo.recolor.data.data.json.LinkTargetJsonAdapter
import com.rensazo.recolor.data.data.json.ModerationMessageStateJsonAdapter
import com.rensazo.recolor.data.data.json.NotificationTargetJsonAdapter
import com.rensazo.recolor.data.data.json.PostJsonAdapter
import com.rensazo.recolor.data.data.json.ProfileThemeJsonAdapter
import com.rensazo.recolor.data.data.json.ProgressDataRequestJsonAdapter
import com.rensazo.recolor.data.data.json.PromotedContentJsonAdapter
import com.rensazo.recolor.data.data.json.PublishCommentJsonAdapter
import com.rensazo.recolor.data.data.json.PublishResultJsonAdapter
import com.rensazo.recolor.data.data.json.RestrictionsJsonAdapter
import com.rensazo.recolor.data.data.json.SubmitPostJsonAdapter
import com.rensazo.recolor.data.data.json.SubscriptionStatusQueryJsonAdapter
import com.rensazo.recolor.data.data.json.TimeSecondsAdapter
import com.rensazo.recolor.data.data.json.TimeSecondsUtcAdapter
import com.rensazo.recolor.data.data.json.TimeUtcAdapter
import com.rensazo.recolor.data.data.json.library.CategoryJsonAdapter
import com.rensazo.recolor.data.data.json.library.Config3dJsonAdapter
import com.rensazo.recolor.data.data.json.library.LibraryItemJsonAdapter
import com.rensazo.recolor.data.data.json.library.LibraryItemResourcesJsonAdapter
import com.rensazo.recolor.data.data.json.user.DetailedUserJsonAdapter
import com.rensazo.recolor.data.data.json.user.MinimalUserJsonAdapter
import com.rensazo.recolor.data.data.json.user.ModerationStatusJsonAdapter
import com.rensazo.recolor.data.data.json.user.NewUserJsonAdapter
import com.rensazo.recolor.data.data.json.user.UpdateUserJsonAdapter
import com.rensazo.recolor.data.moderation.ReportReasonJsonAdapter
import com.rensazo.recolor.data.data.nested.WrappedJsonAdapterFactory
import com.rensazo.recolor.data.data.source.KeyedDataSourceJsonAdapterFactory
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.data.remoteconfig.Subscription
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.AppContext
import unnamed.DeferredCallAdapterFactory
import unnamed.DateAdapters
import unnamed.FallbackAdapters
import com.rensazo.recolor.data.library.CommaSeparatedListConverter as ListConverter
import unnamed.Logger
import unnamed.PlainTextConverters
import unnamed.PrefKeys
import retrofit2.converter.scalars.ScalarsConverterFactory as PrimitiveConverterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as ReflectiveJsonAdapterFactory
import com.rensazo.recolor.data.moderation.ReportReasonConverter
import com.rensazo.recolor.data.remoteconfig.SubscriptionConverter
import com.rensazo.recolor.data.content.TrendingPeriodConverter
import unnamed.countDownCategory
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Both OkHttp clients come from one builder, so they share the cache, timeouts and interceptors.
 * The library client adds one more interceptor on top. The Moshi instance is shared by every
 * Retrofit instance and also returned in ApiContext.
 */
fun AppContext.createApiContext(appVersionName: String, eventPrefs: Prefs): ApiContext {
    val moshi = createMoshi()
    val okHttpClient = createOkHttpClient(this, eventPrefs)
    // Only the library API client sends the mobile app headers
    val okHttpClientWithHeaders = okHttpClient.newBuilder().addInterceptor(createAppVersionInterceptor(appVersionName)).build()

    // Retrofit.Builder is mutable and baseUrl returns the same builder. Each build below captures
    // the base URL set just before it. appRetrofit is built last, so it keeps the subscription
    // base URL set on the line above. Reordering these lines changes which URL each instance gets.
    val apiRetrofitBuilder = createRetrofitBuilder(
            okHttpClient = okHttpClient,
            moshi = moshi
    )

    val libraryApiRetrofit = createRetrofitBuilder(
            okHttpClient = okHttpClientWithHeaders,
            moshi = moshi
    ).baseUrl(libraryApiBaseUrl).build()
    val galleryApiRetrofit = apiRetrofitBuilder.baseUrl(galleryApiBaseUrl).build()
    val userManagementApiRetrofit = apiRetrofitBuilder.baseUrl(userManagementBaseUrl).build()
    val imageMetaApiRetrofit = apiRetrofitBuilder.baseUrl(imageMetaApiBaseUrl).build()
    val receiptApiRetrofit = apiRetrofitBuilder.baseUrl(receiptApiBaseUrl).build()
    val subscriptionApiRetrofit = apiRetrofitBuilder.baseUrl(subscriptionApiBaseUrl).build()
    val appRetrofit = apiRetrofitBuilder.build()

    return ApiContext(
            okHttpClient,
            libraryApiRetrofit,
            userManagementApiRetrofit,
            galleryApiRetrofit,
            imageMetaApiRetrofit,
            receiptApiRetrofit,
            subscriptionApiRetrofit,
            appRetrofit,
            moshi,
            profilePictureUrlTemplate
    )
}

/**
 * Runs only when a category response succeeded without a usable X-RECOLOR-DATA-VALID-UNTIL header.
 * In the DAILIES case it keeps a stored time that is still in the future and writes -1 once that
 * time has passed. Any other category gets a fixed window starting now.
 */
private fun applyFallbackCountdown(appContext: AppContext, prefs: Prefs) {
    if (appContext.countDownCategory() == Category.DAILIES) {
        val dataValidUntil = prefs.getLong(PrefKeys.DATA_VALID_UNTIL_KEY, 0)
        // The stored value is read and compared on the IO dispatcher, so the interceptor thread
        // does not wait for it. The resulting DeferredEither is not kept or awaited.
        DeferredEither(CoroutineScope(Dispatchers.Main).async(Dispatchers.IO) {
            dataValidUntil
                    .await()
                    .map { lastTime ->
                        val isNewerOrEqual = lastTime >= System.currentTimeMillis()

                        // A stored time equal to the current millisecond still counts as valid and
                        // is left untouched.
                        if (isNewerOrEqual) {
                            null
                        } else {
                            prefs.putLong(PrefKeys.DATA_VALID_UNTIL_KEY, -1)
                        }
                    }
        })
    } else {
        // 1000 * 60 * 2 = 120000 ms, so the data counts as valid for two minutes from now.
        prefs.putLong(PrefKeys.DATA_VALID_UNTIL_KEY, System.currentTimeMillis() + 1000 * 60 * 2)
    }
}

/**
 * header() replaces any Cache-Control the call set itself. Online, a cached response is reused for
 * up to 60 seconds. Offline, only the cache is consulted, and entries up to 604800 seconds stale
 * are accepted.
 */
private fun Request.Builder.withCacheControl(isNetworkAvailable: Boolean): Request.Builder {
    //((24 * 7) hours * 60 min * 60 sec) sec
    val sevenDays = 60 * 60 * 24 * 7

    return if (isNetworkAvailable) {
        header("Cache-Control", "public, max-age=60")
    } else {
        header("Cache-Control", "public, only-if-cached, max-stale=" + sevenDays)
    }
}

/**
 * Moshi tries adapters in the order they were added. The explicit adapters therefore win over
 * DateAdapters and FallbackAdapters; the Wrapped and keyed-page factories read the API's
 * {"data": ...} and {"next": ..., "data": ...} bodies, and the reflective factory added last only
 * handles types nothing else claimed.
 */
private fun createMoshi(): Moshi {
    val builder = Moshi.Builder()

    // Adapters are added in array order, so an earlier entry in getJsonAdapters wins over a later
    // one that handles the same type.
    getJsonAdapters().forEach {
        builder.add(it)
    }

    return builder.add(DateAdapters)
            .add(FallbackAdapters)
            .add(WrappedJsonAdapterFactory)
            .add(KeyedDataSourceJsonAdapterFactory)
            .add(ReflectiveJsonAdapterFactory())
            .build()
}

/**
 * Converter factories are asked in the order they are added, and the first non-null converter is
 * used. The four anonymous factories below only supply string converters, used for URL and query
 * parameters. Each one matches its type by exact equality and returns null otherwise, so Retrofit
 * moves on to the next factory.
 */
private fun createRetrofitBuilder(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit.Builder {
    return Retrofit.Builder()
            .client(okHttpClient)
            .addCallAdapterFactory(
                    DeferredCallAdapterFactory(moshi.adapter(AppError::class.java))
            )
            .addConverterFactory(PlainTextConverters)
            .addConverterFactory(PrimitiveConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(object : Converter.Factory() {
                // Lets ReportReason values be sent as URL or query parameters through
                // ReportReasonConverter.
                override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
                    return if (type != ReportReason::class.java) {
                        null
                    } else {
                        ReportReasonConverter
                    }
                }
            })
            .addConverterFactory(object : Converter.Factory() {
                override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
                    return if (type != TrendingPeriod::class.java) {
                        null
                    } else {
                        TrendingPeriodConverter
                    }
                }
            })
            .addConverterFactory(object : Converter.Factory() {
                override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
                    // Compares against the raw List class only, so the comma-separated form is
                    // used just when the declared parameter type is exactly that class.
                    return if (type != List::class.java) {
                        null
                    } else {
                        ListConverter
                    }
                }
            })
            .addConverterFactory(object : Converter.Factory() {
                override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
                    return if (type != Subscription::class.java) {
                        null
                    } else {
                        SubscriptionConverter
                    }
                }
            })
}

/**
 * Order here is registration order in createMoshi, which decides precedence when two adapters
 * claim the same type.
 */
private fun getJsonAdapters() = arrayOf(
        BannerJsonAdapter,
        CategoryJsonAdapter,
        CommentJsonAdapter,
        Config3dJsonAdapter,
        DetailedUserJsonAdapter,
        ErrorJsonAdapter,
        ExprJsonAdapter,
        LibraryItemJsonAdapter,
        LibraryItemResourcesJsonAdapter,
        LibraryNotificationJsonAdapter,
        MinimalUserJsonAdapter,
        NewUserJsonAdapter,
        NotificationTargetJsonAdapter,
        PostJsonAdapter,
        ProfileThemeJsonAdapter,
        PublishCommentJsonAdapter,
        PublishResultJsonAdapter,
        ReportReasonJsonAdapter,
        RestrictionsJsonAdapter,
        SubmitPostJsonAdapter,

        GalleryNotificationJsonAdapter,
        TimeSecondsAdapter,
        TimeSecondsUtcAdapter,
        TimeUtcAdapter,
        UpdateUserJsonAdapter,
        PromotedContentJsonAdapter,
        LinkTargetJsonAdapter,
        ProgressDataRequestJsonAdapter,
        ModerationStatusJsonAdapter,
        ModerationMessageStateJsonAdapter,
        CarouselBannerJsonAdapter,
        FeedBannerJsonAdapter,
        SubscriptionStatusQueryJsonAdapter
)

/**
 * Used only for the library API client in createApiContext. The headers are computed on each
 * request, so timezone or locale changes are picked up without rebuilding the client.
 */
fun createAppVersionInterceptor(appVersionName: String) =
        Interceptor {
            it.addMobileHeaders(appVersionName)
        }

/**
 * addHeader appends rather than replaces, so a request that already has one of these headers sends
 * both values.
 */
private fun Interceptor.Chain.addMobileHeaders(appVersionName: String): Response = proceed(
        request().newBuilder()
                .addHeader(
                        "X-RECOLOR-MOBILE-PLATFORM",
                        "android"
                )
                .addHeader(
                        "X-RECOLOR-MOBILE-APP-VERSION",
                        appVersionName
                )
                .addHeader(
                        "X-RECOLOR-MOBILE-TIMEZONE-OFFSET",
                        timezoneOffsetSeconds().toString()
                )
                .addHeader(
                        "X-RECOLOR-MOBILE-LANGUAGE-CODE",
                        currentLanguageCode()
                )
                .build()
)

/**
 * Application interceptors run in the order added: the category-expiry one, then cache/User-Agent,
 * then logging, then any extra interceptors passed in. Stetho is a network interceptor, so it sees
 * only requests that reach the network, not cache hits.
 */
private fun createOkHttpClient(appContext: AppContext, prefs: Prefs, vararg interceptors: Interceptor): OkHttpClient {
    val userAgent = buildUserAgent(appContext)

    return OkHttpClient.Builder()
            .cache(
                    Cache(appContext.cacheDir, appContext.cacheSize)
            )
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // This check runs on the response path after chain.proceed. It only acts when the
                // final request URL contains the library base URL followed by "v2/category".
                if (response.request().url().toString().contains(appContext.libraryApiBaseUrl + "v2/category")) {
                    // Only successful responses can set or extend the validity time. Any failed
                    // response resets it to -1 on the else branch.
                    if (response.isSuccessful) {
                        // Header value is in seconds, stored in milliseconds
                        val dataValidUntil =
                                response.header("X-RECOLOR-DATA-VALID-UNTIL")?.toLongOrNull()?.times(1000)

                        // A missing or non-numeric header gives null from toLongOrNull. For
                        // example, "90" becomes 90000 ms, while "abc" falls through to the
                        // fallback countdown.
                        if (dataValidUntil != null) {
                            Logger.d("DATA_VALID_UNTIL_KEY is set $dataValidUntil")
                            prefs.putLong(PrefKeys.DATA_VALID_UNTIL_KEY, dataValidUntil)
                        } else {
                            applyFallbackCountdown(appContext, prefs)
                        }
                    } else {
                        prefs.putLong(PrefKeys.DATA_VALID_UNTIL_KEY, -1)
                    }
                }
                response
            }
            .addInterceptor {
                // The User-Agent string is built once per client in createOkHttpClient. Network
                // availability is checked again for each request.
                val request = it.request().newBuilder()
                        .withCacheControl(appContext.isNetworkAvailable())
                        .withUserAgent(userAgent)
                        .build()

                it.proceed(request)
            }
            .addNetworkInterceptor(
                    StethoInterceptor()
            ).addInterceptor(
                    createLoggingInterceptor()
            ).apply { interceptors().addAll(interceptors) }
            .build()
}

/**
 * Returns only the language part of the default locale, for example "en", without a country.
 */
fun currentLanguageCode(): String {
    return Locale.getDefault().language
}

fun createLoggingInterceptor(): HttpLoggingInterceptor {
    return HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
        Logger tag "com.rensazo.recolor" d message
    }).apply {
        // BODY logs request and response headers and bodies for every call on both clients.
        level = HttpLoggingInterceptor.Level.BODY
    }
}

/**
 * getOffset includes daylight saving time at the current instant and returns milliseconds. For
 * example, UTC+5:30 gives 19800000 ms, which becomes 19800.
 */
fun timezoneOffsetSeconds() = TimeZone.getDefault().getOffset(Date().time) / 1000

/**
 * Produces a string such as "Name/1.2 (app.id; build:12; Android 13)", built from the AppContext
 * fields and the OS release.
 */
private fun buildUserAgent(appContext: AppContext) =
        "${appContext.appName}/${appContext.appVersionName} (${appContext.appId}; build:${appContext.appVersionCode}; Android ${Build.VERSION.RELEASE})"

/**
 * header() replaces any User-Agent already on the request instead of adding a second one.
 */
private fun Request.Builder.withUserAgent(userAgent: String): Request.Builder {
    return apply {
        header("User-Agent", userAgent)
    }
}
