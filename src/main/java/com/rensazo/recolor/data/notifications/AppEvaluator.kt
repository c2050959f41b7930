package com.rensazo.recolor.data.notifications
