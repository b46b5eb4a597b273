// Stand-in for Alibaba ANet's network quality filter (anet.channel.monitor.QualityChangeFilter):
// decides from a measured speed whether the network counts as slow.
package anet.channel.monitor;

public class QualityChangeFilter {
    /** Speeds below this many KB/s count as slow. */
    public static final double SLOW_KBPS = 30;

    public boolean detectNetSpeedSlow(double kbps) {
        return kbps < SLOW_KBPS;
    }
}
