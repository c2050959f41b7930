/*
 * Declares parameterless fetch operations that each return a DeferredEither; an implementation
 * must supply all of them, and callers choose which one to invoke.
 */
package unnamed;

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither;

public interface Callback {
   DeferredEither fetchPrimary();

   DeferredEither fetchSecondary();

   DeferredEither fetchThird();

   DeferredEither fetchSixth();

   DeferredEither fetchSeventh();

   DeferredEither fetchEighth();

   DeferredEither fetchNinth();

   DeferredEither fetchTenth();

   DeferredEither fetchEleventh();

   DeferredEither fetchTwelfth();

   DeferredEither fetchThirteenth();

   DeferredEither fetchFourteenth();

   DeferredEither fetchFifteenth();
}
