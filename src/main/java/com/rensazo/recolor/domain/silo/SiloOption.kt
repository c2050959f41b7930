/*
 * Enumerates two silo options, RECENT and MOST_LIKED, carrying no data.
 */
package com.rensazo.recolor.domain.silo

enum class SiloOption {
  RECENT, MOST_LIKED
}
