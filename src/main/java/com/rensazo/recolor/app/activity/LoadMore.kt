/*
 * Singleton intent with no payload that extends ActivityIntent directly.
 */
package com.rensazo.recolor.app.activity

object LoadMore : ActivityIntent()
