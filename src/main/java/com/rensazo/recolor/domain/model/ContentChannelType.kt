/*
 * Names the three kinds of content channel; the constants carry no data.
 */
package com.rensazo.recolor.domain.model

enum class ContentChannelType { PERMANENT, PROMOTED, OFFER }
