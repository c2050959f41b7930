/*
 * A singleton navigation intent asking My Works to start sign-in.
 */
package com.rensazo.recolor.app.myworks

object SignIn : MyWorksNav()
