/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

public class HydraVpnTransportException extends VpnException {
    private final int code;

    public HydraVpnTransportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
