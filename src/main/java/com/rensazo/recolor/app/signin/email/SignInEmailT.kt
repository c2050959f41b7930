package com.rensazo.recolor.app.signin.email
