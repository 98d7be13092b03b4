/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

public class Country {
    private final String country;
    private final int servers;

    Country(String country, int servers) {
        this.country = country;
        this.servers = servers;
    }

    /** The two-letter country code. */
    public String getCountry() {
        return country;
    }

    public int getServers() {
        return servers;
    }
}
