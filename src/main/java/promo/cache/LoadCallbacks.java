/*
 * Declares a callback that receives a View once loading succeeds.
 */
package promo.cache;

import android.view.View;

public interface LoadCallbacks {

    interface LoadSuccessListener {
        void onLoadSuccess(View view);
    }

}
