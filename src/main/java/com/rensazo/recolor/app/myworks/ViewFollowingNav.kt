/*
 * MyWorksNav that carries a userId; as a data class, its equality, hashCode and toString all
 * derive from that userId.
 */
package com.rensazo.recolor.app.myworks

data class ViewFollowingNav(val userId: String) : MyWorksNav()
