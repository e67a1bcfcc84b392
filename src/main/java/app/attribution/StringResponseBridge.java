package app.attribution;

import com.android.volley.Response;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * Resumes the suspended caller with the Volley response body, cast to String; a non-String
 * response would throw ClassCastException here.
 */
public final class StringResponseBridge implements Response.Listener {
    public final Continuation continuation;

    public StringResponseBridge(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    public final void onResponse(Object obj) {
        String str = (String) obj;
        Continuation continuation = this.continuation;
        // A successful kotlin.Result is passed as the bare value
        continuation.resumeWith(str);
    }
}
