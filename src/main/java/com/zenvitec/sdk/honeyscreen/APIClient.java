/*
 * Sends POST requests carrying a parameter map through a Volley request queue that each client
 * creates for itself. The response is never returned to the caller; it is only logged as success
 * or fail.
 */
package com.zenvitec.sdk.honeyscreen;

import android.content.Context;
import android.util.Log;

import com.zenvitec.volley.AuthFailureError;
import com.zenvitec.volley.Request;
import com.zenvitec.volley.RequestQueue;
import com.zenvitec.volley.Response;
import com.zenvitec.volley.VolleyError;
import com.zenvitec.volley.toolbox.StringRequest;
import com.zenvitec.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class APIClient {
  String appKey;
  RequestQueue requestQueue;

  public APIClient(Context context, String appKey) {
    this.appKey = appKey;
    requestQueue = Volley.newRequestQueue(context);
  }

  public void requestPOST(String url, final Map<String, String> params) {
    Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        try {
          JSONObject result = new JSONObject(response);

          // isNull is true when the key is absent or holds JSON null, so any other error value
          // counts as failure.
          if(result.isNull("error")) {
            Log.d("honeyscreen-sdk", "success");
          } else {
            Log.d("honeyscreen-sdk", "fail");
          }
        } catch (Exception e) {
          // Reached when the body is not valid JSON.
          Log.d("honeyscreen-sdk", "fail");
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Log.d("honeyscreen-sdk", "fail");
      }
    }){
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        // The caller's map is returned as given and becomes the request parameters.
        return params;
      }
    };

    // With caching off, the response is not stored in the queue's cache.
    request.setShouldCache(false);
    requestQueue.add(request);
  }
}
