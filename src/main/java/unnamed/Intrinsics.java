/*
 * Static pass-throughs to the Kotlin runtime checks, giving Java callers Kotlin's parameter null
 * check and null-safe equality.
 */
package unnamed;

/**
 * The Kotlin runtime's parameter and equality checks (kotlin.jvm.internal.Intrinsics) that the decompiled Java
 * files call.
 */
public final class Intrinsics {
   private Intrinsics() {
   }

   public static void checkNotNullParameter(Object value, String paramName) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
   }

   /**
    * Two nulls count as equal.
    */
   public static boolean areEqual(Object first, Object second) {
      return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
   }
}
