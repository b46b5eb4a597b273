// Stand-in for Alibaba ANet's network quality classes (anet.channel.monitor.NetworkSpeed).
package anet.channel.monitor;

public enum NetworkSpeed {
    Slow, Fast
}
