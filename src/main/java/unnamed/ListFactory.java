/*
 * Kotlin-style list lookups for Java callers that return null instead of throwing on a missing
 * element.
 */
package unnamed;

import java.util.List;

/**
 * The Kotlin list lookups (kotlin.collections getOrNull/firstOrNull) that the decompiled Java files call.
 */
public final class ListFactory {
   private ListFactory() {
   }

   /** The element at index, or null outside the list. */
   public static Object getOrNull(List list, int index) {
      // Index -1 or size gives null, and a stored null element looks the same as an out-of-range
      // index.
      return index >= 0 && index < list.size() ? list.get(index) : null;
   }

   /** The first element, or null for an empty list. */
   public static Object firstOrNull(List list) {
      return list.isEmpty() ? null : list.get(0);
   }

   /** A read-only list of the elements, in order (kotlin.collections listOf). */
   public static <T> List<T> listOf(T[] elements) {
      return kotlin.collections.CollectionsKt.listOf(elements);
   }
}
