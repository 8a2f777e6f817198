/*
 * Sets Glide's global options: an LRU memory cache and an LRU bitmap pool, each one eighth of the
 * maximum heap, ARGB_8888 decoding, and a 100 MiB disk cache in app-specific storage.
 */
package com.teltezo.web;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import b.e.AppHolder;

import java.io.File;

public class AppGlideModule implements GlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    try {
      // With a maximum heap of 256 MiB, this gives 32 MiB for the memory cache and another 32 MiB
      // for the bitmap pool.
      int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
      int bitmapPoolSize = memoryCacheSize;
      LruResourceCache memoryCache = new LruResourceCache(memoryCacheSize);
      LruBitmapPool bitmapPool = new LruBitmapPool(bitmapPoolSize);
      builder.setMemoryCache(memoryCache);
      builder.setBitmapPool(bitmapPool);
      builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

      File cusCacheDir;
      // This reads AppHolder's context rather than the parameter, so it needs
      // AppApplication.attachBaseContext to have run first. It uses the external files folder when
      // there is one, and internal storage otherwise.
      File extDir = AppHolder.getInstance().context.getExternalFilesDir(null);
      if (extDir != null) {
        cusCacheDir = extDir;
      } else {
        cusCacheDir = AppHolder.getInstance().context.getFilesDir();
      }
      String cusCacheName = "glide_cache";
      // 100 * 1024 * 1024 = 104,857,600 bytes, stored in a "glide_cache" folder under the chosen
      // directory.
      builder.setDiskCache(new DiskLruCacheFactory(cusCacheDir.getPath(), cusCacheName, 100 * 1024 * 1024));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
    // ignore
  }
}
