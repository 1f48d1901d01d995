// Stand-in for EasyFloat (OnPermissionResult), under the name its callers use: told whether the overlay permission was granted.
package floatwindow;

public interface ResultCallback {

    void onResult(boolean granted);
}
