/*
 * Static probe hooks for coroutine frames: probeCompletion returns its argument unchanged, and the
 * other two probes only pass the frame to Intrinsics.g.
 */
package unnamed;

public abstract class CoroutineUtils {
   public static final Continuation2 probeCompletion(Continuation2 completion) {
      Intrinsics.g(completion, "completion");
      return completion;
   }

   public static final void probeCoroutineCreated(Continuation2 frame) {
      Intrinsics.g(frame, "frame");
   }

   public static final void probeCoroutineResumed(Continuation2 frame) {
      Intrinsics.g(frame, "frame");
   }
}
