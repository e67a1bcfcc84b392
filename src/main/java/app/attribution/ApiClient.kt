package app.attribution

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class ApiClient(context: Context) {
    // The system property service.url points it at another service, such as one on this machine.
    val baseUrl: String = System.getProperty("service.url", "https://service.example/")
    /**
     * Each ApiClient starts its own Volley queue.
     */
    val requestQueue: RequestQueue = Volley.newRequestQueue(context)
}
