/*
 * FinalizeNav holding a File together with an isVideo flag about it.
 */
package com.rensazo.recolor.app.finalize

import java.io.File

class NavToShare(val file: File, val isVideo: Boolean) : FinalizeNav()
