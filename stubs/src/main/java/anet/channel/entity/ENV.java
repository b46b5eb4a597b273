// Stand-in for Alibaba ANet's environment enum (anet.channel.entity.ENV).
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
