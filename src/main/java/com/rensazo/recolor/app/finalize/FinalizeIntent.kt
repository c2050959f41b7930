package com.rensazo.recolor.app.finalize

/**
 * An empty abstract base with no members, so its subclasses share only this supertype.
 */
abstract class FinalizeIntent
