package com.rensazo.recolor.app.home.premium
