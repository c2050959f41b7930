/*
 * Stateless singleton variant of StateBase, reached through INSTANCE.
 */
package unnamed;

public final class BlankState extends StateBase {
   public static final BlankState INSTANCE = new BlankState();

   private BlankState() {
      super(null);
   }
}
