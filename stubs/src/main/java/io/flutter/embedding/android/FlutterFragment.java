// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterFragment: a Fragment with an
// empty view (no renderer) that shows the cached engine named by its "cached_engine_id" argument and
// attaches that engine's plugins to its Activity while attached.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";

    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        String engineId = args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
        // A cached engine id that is not in FlutterEngineCache leaves the field null here, unlike
        // Flutter's FlutterFragment, which throws IllegalStateException.
        flutterEngine = engineId == null ? null : FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine != null) flutterEngine.attachToActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The engine this fragment shows; throws NullPointerException before attach or without a cached engine. */
    public FlutterEngine getFlutterEngine() {
        // Flutter's version returns null here instead of throwing.
        if (flutterEngine == null) throw new NullPointerException("FlutterEngine not attached");
        return flutterEngine;
    }
}
