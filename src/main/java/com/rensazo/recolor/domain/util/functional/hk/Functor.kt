package com.rensazo.recolor.domain.util.functional.hk

import unnamed.Kind

interface Functor {
  fun map(fa: Kind<*, *>, f: (Any?) -> Any?): Kind<*, *>

  /**
   * Drops the original value but keeps the structure, e.g. a failed kind stays failed.
   */
  fun Kind<*, *>.replace(b: Any?): Kind<*, *> =
      map(this) { b }
}
