/*
 * Static Java entry points that forward to Kotlin's standard string functions.
 */
package unnamed;

/**
 * Kotlin's String.toIntOrNull (kotlin.text) as the decompiled Java files call it.
 */
public final class StringsKt {
   private StringsKt() {
   }

   /**
    * Returns null for text that is empty, not a base-10 integer, or outside Int's range, such as
    * "3000000000".
    */
   public static Integer toIntOrNull(String value) {
      return kotlin.text.StringsKt.toIntOrNull(value);
   }

   /** String.startsWith(prefix, ignoreCase) with its default argument: bit 2 of mask leaves ignoreCase false. */
   public static boolean startsWith$default(String value, String prefix, boolean ignoreCase, int mask, Object marker) {
      // Example: mask 2 with ignoreCase true still matches case-sensitively.
      return kotlin.text.StringsKt.startsWith(value, prefix, (mask & 2) == 0 && ignoreCase);
   }

   /** String.replace(oldValue, newValue, ignoreCase) with its default argument: bit 4 of mask leaves ignoreCase false. */
   public static String replace$default(String value, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      // mask 4 likewise forces a case-sensitive replace.
      return kotlin.text.StringsKt.replace(value, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
   }
}
