/*
 * A navigation event carrying only a user id string, not a whole user.
 */
package com.rensazo.recolor.app.myworks.published

class ViewUser(val userId: String) : PublishedNav()
