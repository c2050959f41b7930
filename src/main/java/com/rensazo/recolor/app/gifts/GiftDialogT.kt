package com.rensazo.recolor.app.gifts
