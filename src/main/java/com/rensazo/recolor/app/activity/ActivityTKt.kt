/*
 * Declares an empty class with no members.
 */
package com.rensazo.recolor.app.activity

class ActivityTKt
