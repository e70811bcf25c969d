// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), which no registry serves.
// There is no local caching proxy: a file already in the cache dir (named by the generator) is served from
// there, anything else is played from its own url.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator generator;

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache"),
                new FileNameGenerator() {
                    @Override
                    public String generate(String url) {
                        return ProxyCacheUtils.computeMD5(url);
                    }
                });
    }

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator generator) {
        this.cacheRoot = cacheRoot;
        this.generator = generator;
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    /**
     * No local proxy runs: an url not yet in the cache dir comes back unchanged, where the library
     * hands out a localhost proxy url that fills the cache while playing.
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            return Uri.fromFile(new File(cacheRoot, generator.generate(url))).toString();
        }
        return url;
    }

    public boolean isCached(String url) {
        return url != null && new File(cacheRoot, generator.generate(url)).exists();
    }

    /**
     * Empty, as there is no proxy server here to stop.
     */
    public void shutdown() {
    }

    public static final class Builder {
        private final Context context;
        private File cacheRoot;
        private FileNameGenerator generator;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.generator = generator;
            return this;
        }

        /**
         * The size is ignored; nothing here ever trims the cache dir.
         */
        public Builder maxCacheSize(long size) {
            return this;
        }

        public HttpProxyCacheServer build() {
            HttpProxyCacheServer d = new HttpProxyCacheServer(context);
            return new HttpProxyCacheServer(cacheRoot != null ? cacheRoot : d.cacheRoot,
                    generator != null ? generator : d.generator);
        }
    }
}
