package com.rensazo.recolor.app.ads.watch
