package com.rensazo.recolor.app.home.old.category
