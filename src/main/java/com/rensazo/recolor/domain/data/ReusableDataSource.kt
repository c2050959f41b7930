/*
 * A data source that can make a new copy of itself through `copy`.
 */
package com.rensazo.recolor.domain.data

interface ReusableDataSource<out E, out T>: DataSource<E, T> {
  fun copy(): ReusableDataSource<E, T>
}
