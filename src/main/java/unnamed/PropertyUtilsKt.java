/*
 * Helpers for oM0 values that fall back to c() when b() is null, plus a copy of an hM with three
 * such values resolved.
 */
package unnamed;

public abstract class PropertyUtilsKt {
   public static final hM normalized(hM properties) {
      Intrinsics.g(properties, "<this>");
      // Rebuilds through hM.b, passing the j(), k() and l() values after replaceNullWithDefault;
      // all other arguments are literals.
      return hM.b(properties, null, null, null, null, replaceNullWithDefault(properties.j()), replaceNullWithDefault(properties.k()), replaceNullWithDefault(properties.l()), false, false, false, null, false, false, false, 0, null, 65423, null);
   }

   public static final oM0 replaceNullWithDefault(oM0 property) {
      Intrinsics.g(property, "<this>");
      Object value = property.b();
      // Calls a with null first and the resolved value second.
      return property.a(null, value != null ? value : property.c());
   }

   public static final Object getOrDefault(oM0 property) {
      Intrinsics.g(property, "<this>");
      Object value = property.b();
      return value != null ? value : property.c();
   }

   public static final oM0 withValue(oM0 property, Object newValue) {
      Intrinsics.g(property, "<this>");
      Intrinsics.g(newValue, "new");
      Object value = property.b();
      // Calls a with newValue first and the old value, or c() when that is null, second.
      return property.a(newValue, value != null ? value : property.c());
   }
}
