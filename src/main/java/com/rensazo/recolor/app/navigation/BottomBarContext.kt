/*
 * Holds the news and social repositories the bottom bar presenter is built from.
 */
package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.data.activity.NewsRepo
import com.rensazo.recolor.domain.social.SocialRepo

class BottomBarContext(val newsRepo: NewsRepo, val socialRepo: SocialRepo)
