/*
 * Fixed set of three cache handling choices with no fields or behaviour of their own.
 */
package unnamed;

enum CachePolicy {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}
