/*
 * A singleton My Works intent that is not navigation, named for updating the gift time.
 */
package com.rensazo.recolor.app.myworks

object UpdateGiftTime : MyWorksIntent()
