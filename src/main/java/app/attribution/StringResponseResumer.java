package app.attribution;

import com.android.volley.Response;

import kotlin.coroutines.Continuation;

/**
 * Resumes the waiting coroutine with the Volley response body of a string request.
 */
public final class StringResponseResumer implements Response.Listener<String> {
    public final Continuation continuation;

    public StringResponseResumer(Continuation continuation) {
        this.continuation = continuation;
    }

    public final void onResponse(String response) {
        // A successful kotlin.Result is passed as the bare value
        continuation.resumeWith(response);
    }
}
