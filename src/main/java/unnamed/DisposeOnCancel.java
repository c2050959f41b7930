/*
 * Disposes the held uD whenever d is called, whatever cause it receives, including null. toString
 * includes the wrapped object.
 */
package unnamed;

final class DisposeOnCancel implements Vg {

   private final uD disposable;


   public DisposeOnCancel(uD disposable) {
      this.disposable = disposable;
   }

   @Override
   public void d(Throwable cause) {
      this.disposable.dispose();
   }

   @Override
   public String toString() {
      return "DisposeOnCancel[" + this.disposable + "]";
   }
}
