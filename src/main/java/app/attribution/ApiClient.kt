package app.attribution

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class ApiClient(context: Context) {
    val baseUrl: String = "https://service.example/"
    /**
     * Each ApiClient starts its own Volley queue.
     */
    val requestQueue: RequestQueue = Volley.newRequestQueue(context)
}
