/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

public interface TrafficListener {
    /** Bytes sent and received since the last report. */
    void onTrafficUpdate(long upstream, long downstream);
}
