/*
 * Suspends a coroutine for a time without blocking a thread. delay wraps the caller's continuation
 * in an eh and registers it, through e, with the uA found by findDelay in the eh's context. It
 * then returns either the h10.f() marker or L81.a. delayFor first converts a duration with
 * toDelayMillis and maps the result the same way.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

abstract class Delays {
   public static final Object delay(long time, Qp continuation) {
      Object result;
      // Zero or negative times return L81.a at once, without creating an eh.
      if(time <= 0L) {
         result = L81.a;
      } else {
         eh cancellable = new eh(h10.c(continuation), 1);
         cancellable.E();
         // Long.MAX_VALUE is never passed to e, so the eh is left with no timer registered.
         if(time < Long.MAX_VALUE) {
            findDelay(cancellable.getContext()).e(time, cancellable);
         }

         // When x() returns the h10.f() marker, eu.c receives the original continuation and the
         // marker is returned. Any other state yields L81.a.
         Object state = cancellable.x();
         if(state == h10.f()) {
            eu.c(continuation);
         }

         if(state == h10.f()) {
            return state;
         }

         result = L81.a;
      }

      return result;
   }

   public static final Object delayFor(long duration, Qp continuation) {
      // The h10.f() marker passes through unchanged; anything else becomes L81.a.
      Object state = delay(toDelayMillis(duration), continuation);
      return state == h10.f()?state:L81.a;
   }

   public static final uA findDelay(tq context) {
      // An element of another type under the Sp.v8 key counts as absent, so dy.a() is used in that
      // case too.
      tq.b element = context.get(Sp.v8);
      if(!(element instanceof uA)) {
         element = null;
      }

      uA delay = (uA)element;
      if(delay == null) {
         delay = dy.a();
      }

      return delay;
   }

   // Positive durations are rounded up to the next whole millisecond; others become 0.
   public static final long toDelayMillis(long duration) {
      boolean positive = lF.C(duration);
      long millis;
      if(positive) {
         // nF.t(999999L, pF.NANOSECONDS) is just under one millisecond, which is the amount that
         // produces the round-up described above.
         millis = lF.o(lF.D(duration, nF.t(999999L, pF.NANOSECONDS)));
      } else {
         if(positive) {
            throw new NoWhenBranchMatchedException();
         }

         millis = 0L;
      }

      return millis;
   }
}
