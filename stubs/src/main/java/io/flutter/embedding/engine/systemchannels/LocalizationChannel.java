// Stand-in for the Flutter engine's io.flutter.embedding.engine.systemchannels.LocalizationChannel:
// the native side of the "flutter/localization" channel, telling the Dart side which locales to use.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationChannel {
    public static final String CHANNEL = "flutter/localization";

    private final MethodChannel channel;

    public LocalizationChannel(BinaryMessenger messenger) {
        // The channel uses the standard method codec here. The engine's localization channel
        // encodes with the JSON method codec.
        channel = new MethodChannel(messenger, CHANNEL);
    }

    /** Sends "setLocale" with language, country, script and variant of each locale, in order. */
    public void sendLocales(List<Locale> locales) {
        List<String> data = new ArrayList<>();
        for (Locale locale : locales) {
            data.add(locale.getLanguage());
            data.add(locale.getCountry());
            data.add(locale.getScript());
            data.add(locale.getVariant());
        }
        channel.invokeMethod("setLocale", data);
    }
}
