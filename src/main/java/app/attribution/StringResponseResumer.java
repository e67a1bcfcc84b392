package app.attribution;

import com.android.volley.Response;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * Resumes the waiting coroutine with the Volley response body; the cast assumes the request was a
 * string request.
 */
public final class StringResponseResumer implements Response.Listener {
    public final Continuation continuation;

    public StringResponseResumer(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    public final void onResponse(Object obj) {
        String str = (String) obj;
        Continuation continuation = this.continuation;
        // A successful kotlin.Result is passed as the bare value
        continuation.resumeWith(str);
    }
}
