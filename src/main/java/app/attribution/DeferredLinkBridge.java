/*
 * Adapts the Facebook deferred app link callback to a suspended coroutine, resuming it once with
 * the link's target URI as a string.
 */
package app.attribution;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;

import kotlin.coroutines.Continuation;

public final class DeferredLinkBridge implements AppLinkData.CompletionHandler {
    public final Continuation continuation;

    public DeferredLinkBridge(Continuation continuation) {
        this.continuation = continuation;
    }

    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        Uri uri;
        if (appLinkData != null) {
            uri = appLinkData.getTargetUri();
        } else {
            uri = null;
        }
        // Missing link data and link data without a target URI both resume with null rather than
        // failing.
        if (uri == null) {
            // A successful kotlin.Result is passed as the bare value
            continuation.resumeWith(null);
            return;
        }
        continuation.resumeWith(uri.toString());
    }
}
