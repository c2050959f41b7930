/*
 * Failure result that keeps the Throwable from a read and passes the dropped-sample count to XU0.
 */
package unnamed;

public final class ReadFailure extends XU0 {
   private final Throwable readException;

   public ReadFailure(Throwable readException, int samplesDropped) {
      super(samplesDropped, null);
      Intrinsics.g(readException, "readException");
      this.readException = readException;
   }

   public final Throwable getReadException() {
      return this.readException;
   }
}
