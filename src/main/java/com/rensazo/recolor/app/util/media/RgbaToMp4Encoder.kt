package com.rensazo.recolor.app.util.media
