/*
 * Stores the flag under key "isPro" in a private preferences file named "pro". isPro reads false
 * until setPro(true) has run, and setPro writes in the background through apply.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps whether the user bought the pro version, which turns the ads off. */
public class ProManager {
    private final SharedPreferences preferences;

    public ProManager(Context context) {
        preferences = context.getSharedPreferences("pro", Context.MODE_PRIVATE);
    }

    public void setPro(boolean pro) {
        preferences.edit().putBoolean("isPro", pro).apply();
    }

    public boolean isPro() {
        return preferences.getBoolean("isPro", false);
    }
}
