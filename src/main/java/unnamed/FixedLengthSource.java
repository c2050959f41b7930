/*
 * Wraps a Source and checks that exactly expectedLength bytes pass through it, throwing
 * IOException if the stream ends early or delivers too many. With enforceLength set, each read is
 * capped at the bytes still expected and returns -1 once all of them have arrived, so excess bytes
 * are never requested. Without it, an overshoot is trimmed from the sink before the exception is
 * thrown.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
   /**
    * Running total of bytes the delegate has returned; -1 results are never added, so it only
    * grows.
    */
   private long bytesRead;
   private final long expectedLength;
   private final boolean enforceLength;

   public FixedLengthSource(final Source delegate, final long expectedLength, final boolean enforceLength) {
      super(delegate);
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.expectedLength = expectedLength;
      this.enforceLength = enforceLength;
   }

   // Keeps only the first byteCount bytes in sink.
   private final void copyTruncatedSink(Buffer sink, long byteCount) {
      Buffer truncatingSink = new Buffer();
      truncatingSink.writeAll(sink);
      sink.write(truncatingSink, byteCount);
      truncatingSink.clear();
   }

   @Override
   public long read(Buffer sink, long byteCount) {
      try {
         Intrinsics.checkNotNullParameter(sink, "sink");
         long bytesRead = this.bytesRead;
         long expectedLength = this.expectedLength;
         // Once the total has overshot, later reads ask for zero bytes, so the size check below
         // fails again and throws.
         if (bytesRead > expectedLength) {
            byteCount = 0L;
         } else if (this.enforceLength) {
            // Example: with 100 expected and 60 already read, 40 remain, so a request for 8192
            // becomes 40; at 100 read this is 0 and the stream reports end.
            long enforcedByteCount = expectedLength - bytesRead;
            if (enforcedByteCount == 0L) {
               return -1L;
            }

            byteCount = Math.min(byteCount, enforcedByteCount);
         }

         long result = super.read(sink, byteCount);
         if (result != -1L) {
            this.bytesRead += result;
         }

         long totalRead = this.bytesRead;
         long expected = this.expectedLength;
         if (totalRead < expected && result == -1L || totalRead > expected) {
            // Example: with 100 expected, 90 already read and 30 more arriving, the total is 120,
            // so the sink keeps its size minus 20 bytes before the exception.
            if (result > 0L && totalRead > expected) {
               this.copyTruncatedSink(sink, sink.size() - (this.bytesRead - this.expectedLength));
            }

            throw new IOException("expected " + this.expectedLength + " bytes but got " + this.bytesRead);
         }

         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
