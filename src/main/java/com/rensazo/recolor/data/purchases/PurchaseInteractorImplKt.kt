/*
 * Builds the purchase interactor as a Reader over ApiContext: when the reader runs, it creates the
 * Retrofit receipt service from the context's receiptApi and wraps it.
 */
@file:JvmName("PurchaseInteractorImplKt")

package com.rensazo.recolor.data.purchases

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getPurchaseInteractor(): Reader<ApiContext, PurchaseInteractor> = reading {
  PurchaseInteractorImpl(receiptApi.create(PurchaseRetrofitService::class.java))
}
