package com.rensazo.recolor.app.common.gdpr.consent
