/*
 * A payload-free singleton event in the published screen's navigation hierarchy.
 */
package com.rensazo.recolor.app.myworks.published

object SignIn : PublishedNav()
