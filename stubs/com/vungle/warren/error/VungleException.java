// Stand-in for Vungle SDK (com.vungle.warren.error.VungleException): never fills; the error a load or play reports.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public VungleException(String message) {
        super(message);
    }
}
