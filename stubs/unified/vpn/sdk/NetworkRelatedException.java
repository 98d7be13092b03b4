/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

public class NetworkRelatedException extends VpnException {
    public NetworkRelatedException(String message) {
        super(message);
    }
}
