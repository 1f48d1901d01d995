/*
 * Holds the update endpoint and the callback through which a check reports either an error message
 * or the parsed answer.
 */
package lib.update.checker;

import app.StringDecoder;

/** Where MainActivity asks whether another package replaces this app, and what it is told. */
public class UpdateChecker {
    public static final String updateUrl = StringDecoder.decode("");

    public interface Callback {
        void onError(String error);

        void onResult(UpdateInfo info);
    }
}
