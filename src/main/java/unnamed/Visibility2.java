/*
 * An abstract visibility whose comparison, display check and string form all delegate to the We1
 * from getDelegate. Subclasses supply that delegate, the label, the parent and applyTo.
 */
package unnamed;

public abstract class Visibility2 {
   protected Visibility2() {}

   /**
    * The argument goes through g10.g before the two delegates are compared.
    */
   public final Integer compareVisibility(Visibility2 visibility) {
      g10.g(visibility, "visibility");
      return this.getDelegate().a(visibility.getDelegate());
   }

   public abstract boolean applyTo(xD0 receiver, pu target, iu origin, boolean flag);

   public abstract We1 getDelegate();

   public abstract String getLabel();

   public abstract Visibility2 getParent();

   public final boolean isDisplayed() {
      return this.getDelegate().c();
   }

   @Override
   public final String toString() {
      return this.getDelegate().toString();
   }
}
