/*
 * Turns a trending period into the fixed string that Retrofit puts in a request.
 */
package com.rensazo.recolor.data.content

import com.rensazo.recolor.domain.content.TrendingPeriod
import retrofit2.Converter

object TrendingPeriodConverter: Converter<TrendingPeriod, String> {
    /**
     * This is an expression body, so the when must cover every period; adding one fails to compile
     * until it is mapped here.
     */
    override fun convert(value: TrendingPeriod) =
        when(value) {
            TrendingPeriod.DAY -> "daily-star"
            TrendingPeriod.WEEK -> "by-week"
        }
}
