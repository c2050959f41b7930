package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * One KClassImpl per Java class, so repeated lookups return the same instance.
 */
private val kClassInstanceCache = createCache { jClass -> KClassImpl(jClass) }

private val kPackageInstanceCache = createCache { jClass -> KPackageImpl(jClass) }

// Non-null type of each class, without type arguments or annotations
private val kClassReflectCache =
    createCache { jClass ->
        createType(getOrCreateKotlinClass(jClass), emptyList(), false, emptyList())
    }

// Nullable type of each class, without type arguments or annotations
private val kClassReflectFullCache =
    createCache { jClass ->
        createType(getOrCreateKotlinClass(jClass), emptyList(), true, emptyList())
    }

/**
 * Holds a separate concurrent map for each class.
 */
private val concurrentMapCache = createCache { ConcurrentHashMap<Any, Any>() }

/**
 * The unchecked cast holds because each entry is built from its own key class.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> getOrCreateKotlinClass(jClass: Class<T>): KClassImpl<T> =
    kClassInstanceCache.get(jClass) as KClassImpl<T>

fun <T : Any> getOrCreateKotlinPackage(jClass: Class<T>): KPackage =
    kPackageInstanceCache.get(jClass)
