/*
 * Static helpers that expose the GNSS measurements callback class, forward status and measurement
 * events to such a callback, and build StringJoiners for comma-separated choice lists.
 */
package app.compat.gnss;

import android.location.GnssMeasurementsEvent;
import android.os.LocaleList;

import java.util.StringJoiner;

public abstract class GnssCompat {
    public static Class getCallbackClass() {
        return GnssMeasurementsEvent.Callback.class;
    }

    public static GnssMeasurementsEvent.Callback asGnssCallback(Object object) {
        return (GnssMeasurementsEvent.Callback) object;
    }

    /**
     * Joined entries read like (one of: a, b); with no entries the result is just (one of: ).
     */
    public static StringJoiner createOneOfJoiner() {
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static void notifyStatusChanged(GnssMeasurementsEvent.Callback callback, int status) {
        callback.onStatusChanged(status);
    }

    public static void notifyMeasurementsReceived(GnssMeasurementsEvent.Callback callback, GnssMeasurementsEvent event) {
        callback.onGnssMeasurementsReceived(event);
    }

    public static void addJoinerEntry(StringJoiner joiner, String entry) {
        joiner.add(entry);
    }

    /**
     * The receiver is the list rather than the first argument, so the list's equals decides and a
     * null other gives false.
     */
    public static boolean localeListEquals(Object other, LocaleList list) {
        return list.equals(other);
    }

    public static StringJoiner createConversionCategoryJoiner() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }
}
