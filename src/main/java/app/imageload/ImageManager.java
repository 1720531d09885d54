/*
 * Holds one process-wide image loading setup that wires caches, an engine and registries of
 * decoders, model loaders and transcoders. get() builds it lazily: modules parsed from the
 * application context first configure an ImageManagerBuilder, build() creates the instance, and
 * only then is each module given the finished instance. The constructor registers decoding
 * providers in a ProviderRegistry keyed by source and result class, model loader factories through
 * register(), and transcoders in the picker helper, all sharing the one bitmapPool and decode
 * format. clearMemory and trimMemory must run on the main thread and forward to diskCache and
 * bitmapPool.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import animated.AnimatedImage;
import animated.AnimatedImageProvider;
import app.cache.Trimmable;
import app.core.MainThreadExecutor;
import app.image.DecodeFormat;
import app.loader.ByteArrayLoaderFactory;
import app.loader.CachedModelLoaderFactory;
import app.loader.FileLoaderFactory;
import app.loader.IntegerLoaderFactory;
import app.loader.StringLoaderFactory;
import app.loader.UriLoaderFactory;
import app.loader.UrlLoaderFactory;
import app.loader.descriptor.FileDescriptorLoaderFactory;
import app.loader.descriptor.IntegerDescriptorLoaderFactory;
import app.loader.descriptor.StringDescriptorLoaderFactory;
import app.loader.descriptor.UriDescriptorLoaderFactory;
import bitmap.ActivityNewTastingPostBinding;
import bitmap.CombinedBitmapProvider;
import bitmap.DescriptorBitmapProvider;
import bitmap.LazyFactory;
import bitmap.PooledBitmapTransform;
import bitmap.StreamBitmapProvider;
import engine.Engine;
import io.loaders.StreamFileLoader;
import lifecycle.ManagerRetriever;
import model.ModelLoaderRegistry;
import model.Releasable;
import model.StreamOrDescriptor;
import model.UrlKey;
import modules.ImageModule;
import modules.ModuleParser;
import pool.ApiService;
import provider.ProviderRegistry;
import render.RenderedImage;
import target.TargetFactory;
import transcode.BitmapTranscoder;
import transcode.ImagePickerHelper;
import transcode.WrapperTranscoder;
import util.ThreadUtil;
import wrapper.ImageWrapper;
import wrapper.ImageWrapperProvider;
import wrapper.ImageWrapperTransformation;

public class ImageManager {

    /**
     * Volatile so that the double-checked locking in get() makes a fully constructed instance
     * visible to other threads.
     */
    private static volatile ImageManager instance;

    private final ApiService bitmapPool;
    private final Trimmable diskCache;
    private final Engine engine;
    private final ModelLoaderRegistry loaderFactory;
    private final PooledBitmapTransform bitmapPoolWrapper;

    private final ImageWrapperTransformation drawableFactory;
    private final ImageWrapperTransformation bitmapImageFactory;

    private final ProviderRegistry registry;
    private final ImagePickerHelper pickerHelper = new ImagePickerHelper();

    private final DecodeFormat diskCacheFactory;

    private final Handler uiHandler;
    private final TargetFactory targetFactory = new TargetFactory();
    private final MainThreadExecutor requestTracker;
    private final ActivityNewTastingPostBinding arrayPool;

    /**
     * Package-private; ImageManagerBuilder.build() calls it after filling a default for every
     * argument left unset.
     */
    ImageManager(Engine engine, Trimmable diskCache, ApiService bitmapPool, Context context, DecodeFormat decodeFormat) {

        this.engine = engine;
        this.bitmapPool = bitmapPool;
        this.diskCache = diskCache;
        this.diskCacheFactory = decodeFormat;
        this.loaderFactory = new ModelLoaderRegistry(context);
        // Bound to the main looper, so anything posted to it runs on the UI thread whatever thread
        // constructs the manager.
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.requestTracker = new MainThreadExecutor(diskCache, bitmapPool, decodeFormat);

        registry = new ProviderRegistry();
        StreamBitmapProvider streamProvider = new StreamBitmapProvider(bitmapPool, decodeFormat);
        registry.register(InputStream.class, Bitmap.class, streamProvider);
        DescriptorBitmapProvider descriptorProvider = new DescriptorBitmapProvider(bitmapPool, decodeFormat);
        registry.register(ParcelFileDescriptor.class, Bitmap.class, descriptorProvider);
        // Wraps the two providers registered just above, so StreamOrDescriptor sources reuse those
        // same instances instead of new ones.
        CombinedBitmapProvider combinedProvider = new CombinedBitmapProvider(streamProvider, descriptorProvider);
        registry.register(StreamOrDescriptor.class, Bitmap.class, combinedProvider);
        AnimatedImageProvider animatedProvider = new AnimatedImageProvider(context, bitmapPool);
        registry.register(InputStream.class, AnimatedImage.class, animatedProvider);

        // Has to come after combinedProvider and animatedProvider exist, since this provider is
        // built from both of them.
        registry.register(StreamOrDescriptor.class, ImageWrapper.class,
                new ImageWrapperProvider(combinedProvider, animatedProvider, bitmapPool));


        registry.register(InputStream.class, File.class, new StreamFileLoader());

        // Model loaders go through register(), which releases any factory already stored for the
        // same pair; int and Integer each get their own entries because the primitive and boxed
        // class objects are different keys.
        register(File.class, ParcelFileDescriptor.class, new FileDescriptorLoaderFactory());
        register(File.class, InputStream.class, new FileLoaderFactory());
        register(int.class, ParcelFileDescriptor.class, new IntegerDescriptorLoaderFactory());
        register(int.class, InputStream.class, new IntegerLoaderFactory());
        register(Integer.class, ParcelFileDescriptor.class, new IntegerDescriptorLoaderFactory());
        register(Integer.class, InputStream.class, new IntegerLoaderFactory());
        register(String.class, ParcelFileDescriptor.class, new StringDescriptorLoaderFactory());
        register(String.class, InputStream.class, new StringLoaderFactory());
        register(Uri.class, ParcelFileDescriptor.class, new UriDescriptorLoaderFactory());
        register(Uri.class, InputStream.class, new UriLoaderFactory());
        register(URL.class, InputStream.class, new UrlLoaderFactory());
        register(UrlKey.class, InputStream.class, new CachedModelLoaderFactory());
        register(byte[].class, InputStream.class, new ByteArrayLoaderFactory());

        // Transcoders turn a decoded Bitmap into LazyFactory, and an ImageWrapper into
        // RenderedImage by wrapping a second BitmapTranscoder.
        pickerHelper.register(Bitmap.class, LazyFactory.class, new BitmapTranscoder(context.getResources(), bitmapPool));
        pickerHelper.register(ImageWrapper.class, RenderedImage.class,
                new WrapperTranscoder(new BitmapTranscoder(context.getResources(), bitmapPool)));

        // The two ImageWrapperTransformation instances share the pool and differ only in the inner
        // transform they are given.
        bitmapPoolWrapper = new PooledBitmapTransform(bitmapPool);
        bitmapImageFactory = new ImageWrapperTransformation(bitmapPool, bitmapPoolWrapper);
        arrayPool = new ActivityNewTastingPostBinding(bitmapPool);
        drawableFactory = new ImageWrapperTransformation(bitmapPool, arrayPool);
    }

    public static ImageManager get(Context context) {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // keeps two threads that both saw null from building it twice.
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    // Using the application context keeps the long-lived singleton from holding on
                    // to the caller's Activity.
                    Context appContext = context.getApplicationContext();
                    List<ImageModule> moduleList = new ModuleParser(appContext).parse();
                    ImageManagerBuilder builder = new ImageManagerBuilder(appContext);
                    // Every module adjusts the builder before build() runs, so its settings are in
                    // place when the parts are created.
                    for (ImageModule barseedModule : moduleList) {
                        barseedModule.configureBuilder(appContext, builder);
                    }
                    instance = builder.build();
                    // Runs after instance is assigned, so a module that calls get() from onCreated
                    // on this thread gets the instance through the reentrant lock instead of
                    // starting a new build.
                    for (ImageModule barseedModule : moduleList) {
                        barseedModule.onCreated(appContext, instance);
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Goes through the ManagerRetriever singleton and does not touch the ImageManager instance
     * itself.
     */
    public static ImageRequestManager getRetriever(Context context) {
        return ManagerRetriever.get().forContext(context);
    }

    /**
     * Empties diskCache entirely and then clears the pool's memory; must be called on the main
     * thread.
     */
    public void clearMemory() {
        ThreadUtil.assertMainThread();
        diskCache.clear();
        bitmapPool.clearMemory();
    }

    /**
     * The registry returns the factory it replaced for this model and data pair, or null if there
     * was none; the replaced one is released so only the live factory holds resources.
     */
    public <T, Y> void register(Class<T> modelClass, Class<Y> dataClass, Releasable<T, Y> factory) {
        Releasable removed = loaderFactory.register(modelClass, dataClass, factory);
        if (removed != null) {
            removed.release();
        }
    }

    /**
     * The same level goes unchanged to the cache and to the pool.
     */
    public void trimMemory(int level) {
        ThreadUtil.assertMainThread();
        diskCache.trimToLevel(level);
        bitmapPool.trimMemory(level);
    }
}
