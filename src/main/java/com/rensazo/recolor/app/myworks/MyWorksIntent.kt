/*
 * The root of the sealed hierarchy of intents the My Works screen handles.
 */
package com.rensazo.recolor.app.myworks

sealed class MyWorksIntent
