// Stand-in for Firebase Dynamic Links' result type (com.google.firebase.dynamiclinks.PendingDynamicLinkData).
// Written from SeriesDetailActivity, which reads only `link` (null when there is no deep link).
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData internal constructor(val link: Uri?)
