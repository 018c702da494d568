package com.belvevia.android.network

/**
 * Stands in for the feedback server, which is not part of this project: a submitted message is
 * kept here in memory; nothing goes over the network.
 */
object FeedbackApi {
    val sent = ArrayList<String>()

    fun submit(message: String) {
        sent.add(message)
    }
}
