package com.rensazo.recolor.domain.analytics

/** The user subscribed */
data class Subscribed(val period: SubscriptionPeriod, val payload: SubscriptionPayload) :
    Event()
