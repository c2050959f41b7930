/*
 * Holds two ValueAdapter instances, one for item names and one for methods, fixed at construction
 * and read back through getters; the constructor passes each argument to Intrinsics.g before
 * storing it.
 */
package unnamed;

public final class AdapterPair {
   private final ValueAdapter itemNameAdapter;
   private final ValueAdapter methodAdapter;

   public AdapterPair(ValueAdapter itemNameAdapter, ValueAdapter methodAdapter) {
      Intrinsics.g(itemNameAdapter, "itemNameAdapter");
      Intrinsics.g(methodAdapter, "methodAdapter");
      this.itemNameAdapter = itemNameAdapter;
      this.methodAdapter = methodAdapter;
   }

   public final ValueAdapter getItemNameAdapter() {
      return this.itemNameAdapter;
   }

   public final ValueAdapter getMethodAdapter() {
      return this.methodAdapter;
   }
}
