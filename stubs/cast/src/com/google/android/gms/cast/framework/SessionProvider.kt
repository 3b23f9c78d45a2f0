/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * SessionProvider: the type an OptionsProvider names for extra kinds of sessions. The app names none (its
 * provider returns null) and the simulation has only cast sessions, so nothing more is modelled.
 */
package com.google.android.gms.cast.framework

abstract class SessionProvider
