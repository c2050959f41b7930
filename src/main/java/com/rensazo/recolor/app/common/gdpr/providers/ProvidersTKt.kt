package com.rensazo.recolor.app.common.gdpr.providers
