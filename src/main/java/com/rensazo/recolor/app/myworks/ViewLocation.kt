/*
 * MyWorksNav that wraps a MyWorksLocation; as a data class, instances are equal when their
 * locations are equal.
 */
package com.rensazo.recolor.app.myworks

data class ViewLocation(val location: MyWorksLocation) : MyWorksNav()
