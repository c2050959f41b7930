/*
 * Sealed base whose Entries case holds the entry list's load state.
 */
package com.rensazo.recolor.app.activity

sealed class EntriesState
