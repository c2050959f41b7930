/*
 * Gives read access to an xD0 value, and adds an observer through a call that returns a
 * ValueHolder.
 */
package unnamed;

public interface ValueHolder extends Fs0 {
   xD0 getValue();

   ValueHolder addObserver(W61 w);
}
