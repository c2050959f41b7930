/*
 * ImportedNav that carries an itemName string; because it is a plain class, two instances are
 * equal only when they are the same reference.
 */
package com.rensazo.recolor.app.myworks.imported

class ColorPicture(val itemName: String) : ImportedNav()
