package com.teltezo.web;

import android.content.Context;

import b.b.a.l;
import b.b.a.m;
import b.b.a.t.i.m.d_2;
import b.b.a.t.i.n.e;
import b.b.a.t.i.n.i;
import b.b.a.v.a_2;
import b.e.AppHolder;

import java.io.File;

public class AppGlideModule implements a_2 {

  @Override
  public void a(Context context, m builder) {
    try {
      // The int cast applies before the division, so maxMemory above Integer.MAX_VALUE would
      // overflow; with 512 MB max, this gives 64 MB.
      int memoryCache = (int) Runtime.getRuntime().maxMemory() / 8;
      // The bitmap pool gets the same size as the memory cache, so together they may take a
      // quarter of the heap.
      int bitmapPoolSize = memoryCache;
      i mMemoryCache = new i(memoryCache);
      d_2 mBitmapPool = new d_2(bitmapPoolSize);
      builder.d = mMemoryCache;
      builder.c = mBitmapPool;
      builder.g = b.b.a.t.a_2.PREFER_ARGB_8888;

      File cusCacheDir;
      // External app storage is preferred; it is null when unavailable, so internal files storage
      // is used then.
      File extDir = AppHolder.getInstance().context.getExternalFilesDir(null);
      if (extDir != null) {
        cusCacheDir = extDir;
      } else {
        cusCacheDir = AppHolder.getInstance().context.getFilesDir();
      }
      String cusCacheName = "glide_cache";
      b.b.a.t.i.n.d_2 customDirectory = new b.b.a.t.i.n.d_2(cusCacheDir.getPath(), cusCacheName);
      // The disk cache is capped at 100 MB, 104857600 bytes, in the glide_cache subdirectory.
      builder.h = new e(customDirectory, 100 * 1024 * 1024);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void a(Context context, l glide) {
    // ignore
  }
}
