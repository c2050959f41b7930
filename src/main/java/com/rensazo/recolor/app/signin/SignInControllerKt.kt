package com.rensazo.recolor.app.signin
