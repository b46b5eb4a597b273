// Stand-in for Alibaba ANet's network quality listener (anet.channel.monitor.INetworkQualityChangeListener).
package anet.channel.monitor;

public interface INetworkQualityChangeListener {
    void onNetworkQualityChanged(NetworkSpeed speed);
}
