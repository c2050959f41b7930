package com.rensazo.recolor.app.util.arch

/**
 * A screen's request to start an activity for a result, under the code its result comes back with
 * (BaseActivity.activityRequest, ArchController.startRequest).
 */
class ActivityRequest(val requestCode: Int)
