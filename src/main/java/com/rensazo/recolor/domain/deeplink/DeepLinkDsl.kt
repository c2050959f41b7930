/*
 * DSL marker that blocks implicit use of outer marked receivers inside nested builder lambdas.
 */
package com.rensazo.recolor.domain.deeplink

@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@DslMarker
annotation class DeepLinkDsl
