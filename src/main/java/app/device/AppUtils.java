package app.device;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.selvovio.musicplayer.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import task.ThreadUtils;

public class AppUtils {
    /** The app's pool for background work. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private static OkHttpClient httpClient;

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /** Shows a short toast of the string resource; may be called from any thread. */
    public static void showMessage(final int resId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.appContext, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showTip(int resId) {
        showMessage(resId);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * App.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            App.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
