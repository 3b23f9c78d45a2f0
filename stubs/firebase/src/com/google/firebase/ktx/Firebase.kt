// Stand-in for the Firebase KTX entry object (com.google.firebase.ktx.Firebase), which needs Google
// services the build cannot have. Written from SeriesDetailActivity's `Firebase.dynamicLinks`: only
// the receiver of the per-product extension properties.
package com.google.firebase.ktx

object Firebase
