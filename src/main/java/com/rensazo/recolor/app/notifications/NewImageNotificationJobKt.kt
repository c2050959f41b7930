/*
 * Private constants naming the new-image notification id and channel.
 */
package com.rensazo.recolor.app.notifications

private const val ID = 638464
private const val NEW_IMAGES_CHANNEL_ID = "newImage"
private const val NEW_IMAGES_CHANNEL_NAME = "New images"
