/*
 * Gives every Unit item the same Unit id and the long id passed to the constructor.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

class UnitDiffComparator(private val id: Long) : DiffComparator<Unit, Unit, Unit> {
    override fun getId(item: Unit) = Unit
    override fun getLongId(item: Unit): Long = id
}
