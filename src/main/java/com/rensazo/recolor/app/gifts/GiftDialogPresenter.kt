/*
 * Supplies the gift dialog presenter as a Reader, so the presenter is built only when a
 * RetentionContext is given. It takes the advertiser, gift repository, token repository and logger
 * from that context.
 */
package com.rensazo.recolor.app.gifts

import com.rensazo.recolor.app.retention.RetentionContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

private const val AD_LOADING_THRESHOLD_MILLIS = 500L

/**
 * GiftDialogController runs this with its activity's retention context.
 */
val giftDialogPresenter: Reader<RetentionContext, Presenter<GiftDialogIntent, GiftDialogState, GiftDialogNav>> =
        Reader { retentionContext: RetentionContext ->
            GiftDialogPresenter(
                    retentionContext.advertiser,
                    retentionContext.giftRepo,
                    retentionContext.tokenRepo,
                    retentionContext.logger)
        }
