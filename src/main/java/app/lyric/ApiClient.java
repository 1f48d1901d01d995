package app.lyric;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class ApiClient {

    /** Asks for the storage permission the manifest declares (audio files on Android 13 and later). */
    public static void requestPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(activity, requestCode, Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            request(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** Asks for the microphone permission the player's visualizer needs. */
    public static void requestPermissionSecondary(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        requestPermission(activity, requestCode);
    }

    public static void checkPermissions(Activity activity, int requestCode) {
        requestPermissionSecondary(activity, requestCode);
    }

    /** Requests those of the permissions that are not granted yet, if any. */
    private static void request(Activity activity, int requestCode, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    private static ApiClient instance;

    public static synchronized ApiClient getInstance(android.content.Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The address the video players open for a resolved stream: the stream's own address, nothing in between. */
    public String getPlayUrl(String url) {
        return url;
    }

    /** Reads an HTML page into its document. */
    public static org.jsoup.nodes.Element parseHtml(String html) {
        return org.jsoup.Jsoup.parse(html);
    }
}
