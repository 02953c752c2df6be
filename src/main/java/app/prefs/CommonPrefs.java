/*
 * Process-wide holder of a private SharedPreferences file wrapped in RxSharedPreferences. It is
 * set up by the first getInstance call and reused afterwards. getStoredValue exposes one string
 * entry as a reactive Preference.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import java.util.Objects;

public class CommonPrefs {
  public SharedPreferences sharedPreferences;
  public RxSharedPreferences store;

  private CommonPrefs() {}

  public static final class SingletonHolder {

    public static final CommonPrefs INSTANCE = new CommonPrefs();
  }

  public static CommonPrefs getInstance(Context context) {
    CommonPrefs instance = SingletonHolder.INSTANCE;
    // Locking on the singleton makes concurrent first calls open the file only once.
    synchronized (instance) {
      if (instance.sharedPreferences == null) {
        instance.sharedPreferences =
            context.getApplicationContext()
                .getSharedPreferences("apalonplatfromcommon", Context.MODE_PRIVATE);
        Objects.requireNonNull(instance.sharedPreferences, "preferences == null");
        instance.store = RxSharedPreferences.create(instance.sharedPreferences);
      }
    }
    return instance;
  }

  /**
   * Returns an empty string when the entry is unset; getInstance must have run first because store
   * is only assigned there.
   */
  public Preference<String> getStoredValue() {
    return store.getString("k2", "");
  }
}
