/*
 * Iterator base whose remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {

  protected ReadOnlyIterator() {}

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

}
