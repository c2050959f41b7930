/*
 * Immutable key with a nullable Long value; two preferences are equal only when both key and value
 * match.
 */
package unnamed;

public final class Preference {
   private final String key;
   private final Long value;

   public Preference(String key, Long value) {
      Intrinsics.g(key, "key");
      this.key = key;
      this.value = value;
   }

   public final String getKey() {
      return this.key;
   }

   public final Long getValue() {
      return this.value;
   }

   public Preference(String key, boolean value) {
      // true is stored as 1 and false as 0, so Preference(k, true) equals Preference(k, 1L).
      this(key, value ? 1L : 0L);
      Intrinsics.g(key, "key");
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Preference)) {
         return false;
      } else {
         Preference that = (Preference)other;
         if (!Intrinsics.b(this.key, that.key)) {
            return false;
         } else {
            return Intrinsics.b(this.value, that.value);
         }
      }
   }

   public int hashCode() {
	   Long value = this.value;
	   // A null value adds 0; for example, a key with hash 7 and value 2L hashes to 7 * 31 + 2 =
	   // 219.
	   return this.key.hashCode() * 31 + (value == null ? 0 : value.hashCode());
   }

   public String toString() {
      String key = this.key;
      return "Preference(key=" + key + ", value=" + this.value + ")";
   }
}
