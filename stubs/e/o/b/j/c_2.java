// Stand-in for StarrySky (the image loader callback): receives the loaded bitmap or the error drawable.
package e.o.b.j;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c_2 {
    void a(Bitmap bitmap);

    void b(Drawable error);
}
