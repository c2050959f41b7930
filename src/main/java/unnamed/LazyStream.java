/*
 * Lazy stream contract: filtering, rewinding, advancing with tail, and reading the current element
 * as a DeferredEither.
 */
package unnamed;

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither;

public interface LazyStream {

	LazyStream filter(FilterFunction function);

	LazyStream rewind();

	boolean hasNext();

	LazyStream tail();

	DeferredEither current();
}
