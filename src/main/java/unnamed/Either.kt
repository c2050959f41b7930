/*
 * Sealed two-sided type whose companion builds a value by passing a function to one shared
 * instance object.
 */
package unnamed

sealed class Either<out A, out B> : Kind {
  public abstract val isRight: Boolean

  public abstract val isLeft: Boolean

  public companion object {
    public val Instances: EitherInstances<Any?> = object : EitherInstances<Any?> {

    }

    /**
     * The type arguments in both casts are not checked at runtime.
     */
    public operator fun <A, B> invoke(f: (Any?, Any?) -> Any?): Either<A, B> =
      (Instances as EitherInstances<A>).attempt(f) as Either<A, B>
  }
}
