package com.rensazo.recolor.app.home.picturebottomsheet
