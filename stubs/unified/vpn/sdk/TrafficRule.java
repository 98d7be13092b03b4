/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

import java.util.List;

/** A rule for the tunnel: names matching the domains are sent outside it (bypass). */
public class TrafficRule {
    final String action;
    final List<String> domains;

    private TrafficRule(String action, List<String> domains) {
        this.action = action;
        this.domains = domains;
    }

    public static class Builder {
        private final String action;

        private Builder(String action) {
            this.action = action;
        }

        public static Builder bypass() {
            return new Builder("bypass");
        }

        public TrafficRule fromDomains(List<String> domains) {
            return new TrafficRule(action, domains);
        }
    }
}
