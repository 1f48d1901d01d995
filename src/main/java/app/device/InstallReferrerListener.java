/*
 * Handed to an InstallReferrerClient's connection. When setup ends with OK, it reads the referrer,
 * passes it to ChannelReporter and ends the connection.
 */
package app.device;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.selvovio.musicplayer.App;

/** Reads the install referrer once the client is connected and reports it as the install channel. */
public class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;

    public InstallReferrerListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any other response returns at once without reading the referrer.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            return;
        }
        try {
            String referrer = client.getInstallReferrer().getInstallReferrer();
            if (referrer != null) {
                ChannelReporter.reportChannel(App.appContext, referrer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // In finally so the connection ends whether the report succeeded or threw; any failure
            // is only printed.
            client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
