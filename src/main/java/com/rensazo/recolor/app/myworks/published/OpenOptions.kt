/*
 * A navigation event carrying one post; because it is a PublishedNav, it is also a
 * PublishedIntent.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.domain.model.Post

class OpenOptions(val post: Post) : PublishedNav()
