/*
 * Volley request filter that matches every request it is given.
 */
package app.attribution;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class AcceptAllFilter implements RequestQueue.RequestFilter {

    /**
     * Shared because it holds no state.
     */
    public static final AcceptAllFilter instance = new AcceptAllFilter();

    public final boolean apply(Request<?> request) {
        return true;
    }
}
