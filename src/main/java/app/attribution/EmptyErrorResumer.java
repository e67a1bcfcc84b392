/*
 * Volley error listener that swallows the error and resumes the waiting coroutine with an empty
 * string, so failure reads as an empty response body.
 */
package app.attribution;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.coroutines.Continuation;

public final class EmptyErrorResumer implements Response.ErrorListener {
    public final Continuation continuation;

    public EmptyErrorResumer(Continuation continuation) {
        this.continuation = continuation;
    }

    public final void onErrorResponse(VolleyError volleyError) {
        // A successful kotlin.Result is passed as the bare value
        continuation.resumeWith("");
    }
}
