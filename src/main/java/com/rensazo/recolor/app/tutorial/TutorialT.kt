package com.rensazo.recolor.app.tutorial
