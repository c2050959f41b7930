/*
 * Loads typefaces from a font provider and caches them under a key built from font IDs and style.
 * getFontSync does the blocking work: cache check, fetch, status check, typeface build and cache
 * store. requestFont runs that work on an executor and merges concurrent requests for the same
 * key, so only the first request schedules a fetch and every waiting callback gets that one
 * result. fetchFont either runs the work on the caller thread or waits on the shared executor.
 * pendingRequests is read and written only while holding lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

abstract class FontLoader {

    private static final ExecutorService executor = FontExecutors.newExecutor("fonts-androidx", 10, 10000);

    /**
     * Outcome of one load: either a typeface with code 0, or no typeface with a nonzero status
     * code.
     */
    static final class FontResult {
        final int resultCode;
        final Typeface typeface;
        FontResult(final Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        FontResult(final int statusCode) {
            this.typeface = null;
            this.resultCode = statusCode;
        }

        boolean isSuccess() {
            return resultCode == 0;
        }
    }

    /**
     * Typefaces keyed by buildCacheKey strings; every entry point reads this cache without taking
     * lock.
     */
    static final BoundedCache cache = new BoundedCache(16);
    static final Object lock = new Object();
    static final CompactMap pendingRequests = new CompactMap();

    /**
     * Joins ID-style pairs with semicolons; for example, fonts with IDs a and b at style 1 give
     * a-1;b-1.
     */
    private static String buildCacheKey(final List fonts, final int style) {
        final StringBuilder key = new StringBuilder();
        for (int index = 0; index < fonts.size(); index++) {
            final FontQuery font = (FontQuery) fonts.get(index);
            key.append(font.getId()).append("-").append(style);
            if (index < fonts.size() - 1) {
                key.append(";");
            }
        }
        return key.toString();
    }

    /**
     * Family status 0 with at least one font, all with code 0, gives 0. Status 0 with null or
     * empty fonts gives 1. The first font with a nonzero code decides otherwise: a negative code
     * gives -3 and a positive one is returned as is. Family status 1 gives -2, and any other
     * family status gives -3.
     */
    private static int getStatusCode(final FontFetcher.FamilyResult result) {
        int statusCode = 1;
        if (result.getStatusCode() == 0) {
            final FontFetcher.FontInfo[] fonts = result.getFonts();
            if (fonts != null && fonts.length != 0) {
                statusCode = 0;
                for (final FontFetcher.FontInfo font : fonts) {
                    final int fontStatusCode = font.getResultCode();
                    if (fontStatusCode != 0) {
                        return fontStatusCode < 0 ? -3 : fontStatusCode;
                    }
                }
                return statusCode;
            }
            return 1;
        }
        if (result.getStatusCode() == 1) {
            return -2;
        }
        return -3;
    }

    static FontResult getFontSync(
            final String key,
			final Context context,
			final List fonts,
			final int style) {
        Tracer.beginSection("getFontSync");
        try {
            final BoundedCache cache = FontLoader.cache;
            Typeface typeface = (Typeface)cache.get(key);
            if (typeface != null) {
                return new FontResult(typeface);
            }
            FontFetcher.FamilyResult result;
            try {
                result = FontProviderHelper.fetchFonts(context, fonts, null);
            }
            catch (final PackageManager.NameNotFoundException e) {
                return new FontResult(-1);
            }
            final int statusCode = getStatusCode(result);
            if (statusCode != 0) {
                return new FontResult(statusCode);
            }
            // Font groups are used only from API 29 up; below that the flat font list is built,
            // even when groups exist.
            if (result.hasFontGroups() && Build.VERSION.SDK_INT >= 29) {
                typeface = TypefaceBuilder.createFromFontGroups(context, null, result.getFontGroups(), style);
            }
            else {
                typeface = TypefaceBuilder.createFromFonts(context, null, result.getFonts(), style);
            }
            if (typeface != null) {
                cache.put(key, typeface);
                return new FontResult(typeface);
            }
            // A failed build is reported as -3 and nothing is cached, so the next call tries
            // again.
            return new FontResult(-3);
        }
        finally {
            Tracer.endSection();
        }
    }

    /**
     * When the font is cached, the callback runs immediately and the typeface is returned.
     * Otherwise it returns null and the result arrives later through callback. A null executor
     * selects the shared one.
     */
    static Typeface requestFont(
		final Context context,
		final List fonts,
			final int style,
			final Executor executor,
			final TypefaceCallback callback) {
        final String key = buildCacheKey(fonts, style);
        final BoundedCache cache = FontLoader.cache;
        final Typeface cachedTypeface = (Typeface)cache.get(key);
        if (cachedTypeface != null) {
            callback.onResult(new FontResult(cachedTypeface));
            return cachedTypeface;
        }
        // Wraps callback so that a null result reaches it as status -3.
        final ResultConsumer replyCallback = (result) -> {
            if (result == null) {
                result = new FontResult(-3);
            }
            callback.onResult((FontResult) result);
        };
        synchronized (FontLoader.lock) {
            final CompactMap pendingRequests = FontLoader.pendingRequests;
            final ArrayList currentRequests = (ArrayList)pendingRequests.get((Object)key);
            // A request for this key is already running, so this callback waits for that result
            // instead of starting a second fetch.
            if (currentRequests != null) {
                currentRequests.add(replyCallback);
                return null;
            }
            final ArrayList newRequests = new ArrayList();
            newRequests.add(replyCallback);
            pendingRequests.put((Object)key, (Object)newRequests);
        }
        FontExecutors.execute(executor == null ? FontLoader.executor : executor, new Callable() {
            @Override
            public FontResult call() {
                try {
                    return getFontSync(key, context, fonts, style);
                }
                catch (final Throwable t) {
                    return new FontResult(-3);
                }
            }
        }, (result -> {
            final ArrayList currentRequests;
            synchronized (FontLoader.lock) {
                final CompactMap pendingRequests = FontLoader.pendingRequests;
                currentRequests = (ArrayList)pendingRequests.get((Object)key);
                if (currentRequests == null) {
                    return;
                }
                // The entry is removed under the lock, so later requests start a new fetch or hit
                // the cache instead of joining this finished list.
                pendingRequests.remove((Object)key);
            }
            // Callbacks run outside the lock.
            for (int index = 0; index < currentRequests.size(); ++index) {
                ((ResultConsumer)currentRequests.get(index)).accept((Object)result);
            }
        }));
        return null;
    }

    /**
     * Unlike requestFont, this method does not merge duplicate requests and takes no executor;
     * asynchronous work always goes to the shared one.
     */
    static Typeface fetchFont(
		final Context context,
		final FontQuery font,
			final TypefaceCallback callback,
			final int style,
			final int timeoutMillis) {
        final String key = buildCacheKey(KeyFontList.of(font), style);
        final BoundedCache cache = FontLoader.cache;
        final Typeface cachedTypeface = (Typeface)cache.get(key);
        if (cachedTypeface != null) {
            callback.onResult(new FontResult(cachedTypeface));
            return cachedTypeface;
        }
        // A value of -1 means loading on the calling thread.
        if (timeoutMillis == -1) {
            final FontResult result = getFontSync(key, context, SyncFontList.of(font), style);
            callback.onResult(result);
            return result.typeface;
        }
        final Callable callable = new Callable() {
            @Override
            public FontResult call() throws Exception {
                return getFontSync(key, context, AsyncFontList.of(font), style);
            }
        };
        try {
            final FontResult asyncResult = (FontResult)FontExecutors.submitAndWait(executor, callable, timeoutMillis);
            callback.onResult(asyncResult);
            return asyncResult.typeface;
        }
        catch (final InterruptedException interruptedException) {
            callback.onResult(new FontResult(-3));
            return null;
        }
    }
}
