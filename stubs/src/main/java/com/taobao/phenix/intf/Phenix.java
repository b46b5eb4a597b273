// Stand-in for Taobao Phenix (com.taobao.phenix.intf.Phenix), the image pipeline: set up with a
// context, an HTTP loader, a disk cache and a scheduler, then built; load(url) fetches an image
// (HTTP through the loader, local paths through the local scheme handler or the file system) and
// decodes it to a Bitmap on a worker, answering on the main thread; each request's start, finish or
// error goes to the hooks registered with PhenixLifeCycleManager.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.taobao.phenix.lifecycle.IPhenixLifeCycle;
import com.taobao.phenix.lifecycle.PhenixLifeCycleManager;
import com.taobao.phenix.loader.network.HttpLoader;
import com.taobao.tcommon.core.Preconditions;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Phenix {
    /** Android P: bitmaps are not backed by ashmem. */
    public static boolean noAshmem;
    private static final Phenix INSTANCE = new Phenix();
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    private Context context;
    private boolean built;
    private LocalSchemeHandler localSchemeHandler;
    private final HttpLoaderBuilder httpLoaderBuilder = new HttpLoaderBuilder();
    private final DiskCacheBuilder diskCacheBuilder = new DiskCacheBuilder();
    private final SchedulerBuilder schedulerBuilder = new SchedulerBuilder();

    public static Phenix instance() {
        return INSTANCE;
    }

    public synchronized Phenix with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Context applicationContext() {
        return context;
    }

    public HttpLoaderBuilder httpLoaderBuilder() {
        return httpLoaderBuilder;
    }

    public DiskCacheBuilder diskCacheBuilder() {
        return diskCacheBuilder;
    }

    public SchedulerBuilder schedulerBuilder() {
        return schedulerBuilder;
    }

    public void registerLocalSchemeHandler(LocalSchemeHandler handler) {
        localSchemeHandler = handler;
    }

    /** Builds the chain producer; the loaders and scheduler are fixed from here on. */
    public synchronized void build() {
        Preconditions.checkNotNull(context, "Phenix.with(Context) hasn't been called before chain producer building");
        httpLoaderBuilder.built = true;
        diskCacheBuilder.built = true;
        schedulerBuilder.built = true;
        built = true;
    }

    public boolean isBuilt() {
        return built;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url);
    }

    byte[] fetchBytes(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpLoader loader = httpLoaderBuilder.loader;
            if (loader == null) throw new IOException("no http loader");
            return loader.load(url);
        }
        if (localSchemeHandler != null) {
            byte[] local = localSchemeHandler.handleScheme(url);
            if (local != null) return local;
        }
        return Files.readAllBytes(new File(url.startsWith("file://") ? url.substring(7) : url).toPath());
    }

    public interface LocalSchemeHandler {
        /** The bytes for a local (non-HTTP) path, or null when this handler does not know it. */
        byte[] handleScheme(String path);
    }

    public interface Listener {
        void onSuccess(Bitmap bitmap, String url);

        void onFailure(Throwable error, String url);
    }

    /** One image request. */
    public class PhenixCreator {
        private final String url;

        PhenixCreator(String url) {
            this.url = url;
        }

        /**
         * Each call reads and decodes the image anew, with no memory or disk cache in between,
         * unlike Phenix, which looks in its caches first; the supplier kept by DiskCacheBuilder is
         * never read here.
         */
        public void fetch(Listener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            String requestId = String.valueOf(REQUEST_IDS.incrementAndGet());
            for (IPhenixLifeCycle hook : PhenixLifeCycleManager.instance().lifeCycles) {
                hook.onRequest(requestId, url, new HashMap<>());
            }
            WORKERS.execute(() -> {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    byte[] bytes = fetchBytes(url);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) error = new IOException("undecodable image " + url);
                } catch (Throwable t) {
                    error = t;
                }
                Map<String, Object> outcome = new HashMap<>();
                if (error != null) outcome.put("resultCode", error.getClass().getSimpleName());
                for (IPhenixLifeCycle hook : PhenixLifeCycleManager.instance().lifeCycles) {
                    if (error == null) hook.onFinished(requestId, url, outcome);
                    else hook.onError(requestId, url, outcome);
                }
                Bitmap result = bitmap;
                Throwable failure = error;
                main.post(() -> {
                    if (failure != null) listener.onFailure(failure, url); else listener.onSuccess(result, url);
                });
            });
        }

        public void into(ImageView view) {
            fetch(new Listener() {
                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    view.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(Throwable error, String url) {
                }
            });
        }
    }

    public static class HttpLoaderBuilder {
        boolean built;
        HttpLoader loader;

        public HttpLoaderBuilder with(HttpLoader loader) {
            Preconditions.checkState(!built, "HttpLoaderBuilder has been built, not allow with() now");
            this.loader = loader;
            return this;
        }
    }

    public static class DiskCacheBuilder {
        boolean built;
        Object supplier;

        public DiskCacheBuilder with(Object supplier) {
            Preconditions.checkState(!built, "DiskCacheBuilder has been built, not allow with() now");
            this.supplier = supplier;
            return this;
        }
    }

    public static class SchedulerBuilder {
        boolean built;
        Object central;
        int maxRunning = 6, maxDecodeRunning = 3, maxNetworkRunningAtFast = 5, maxNetworkRunningAtSlow = 3, networkRunningExpired;

        public SchedulerBuilder central(Object supplier) {
            Preconditions.checkState(!built, "SchedulerSupplier has been built, not allow central() now");
            central = supplier;
            return this;
        }

        public SchedulerBuilder maxRunning(int max) {
            Preconditions.checkState(!built, "SchedulerSupplier has been built, not allow maxRunning() now");
            if (central == null) Preconditions.checkState(max >= 3, "max running cannot be lower than core size");
            else Preconditions.checkState(max > 0, "max running must be greater than zero");
            maxRunning = max;
            return this;
        }

        public SchedulerBuilder maxDecodeRunning(int max) {
            Preconditions.checkState(!built, "SchedulerSupplier has been built, not allow maxDecodeRunning() now");
            Preconditions.checkState(max <= maxRunning, "max decode running cannot be greater than max running");
            maxDecodeRunning = max;
            return this;
        }

        public SchedulerBuilder maxNetworkRunningAtFast(int max) {
            Preconditions.checkState(!built, "SchedulerSupplier has been built, not allow maxNetworkRunningAtFast() now");
            Preconditions.checkState(max <= maxRunning, "max network running at fast cannot be greater than max running");
            maxNetworkRunningAtFast = max;
            return this;
        }

        public SchedulerBuilder maxNetworkRunningAtSlow(int max) {
            Preconditions.checkState(!built, "SchedulerSupplier has been built, not allow maxNetworkRunningAtSlow() now");
            Preconditions.checkState(max <= maxRunning, "max network running at slow cannot be greater than max running");
            maxNetworkRunningAtSlow = max;
            return this;
        }

        public SchedulerBuilder networkRunningExpired(int millis) {
            Preconditions.checkState(!built, "SchedulerSupplier has been built, not allow networkRunningExpired() now");
            networkRunningExpired = millis;
            return this;
        }

        public int maxRunning() {
            return maxRunning;
        }
    }
}
