// Stand-in for the Facebook SDK's deferred app links: the handler gets the target that a test
// set, else null, as when Facebook holds no deferred link for the install.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {
    interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        var deferredTarget: Uri? = null

        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, handler: CompletionHandler) {
            handler.onDeferredAppLinkDataFetched(deferredTarget?.let { AppLinkData(it) })
        }
    }
}
