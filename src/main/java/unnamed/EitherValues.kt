package unnamed

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The right value, or null for a Left. */
fun <B> Either<*, B>.rightOrNull(): B? = (this as? Right<B>)?.value

/** Reads this JSON text as a T (Moshi over the class's Kotlin properties). */
inline fun <reified T> String.fromJson(): T? =
  Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(T::class.java).fromJson(this)
