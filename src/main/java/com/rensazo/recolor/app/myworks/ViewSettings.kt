/*
 * Singleton MyWorksNav with no payload, so every use refers to one shared instance.
 */
package com.rensazo.recolor.app.myworks

object ViewSettings : MyWorksNav()
