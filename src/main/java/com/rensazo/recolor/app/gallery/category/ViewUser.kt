/*
 * Category navigation to a user by id string, unlike the gallery ViewUser, which holds a User.
 */
package com.rensazo.recolor.app.gallery.category

class ViewUser(val userId: String) : GalleryCategoryNav()
