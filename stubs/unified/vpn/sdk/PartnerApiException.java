/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

/** An error answered by the backend; its content names the kind, e.g. NOT_AUTHORIZED. */
public class PartnerApiException extends VpnException {
    private final String content;

    public PartnerApiException(String content) {
        super(content);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
