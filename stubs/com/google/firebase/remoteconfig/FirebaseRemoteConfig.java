/* Stand-in for Firebase Remote Config, which no registry serves: the console's values are
 * the properties file that the system property "remoteconfig.file" names. A fetch succeeds with
 * that file's values (none when no file is named) and fails when the file can't be read; activate
 * makes the fetched values current. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
  private Properties fetched = new Properties();
  private Properties active = new Properties();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    Properties values = new Properties();
    String file = System.getProperty("remoteconfig.file");
    if (file != null) {
      try (Reader reader = new FileReader(file)) {
        values.load(reader);
      } catch (IOException e) {
        return Tasks.forException(e);
      }
    }
    fetched = values;
    return Tasks.forResult(null);
  }

  public Task<Boolean> activate() {
    boolean changed = !active.equals(fetched);
    active = fetched;
    return Tasks.forResult(changed);
  }

  public boolean getBoolean(String key) {
    // Only "true", in any case, counts in this stub, while Firebase also reads 1, t, yes, y and on
    // as true.
    return Boolean.parseBoolean(active.getProperty(key));
  }

  public String getString(String key) {
    return active.getProperty(key, "");
  }
}
