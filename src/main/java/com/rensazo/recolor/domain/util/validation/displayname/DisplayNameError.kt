/*
 * Closed set of reasons a display name fails validation.
 */
package com.rensazo.recolor.domain.util.validation.displayname

sealed class DisplayNameError
