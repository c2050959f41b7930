/*
 * A singleton marker descriptor whose presence alone matters. getType, j and k each throw
 * IllegalStateException through failUnsupported. e delegates to Z4.a.a, and toString returns a
 * fixed label.
 */
package unnamed;

import java.util.Map;

final class EnhancedTypeDescriptor implements Z4 {

   public static final EnhancedTypeDescriptor INSTANCE;

   static {
      EnhancedTypeDescriptor instance = new EnhancedTypeDescriptor();
      INSTANCE = instance;
   }

   private EnhancedTypeDescriptor() {}

   private final Void failUnsupported() {
      throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
   }

   @Override
   public CP e() {
      return Z4.a.a(this);
   }

   @Override
   public w70 getType() {
      this.failUnsupported();
      // This line is never reached, because failUnsupported always throws. The throw null only
      // satisfies the compiler's need for a return or throw.
      throw null;
   }

   @Override
   public CT0 j() {
      this.failUnsupported();
      throw null;
   }

   @Override
   public Map k() {
      this.failUnsupported();
      throw null;
   }

   @Override
   public String toString() {
      return "[EnhancedType]";
   }
}
