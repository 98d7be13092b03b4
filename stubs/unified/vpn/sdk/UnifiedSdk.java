/*
 * Stand-in for the VPN SDK (unified.vpn.sdk), which no registry serves: only the members that the
 * app calls. The backend and the tunnel are a server and a device that can't be had here, so this
 * keeps their bookkeeping on this machine: the login and the running session are stored in the
 * application's preferences (file "unified_sdk"), the backend serves the countries listed in
 * countries.txt beside this file, a session's status gives the country that it was started with,
 * and while a session runs the traffic listeners get, each second, the bytes that this device sent
 * and received since the last report (android.net.TrafficStats). No packet is tunnelled. Every
 * callback comes later on the main thread, as from the real SDK.
 */
package unified.vpn.sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Calls must come in order here: Backend.login before countries and Vpn.start, which otherwise
 * fail with NOT_AUTHORIZED, and the stored location alone marks a running session, set by start
 * and cleared by stop. No VPN permission is ever requested, so VpnPermissionDeniedException and
 * vpnError never arise, whereas a real tunnel needs the user's consent through Android's
 * VpnService.
 */
public class UnifiedSdk {
    private static final UnifiedSdk INSTANCE = new UnifiedSdk();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<TrafficListener> trafficListeners = new CopyOnWriteArraySet<>();
    private static final Set<VpnStateListener> stateListeners = new CopyOnWriteArraySet<>();
    private static final List<Country> servedCountries = readServedCountries();

    private final Backend backend = new Backend();
    private final Vpn vpn = new Vpn();
    private long lastTx, lastRx;
    private final Runnable trafficReport = new Runnable() {
        @Override
        public void run() {
            if (location().isEmpty()) {
                return;
            }
            long tx = TrafficStats.getTotalTxBytes(), rx = TrafficStats.getTotalRxBytes();
            for (TrafficListener listener : trafficListeners) {
                listener.onTrafficUpdate(tx - lastTx, rx - lastRx);
            }
            lastTx = tx;
            lastRx = rx;
            MAIN.postDelayed(this, 1000);
        }
    };

    public static UnifiedSdk getInstance() {
        return INSTANCE;
    }

    public Backend getBackend() {
        return backend;
    }

    public Vpn getVpn() {
        return vpn;
    }

    public static void getVpnState(Callback<VpnState> callback) {
        VpnState state = INSTANCE.location().isEmpty() ? VpnState.IDLE : VpnState.CONNECTED;
        MAIN.post(() -> callback.success(state));
    }

    public static void getStatus(Callback<SessionInfo> callback) {
        if (INSTANCE.location().isEmpty()) {
            MAIN.post(() -> callback.failure(new VpnException("VPN is not running")));
        } else {
            SessionConfig config = new SessionConfig.Builder().withVirtualLocation(INSTANCE.location()).build();
            MAIN.post(() -> callback.success(new SessionInfo(config)));
        }
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void addVpnStateListener(VpnStateListener listener) {
        stateListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        stateListeners.remove(listener);
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("unified_sdk", Context.MODE_PRIVATE);
    }

    private boolean loggedIn() {
        return prefs().getBoolean("user", false);
    }

    private String location() {
        return prefs().getString("location", "");
    }

    private static List<Country> readServedCountries() {
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                UnifiedSdk.class.getResourceAsStream("countries.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2 && !line.startsWith("#")) {
                    countries.add(new Country(fields[0], Integer.parseInt(fields[1])));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return countries;
    }

    private void setState(String location, VpnState state) {
        prefs().edit().putString("location", location).commit();
        for (VpnStateListener listener : stateListeners) {
            MAIN.post(() -> listener.vpnStateChanged(state));
        }
    }

    public class Backend {
        public void isLoggedIn(Callback<Boolean> callback) {
            boolean result = loggedIn();
            MAIN.post(() -> callback.success(result));
        }

        public void login(AuthMethod method, Callback<User> callback) {
            prefs().edit().putBoolean("user", true).commit();
            MAIN.post(() -> callback.success(new User()));
        }

        public void countries(Callback<AvailableCountries> callback) {
            // The backend's request log.
            Log.i("UnifiedSdk", "countries: " + (loggedIn() ? "served" : "NOT_AUTHORIZED"));
            if (!loggedIn()) {
                MAIN.post(() -> callback.failure(new PartnerApiException("NOT_AUTHORIZED")));
            } else {
                List<Country> countries = new ArrayList<>(servedCountries);
                MAIN.post(() -> callback.success(new AvailableCountries(countries)));
            }
        }
    }

    public class Vpn {
        public void start(SessionConfig config, CompletableCallback callback) {
            boolean served = false;
            for (Country country : servedCountries) {
                served |= country.getCountry().equalsIgnoreCase(config.virtualLocation);
            }
            if (!loggedIn()) {
                MAIN.post(() -> callback.error(new PartnerApiException("NOT_AUTHORIZED")));
            } else if (!served) {
                MAIN.post(() -> callback.error(new VpnException("No server in " + config.virtualLocation)));
            } else {
                setState(config.virtualLocation, VpnState.CONNECTED);
                lastTx = TrafficStats.getTotalTxBytes();
                lastRx = TrafficStats.getTotalRxBytes();
                MAIN.removeCallbacks(trafficReport);
                MAIN.postDelayed(trafficReport, 1000);
                MAIN.post(callback::complete);
            }
        }

        public void stop(String reason, CompletableCallback callback) {
            if (location().isEmpty()) {
                MAIN.post(() -> callback.error(new VpnException("VPN is not running")));
            } else {
                setState("", VpnState.IDLE);
                MAIN.removeCallbacks(trafficReport);
                MAIN.post(callback::complete);
            }
        }
    }
}
