// Stand-in for the Firebase Dynamic Links KTX extension (com.google.firebase.dynamiclinks.ktx.dynamicLinks).
// Written from SeriesDetailActivity's `Firebase.dynamicLinks.getDynamicLink(intent)`.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

/** The one FirebaseDynamicLinks instance of the app. */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.instance
