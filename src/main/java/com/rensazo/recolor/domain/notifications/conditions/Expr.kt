/*
 * Root of the condition tree: a BinaryApply leaf or an NaryApply node.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class Expr
