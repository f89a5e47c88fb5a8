// Stand-in for the device-id library that DeviceInfoLoader calls under its obfuscated name:
// a(Context) prepares the id, a() returns it. The id is a random UUID kept in the app's
// preferences, so that it stays the same across runs.
package b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {

	private static String id;

	public static void a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).commit();
		}
	}

	public static String a() {
		return id;
	}
}
