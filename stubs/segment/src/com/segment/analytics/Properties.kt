// Stand-in for Segment's event properties (com.segment.analytics.Properties), part of an outside
// analytics service the app may not reach. Written from SegmentAnalytics: a map of named values
// filled with put.
package com.segment.analytics

class Properties : LinkedHashMap<String, Any?>()
