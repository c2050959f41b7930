/*
 * Root of the error kinds that tell which temporary phase failed.
 */
package com.rensazo.recolor.app.presentation

sealed class LceError
