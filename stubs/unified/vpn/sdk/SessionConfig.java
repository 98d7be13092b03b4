/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the virtual location is read in this stub, by Vpn.start and getStatus; transport, fallback
 * and bypass rules are stored but never applied, since no traffic is tunnelled.
 */
public class SessionConfig {
    final String reason;
    final String transport;
    final List<String> transportFallback;
    final String virtualLocation;
    final List<TrafficRule> dnsRules;

    private SessionConfig(Builder builder) {
        reason = builder.reason;
        transport = builder.transport;
        transportFallback = builder.transportFallback;
        virtualLocation = builder.virtualLocation;
        dnsRules = builder.dnsRules;
    }

    public String getVirtualLocation() {
        return virtualLocation;
    }

    public static class Builder {
        private String reason = "";
        private String transport = "hydra";
        private List<String> transportFallback = new ArrayList<>();
        private String virtualLocation = "";
        private final List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransport(String transport) {
            this.transport = transport;
            return this;
        }

        public Builder withTransportFallback(List<String> transports) {
            this.transportFallback = transports;
            return this;
        }

        public Builder withVirtualLocation(String country) {
            this.virtualLocation = country;
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
