/*
 * Singleton SealedValue case; the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

public final class EmptyValue2 extends SealedValue {
   public static final EmptyValue2 INSTANCE = new EmptyValue2();

   private EmptyValue2() {
      super(null);
   }
}
