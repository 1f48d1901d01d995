// Stand-in for StarrySky (the image loader interface): loads the notification's cover bitmap from a URL.
package com.lzx.starrysky.imageloader;

import android.content.Context;

public interface ImageLoaderStrategy {
    void loadImage(Context context, String url, ImageLoaderCallBack callBack);
}
