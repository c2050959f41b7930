/*
 * Supplies a Silo's posts, further chosen by a SiloOption, and its trending users as
 * ReusableDataSource streams that report failures as AppError.
 */
package com.rensazo.recolor.domain.silo

import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.model.User

interface SiloRepo {
    fun posts(silo: Silo, option: SiloOption): ReusableDataSource<AppError, Post>
    fun trendingUsers(silo: Silo): ReusableDataSource<AppError, User>
}
