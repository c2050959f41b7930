/*
 * Declares ConsentTKt, an empty class with no members.
 */
package com.rensazo.recolor.app.gdpr.consent

class ConsentTKt
