/*
 * Immutable pair of a lower and an upper value with value-based equality over both; either value
 * may be null. a() and c() both return the lower value, and b() and d() both return the upper one.
 */
package unnamed;

public final class ApproximationBounds {
   private final Object lower;
   private final Object upper;

   public ApproximationBounds(Object lower, Object upper) {
      this.lower = lower;
      this.upper = upper;
   }

   public final Object a() {
      return this.lower;
   }

   public final Object b() {
      return this.upper;
   }

   public final Object c() {
      return this.lower;
   }

   public final Object d() {
      return this.upper;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApproximationBounds)) {
         return false;
      } else {
         ApproximationBounds bounds = (ApproximationBounds)other;
         if (!Intrinsics.areEqual(this.lower, bounds.lower)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.upper, bounds.upper);
         }
      }
   }

   /**
    * Combines the hashes as lowerHash * 31 + upperHash, with a null value counting as 0. For
    * example, hashes 2 and 5 give 2 * 31 + 5 = 67.
    */
   public int hashCode() {
      Object lower = this.lower;
      int upperHash = 0;
      int lowerHash = lower != null ? lower.hashCode() : 0;
      int result = lowerHash * 31;
      Object upper = this.upper;
      if (upper != null) {
         upperHash = upper.hashCode();
      }

      return result + upperHash;
   }

   public String toString() {
      return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
   }
}
