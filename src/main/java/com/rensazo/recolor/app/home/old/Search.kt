/*
 * Old home intent outside the navigation branch that carries a query string.
 */
package com.rensazo.recolor.app.home.old

class Search(val query: String): OldHomeIntent()
