/*
 * Bundles the social, news, gift and token repositories into one immutable holder that can be
 * passed as a single value.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.data.activity.NewsRepo
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.social.SocialRepo

class ActivityContext(val socialRepo: SocialRepo, val newsRepo: NewsRepo, val giftRepo: GiftRepo, val tokenRepo: TokenRepo)
