/*
 * Builds the settings screen from R.xml.preferences, which declares each entry and what it opens.
 */
package common;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.mw.hd.mirror.effect.R;

/** The settings list; its one entry opens the pro purchase screen (Billing). */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
