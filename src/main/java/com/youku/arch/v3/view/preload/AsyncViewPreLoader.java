/*
 * Keeps a shared map from Context to preloader and an inflater subclass that consults it. The
 * inflater resolves bare tag names against three platform packages, as the background inflater
 * does. Its resource-based inflate looks up the preloader registered for its own context while
 * holding the map's lock, then inflates through the base class. cloneInContext returns the same
 * subclass, so inflaters derived for other contexts keep both behaviors. Code that touches the map
 * from any thread must synchronize on it, because HashMap gives no thread safety of its own.
 */
package com.youku.arch.v3.view.preload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class AsyncViewPreLoader {

    /**
     * Keyed by Context identity as defined by Context's equals. Every read or write should hold
     * this map's lock, as inflate does.
     */
    public final static HashMap<Context, AsyncViewPreLoader> loaders = new HashMap<>();

    public static class AsyncViewPreLoaderLayoutInflater extends LayoutInflater {

        public AsyncViewPreLoaderLayoutInflater(Context context) {
            super(context);
        }

        @Override
        public final LayoutInflater cloneInContext(Context newContext) {
            return new AsyncViewPreLoaderLayoutInflater(newContext);
        }

        public static final String[] classPrefixes = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        @Override
        public final View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Tries each prefix in turn. For example, "ImageView" is first tried as
            // android.widget.ImageView. A missing class moves on to the next prefix, and the base
            // class gets the last attempt.
            for (String prefix : classPrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if(view!=null){
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            return super.onCreateView(name, attrs);
        }

        @Override
        public final View inflate(XmlPullParser parser, ViewGroup root) {
            return super.inflate(parser, root);
        }

        @Override
        public final View inflate(int resource, ViewGroup root, boolean attachToRoot) {
            // 查找当前 Context 对应的预加载器
            Context context=getContext();

            AsyncViewPreLoader asyncViewPreLoader=null;
            // Reads under the map's lock so that a concurrent put on another thread cannot corrupt
            // the lookup.
            synchronized (loaders){
               asyncViewPreLoader = loaders.get(context);
            }

            return super.inflate(resource, root, attachToRoot);
        }


    }

    public interface InflateInterceptor {}

}
