package com.rensazo.recolor.app.myworks
