/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

/** The running session: the credentials of the server it uses. */
public class SessionInfo {
    private final Credentials credentials;

    SessionInfo(String serverIp) {
        this.credentials = new Credentials(serverIp);
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public static class Credentials {
        private final String serverIp;

        Credentials(String serverIp) {
            this.serverIp = serverIp;
        }

        public String getFirstServerIp() {
            return serverIp;
        }
    }
}
