/*
 * Volley error listener that resumes a suspended coroutine with an empty string, so the caller
 * sees a failed request as an empty body, not an exception.
 */
package app.attribution;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.coroutines.Continuation;

public final class EmptyErrorBridge implements Response.ErrorListener {
    public final Continuation continuation;

    public EmptyErrorBridge(Continuation continuation) {
        this.continuation = continuation;
    }

    public final void onErrorResponse(VolleyError volleyError) {
        // A successful kotlin.Result is passed as the bare value
        continuation.resumeWith("");
    }
}
