package com.rensazo.recolor.app.finalize
