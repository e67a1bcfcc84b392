/*
 * Volley request filter that matches any request passed to it.
 */
package app.attribution;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class PassThroughFilter implements RequestQueue.RequestFilter {

    /**
     * Stateless, so one instance is shared.
     */
    public static final PassThroughFilter instance = new PassThroughFilter();

    public final boolean apply(Request<?> request) {
        return true;
    }
}
