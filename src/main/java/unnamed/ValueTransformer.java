/*
 * A Transformer whose transform yields an Object through the given Continuation.
 */
package unnamed;

public interface ValueTransformer extends Transformer {
    Object transform(Continuation continuation);
}
