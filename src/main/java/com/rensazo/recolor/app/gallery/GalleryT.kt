package com.rensazo.recolor.app.gallery
