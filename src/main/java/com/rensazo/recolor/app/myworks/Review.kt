package com.rensazo.recolor.app.myworks

/**
 * Navigation request to ask the user for a review of the app (ReviewRepo.launchReviewFlow).
 */
object Review : MyWorksNav()
