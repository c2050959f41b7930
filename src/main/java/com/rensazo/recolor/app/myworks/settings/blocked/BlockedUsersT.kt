package com.rensazo.recolor.app.myworks.settings.blocked
