package com.rensazo.recolor.domain.model

sealed class Banner : Comparable<Banner> {
    abstract val title: String

    /**
     * NoTargetBanner sorts after everything else; all other banners compare equal to
     * each other.
     */
    override fun compareTo(other: Banner): Int {
        return if (this is NoTargetBanner) {
            if (other is NoTargetBanner) 0 else 1
        } else {
            if (other is NoTargetBanner) -1 else 0
        }
    }
}
