/*
 * Stateless singleton variant of StateVariant, reached through INSTANCE.
 */
package unnamed;

public final class DefaultState extends StateVariant {
   public static final DefaultState INSTANCE = new DefaultState();

   private DefaultState() {
      super(null);
   }
}
