/*
 * Singleton LinkTarget whose url is a fixed constant shared by every use.
 */
package com.rensazo.recolor.domain.model

object CloseAction : LinkTarget() {
    override val url: String = ""
}
