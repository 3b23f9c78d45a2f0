/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * OptionsProvider: implemented by the app and named in its manifest (meta-data
 * com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME); CastContext creates it and asks it for
 * the CastOptions (the receiver application id that the simulated receiver's route is published for).
 */
package com.google.android.gms.cast.framework

import android.content.Context

interface OptionsProvider {

    fun getCastOptions(context: Context): CastOptions

    /** Session providers besides the cast one; null for none. */
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}
