/*
 * Immutable width and height pair in which each side must be -1 or non-negative, as checked
 * through V7.a. c is (-1, -1) and d is (0, 0). a() returns the height and b() returns the width.
 */
package unnamed;

public final class AS0 {
   public static final AS0 c = new AS0(-1, -1);
   public static final AS0 d = new AS0(0, 0);
   private final int a;
   private final int b;

   /**
    * A pair such as (-2, 5) fails the check, and V7.a receives false.
    */
   public AS0(int width, int height) {
      boolean valid = false;
      if ((width == -1 || width >= 0) && (height == -1 || height >= 0)) {
         valid = true;
      }

      V7.a(valid);
      this.a = width;
      this.b = height;
   }

   public int a() {
      return this.b;
   }

   public int b() {
      return this.a;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = false;
      if (other == null) {
         return false;
      } else if (this == other) {
         return true;
      } else {
         if (other instanceof AS0) {
            AS0 size = (AS0)other;
            if (this.a == size.a && this.b == size.b) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      int width = this.a;
      int height = this.b;
      // Rotates width by 16 bits and XORs in height, so width 1 and height 2 give 65536 ^ 2 =
      // 65538.
      return height ^ (width << 16 | width >>> 16);
   }

   @Override
   public String toString() {
      int width = this.a;
      int height = this.b;
      // Writes width then height with an "x" between, for example "640x480".
      return (new StringBuilder(21)).append(width).append("x").append(height).toString();
   }
}
