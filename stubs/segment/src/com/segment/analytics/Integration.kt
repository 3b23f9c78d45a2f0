// Stand-in for Segment's destination plug-in type (com.segment.analytics.Integration and its Factory),
// needed by Analytics.Builder.use(FirebaseIntegration.FACTORY) in GalvelorModule. An integration
// receives every event the client records; the stand-ins only log.
package com.segment.analytics

abstract class Integration {

    /** Creates the integration for one Analytics client. */
    interface Factory {
        fun create(analytics: Analytics): Integration?

        /** The destination's name, used in the log. */
        fun key(): String
    }

    open fun track(event: String, properties: Properties) {}

    open fun screen(name: String) {}
}
