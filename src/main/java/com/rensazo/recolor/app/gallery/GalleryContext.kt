/*
 * Bundles everything the gallery needs into one object: the fixed silo list, the gift, token,
 * content, user, library, silo and social repositories, the auth, social, moderation and
 * user-content interactors, and an event logger. Passing this single holder keeps constructors
 * short. Each field is a read-only reference, so the holder never swaps dependencies after it is
 * built.
 */
package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.publishing.UserContentInteractor
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.silo.SiloRepo
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.social.SocialRepo
import com.rensazo.recolor.domain.users.UserRepo

class GalleryContext(
  val silos: List<FixedSilo>,
  val giftRepo: GiftRepo,
  val tokenRepo: TokenRepo,
  val contentRepo: ContentRepo,
  val userRepo: UserRepo,
  val libraryRepo: LibraryRepo,
  val authInteractor: AuthInteractor,
  val siloRepo: SiloRepo,
  val socialRepo: SocialRepo,
  val socialInteractor: SocialInteractor,
  val moderationInteractor: ModerationInteractor,
  val userContentInteractor: UserContentInteractor,
  val logger: EventLogger<Event>
)
