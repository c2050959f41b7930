/*
 * Renames the three cases of the Or type, first only, second only or both, as OrLeft, OrRight and
 * OrBoth.
 */
package unnamed

import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Second

// The Or cases under the names the auth code gives them.
typealias OrLeft<A> = First<A>
typealias OrRight<B> = Second<B>
typealias OrBoth<A, B> = Both<A, B>
