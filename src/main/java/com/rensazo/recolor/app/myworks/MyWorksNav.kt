/*
 * The subset of My Works intents that open dialogs or sign-in.
 */
package com.rensazo.recolor.app.myworks

sealed class MyWorksNav : MyWorksIntent()
