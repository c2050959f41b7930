package com.rensazo.recolor.app.util.arch.stateless
