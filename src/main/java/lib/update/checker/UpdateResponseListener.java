/*
 * Turns the network library's string or error callback into exactly one UpdateChecker.Callback
 * call: onResult with the parsed info, or onError with a message.
 */
package lib.update.checker;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the update answer ({"packageName": ...}) and hands it, or why it failed, to the callback. */
public class UpdateResponseListener implements StringRequestListener {
    public final UpdateChecker.Callback callback;

    public UpdateResponseListener(UpdateChecker.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        UpdateInfo info = new UpdateInfo();
        try {
            // optString gives an empty name when the key is missing, so only text that is not a
            // JSON object ends up in onError.
            info.packageName = new JSONObject(response).optString("packageName");
        } catch (JSONException e) {
            callback.onError(e.getMessage());
            // Returning here keeps onResult from also firing after a parse error.
            return;
        }
        callback.onResult(info);
    }

    @Override
    public void onError(ANError anError) {
        callback.onError(anError.getMessage());
    }
}
