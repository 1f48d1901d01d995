// Stand-in for StarrySky (the image loader interface): loads the notification's cover bitmap from a URL.
package e.o.b.j;

import android.content.Context;

public interface d_2 {
    void a(Context context, String url, c_2 callback);
}
