/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastOptions: the options the app's OptionsProvider returns. CastContext publishes the simulated receiver for
 * the receiver application id given here (its route's control category is
 * CastMediaControlIntent.categoryForCast(id)) and the cast button looks for that category.
 */
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastOptions private constructor(
    /** Stand-in plumbing, read by CastContext. */
    internal val receiverApplicationId: String,
    private val castMediaOptions: CastMediaOptions?
) {

    override fun toString(): String =
        "CastOptions(receiverApplicationId=$receiverApplicationId, $castMediaOptions)"

    class Builder {

        private var receiverApplicationId: String? = null
        private var castMediaOptions: CastMediaOptions? = null

        fun setReceiverApplicationId(receiverApplicationId: String): Builder {
            this.receiverApplicationId = receiverApplicationId
            return this
        }

        fun setCastMediaOptions(castMediaOptions: CastMediaOptions?): Builder {
            this.castMediaOptions = castMediaOptions
            return this
        }

        fun build(): CastOptions {
            val id = receiverApplicationId
            check(!id.isNullOrBlank()) { "CastOptions need a receiver application id" }
            return CastOptions(id, castMediaOptions)
        }
    }
}
