/*
 * MyWorksNav that carries a userId; as a data class, two instances are equal when their userId
 * strings match.
 */
package com.rensazo.recolor.app.myworks

data class ViewFollowersNav(val userId: String) : MyWorksNav()
