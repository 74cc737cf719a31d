package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. A screen creates one first; the statics then serve every caller.
 */
public class PrefsHelper {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("CarPhotoEditorPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** The time stamp that names the camera's file, files/temp<name>.jpg. */
    public static String getCamFileName() {
        return prefs.getString("setCamFileName", "");
    }

    public static String getTempSuffix() {
        return getCamFileName();
    }

    public static String getTempId() {
        return getCamFileName();
    }
}
