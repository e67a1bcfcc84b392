package app.attribution;

import com.android.volley.Response;

import kotlin.coroutines.Continuation;

/**
 * Resumes the suspended caller with the Volley response body.
 */
public final class StringResponseBridge implements Response.Listener<String> {
    public final Continuation continuation;

    public StringResponseBridge(Continuation continuation) {
        this.continuation = continuation;
    }

    public final void onResponse(String response) {
        // A successful kotlin.Result is passed as the bare value
        continuation.resumeWith(response);
    }
}
