package unnamed;

/**
 * Kotlin's String.toIntOrNull (kotlin.text) as the decompiled Java files call it.
 */
public final class StringsKt {
   private StringsKt() {
   }

   public static Integer toIntOrNull(String value) {
      return kotlin.text.StringsKt.toIntOrNull(value);
   }
}
