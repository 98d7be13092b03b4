/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. See UnifiedSdk for what it does.
 */
package unified.vpn.sdk;

import java.util.List;

public class AvailableCountries {
    private final List<Country> countries;

    AvailableCountries(List<Country> countries) {
        this.countries = countries;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
