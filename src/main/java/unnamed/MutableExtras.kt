/*
 * Writable extras whose map starts as a copy of the given extras' entries.
 */
package unnamed

class MutableExtras(initialExtras: Extras = Extras.Empty) : Extras() {
  init {
    this.map.putAll(initialExtras.map)
  }

  public override fun <E> get(key: Extras.Key<E>): E? = this.map[key] as E?

  public operator fun <E : Any?> set(key: Extras.Key<E>, value: E?) {
    this.map[key] = value
  }
}
