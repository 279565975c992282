package lorsania.playmatka.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: one shared Volley queue, the app's preferences and its prompt dialog.
 */
public class Matka extends Application {

    private static Matka instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized Matka getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    private static SharedPreferences preferences() {
        return instance.getSharedPreferences("matka", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never written.
     */
    public static String ReadStringPreferences(String key) {
        return preferences().getString(key, "");
    }

    public static void writeStringPreference(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The screens pass 2 as type for an error; every type shows the same dialog.
     */
    public static void showPromptDialog(Activity activity, String title, String message, String button, int type) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
