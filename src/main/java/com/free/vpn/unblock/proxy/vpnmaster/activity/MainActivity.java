/*
 * Runs the main VPN screen: it logs in anonymously through the unified VPN SDK, lets the user pick
 * a country from the server list screen, and starts or stops a session for that country. When a
 * session connects, the screen shows its state, country, elapsed time and live traffic, and writes
 * a JSON history record that is closed again on disconnect. Countries whose Constant.countrytype
 * is not "free" need a rewarded ad first. Interstitial and native promotions come from the
 * AdManager and Pre_Native_Load helpers. Most work runs in SDK callbacks, so UI changes are posted
 * back with runOnUiThread.
 */
package com.free.vpn.unblock.proxy.vpnmaster.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.free.vpn.unblock.proxy.vpnmaster.R;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdManager;
import com.free.vpn.unblock.proxy.vpnmaster.utility.AdsDataPrefs;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Constant;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Converter;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Pre_Native_Load;
import com.free.vpn.unblock.proxy.vpnmaster.utility.PreferenceUtil;
import com.free.vpn.unblock.proxy.vpnmaster.utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.Country;
import unified.vpn.sdk.HydraVpnTransportException;
import unified.vpn.sdk.NetworkRelatedException;
import unified.vpn.sdk.PartnerApiException;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.SessionInfo;
import unified.vpn.sdk.TrafficListener;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.VpnStateListener;

/**
 * The activity is its own click, navigation-drawer, traffic and VPN-state listener, so every
 * callback shares the fields below. selectedCountry is written before a connect and read by
 * settingConnection. vpn_connectionId links the history record created on connect to the one
 * stamped on disconnect.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, TrafficListener, VpnStateListener {
    private ImageView connectionBtn;
    private TextView upload_speed, download_speed;
    boolean connectionActive;
    StringBuilder latLongStringBuilder;
    /**
     * Registered in init and used by the connect button, the region item and the left menu image
     * to open VPN_Servers_ListActivity. Only an OK result that carries a "country" extra leads to
     * a connection.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher;
    private ProgressBar connectionProgress;
    private ImageView vpn_countries;
    private TextView vpn_connection_status, text_countryname;
    private TextView timerTextView;
    /**
     * Elapsed seconds of the current connection. The timer task increments it on the Timer's own
     * thread, and it is zeroed only when a new Timer is created.
     */
    private long vpn_connection_time;
    /**
     * selectedCountry holds a country code, with "" meaning none chosen. vpn_connectionId holds
     * the id of the open history record and is reset to "" once that record is closed.
     */
    private String selectedCountry = "", vpn_connectionId = "";
    /**
     * Null whenever no timer is running. connectionTimer(false) cancels it and sets it back to
     * null.
     */
    private Timer vpn_connection_timer;
    private AdvanceDrawerLayout drawer;
    private Dialog dialog_disconnecting_vpn;
    ImageView image_menuleft, image_menuright;
    LinearLayout home, history, share, policy, support, regin;

    @Override
    protected void onResume() {
        super.onResume();
        // The promotion appears here only when preload is "true". onCreate handles the "false"
        // case once, so each value gets exactly one of the two display points.
        if (new AdsDataPrefs().getPreload().equals("true")) {
            Pre_Native_Load.showSmallPramotion(MainActivity.this,
                    findViewById(R.id.adViewLayout));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The AdManager instance is not stored. Only its construction with this activity is needed
        // here.
        new AdManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (new AdsDataPrefs().getPreload().equals("false")) {
            Pre_Native_Load.showSmallPramotion(MainActivity.this,
                    findViewById(R.id.adViewLayout));
        }
        // Login only starts when a network is present. Otherwise a toast is shown and no login is
        // attempted in this pass.
        if (!Utility.isNetworkConnected()) {
            Utility.ToastMassage(getResources().getString(R.string.no_internet));
        } else {
            loginToVpn();
        }

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawer.setViewScale(Gravity.START, 0.90f); //set height scale for main view (0f to 1f)
        drawer.setRadius(Gravity.START, 35); //set corner radius (dp)
        drawer.setViewElevation(Gravity.START, 20);//set main view elevation when drawer open (dp)





        // init must run after setContentView, because it looks up views in that layout. Its own
        // login check may finish before the loginToVpn request started above, because both calls
        // only start asynchronous backend requests.
        init();
    }

    /**
     * Binds the views and click targets and registers the result launcher. It then restores the
     * screen from the SDK: when logged in it shows any session that is still connected, otherwise
     * it shows the disconnected look.
     */
    private void init() {

        upload_speed = findViewById(R.id.upload_speed);
        download_speed = findViewById(R.id.download_speed);
        vpn_countries = findViewById(R.id.countryimage);
        text_countryname = findViewById(R.id.text_countryname);
        image_menuleft = findViewById(R.id.image_menuleft);
        image_menuright = findViewById(R.id.image_menuright);
        vpn_connection_status = findViewById(R.id.connectionStatus);

        timerTextView = findViewById(R.id.timerTextView);
        connectionBtn = findViewById(R.id.connectionBtn);
        connectionBtn.setOnClickListener(this);
        image_menuleft.setOnClickListener(this);
        image_menuright.setOnClickListener(this);
        connectionProgress = findViewById(R.id.connectionProgress);

        // Drawer menu items
        home = findViewById(R.id.home);

        history = findViewById(R.id.history);
        policy = findViewById(R.id.policy);
        regin = findViewById(R.id.region);
        share = findViewById(R.id.share);
        support = findViewById(R.id.support);
        home.setOnClickListener(this);
        history.setOnClickListener(this);
        policy.setOnClickListener(this);
        regin.setOnClickListener(this);
        share.setOnClickListener(this);
        support.setOnClickListener(this);
        findViewById(R.id.closeListing).setOnClickListener(this);


        // registerForActivityResult has to be called before the activity reaches STARTED, which
        // holds because init runs from onCreate.
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // There are no request codes
                            Intent data = result.getData();
                            if (data.getExtras() != null && data.getExtras().containsKey("country")) {
                                String country = data.getExtras().getString("country");
                                // Constant.countrytype is a shared static. "free" connects
                                // straight away, and any other value goes through unlockDislog and
                                // the rewarded-ad flow first.
                                if (Constant.countrytype.equals("free")) {
                                    onRegionSelected(country);
                                } else {
                                    unlockDislog(country);
                                }

                            }
                        }
                    }
                });


        try {
            // A failure of this check is ignored, which leaves the layout as it was inflated.
            isLoggedIn(new Callback<Boolean>() {
                @Override
                public void success(@NonNull Boolean result) {
                    if (result) {
                        updateUI();
                    } else {

                        settingConnection(false);
                    }
                }

                @Override
                public void failure(@NonNull VpnException e) {

                }
            });
        } catch (Exception e) {
        }


    }

    protected void isLoggedIn(@NonNull Callback<Boolean> callback) {
        UnifiedSdk.getInstance().getBackend().isLoggedIn(callback);
    }

    /**
     * When a session is already connected, this adopts its country and shows the connected state.
     * settingConnection(true) also appends a new history record and restarts the timer count, so
     * the elapsed time counts from this call, not from the session start.
     */
    protected void updateUI() {

        getCurrentServer(new Callback<String>() {
            @Override
            public void success(@NonNull String currentServer) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!currentServer.equals("")) {
                            selectedCountry = currentServer;
                            settingConnection(true);
                        }
                    }
                });
            }

            @Override
            public void failure(@NonNull VpnException e) {
            }
        });
    }

    /**
     * Resolves to the connected session's virtual location, or to "" when the state is anything
     * but CONNECTED or the status lookup fails. Only a failed state lookup reaches
     * callback.failure. Example: a CONNECTED session started with "us" yields "us", while an IDLE
     * state yields "".
     */
    protected void getCurrentServer(@NonNull final Callback<String> callback) {
        UnifiedSdk.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(@NonNull final VpnState vpnState) {
                if (vpnState == VpnState.CONNECTED) {
                    UnifiedSdk.getStatus(new Callback<SessionInfo>() {
                        @Override
                        public void success(@NonNull SessionInfo info) {
                            // The session's virtual location, the country code it was started
                            // with, becomes the "current server". The session config must be
                            // present, or requireNonNull throws.
                            callback.success(Objects.requireNonNull(info.getSessionConfig()).getVirtualLocation());
                        }

                        @Override
                        public void failure(@NonNull VpnException e) {
                            callback.success("");
                        }
                    });
                } else {
                    callback.success("");
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                callback.failure(e);
            }
        });
    }

    /**
     * Logs in with an anonymous auth method and, on success, asks the backend for the country
     * list.
     */
    protected void loginToVpn() {
        try {
            AuthMethod auth = AuthMethod.anonymous();
            UnifiedSdk.getInstance().getBackend().login(auth, new Callback<User>() {
                @Override
                public void success(@NonNull User user) {
                    loadcountrylist();
                }

                @Override
                public void failure(@NonNull VpnException e) {
                    // A failure shows the generic toast and then handleError's more specific
                    // message, so the user sees two toasts.
                    e.printStackTrace();
                    Utility.ToastMassage(getResources().getString(R.string.went_wrong));
                    handleError(e);
                }
            });
        } catch (Exception e) {
        }

    }


    // VPN Connection Start
    public void onRegionSelected(String country) {

        Log.e("======", "onRegionSelected: " + country);
        // The stored country feeds connectToVpn's virtual location and settingConnection's flag
        // and name. The button stays unclickable until a connect succeeds or fails.
        selectedCountry = country;
        connectionBtn.setClickable(false);
        connectionProgress.setVisibility(View.VISIBLE);
        vpn_connection_status.setText(R.string.connecting);
        // Any running session is stopped first. Both outcomes go on to stop the timer and connect,
        // so a failed stop never blocks the new connection.
        UnifiedSdk.getInstance().getVpn().stop("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                connectionTimer(false);
                connectToVpn();

            }

            @Override
            public void error(@NonNull VpnException e) {
                connectionTimer(false);
                connectToVpn();
            }
        });

    }

    protected void connectToVpn() {
        // Login is checked again because the selection can arrive after the session has expired or
        // was never established.
        isLoggedIn(new Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean result) {
                if (result) {
                    // The SDK tries transports in this order when the primary transport set below
                    // cannot be used: hydra, then OpenVPN over TCP, then over UDP.
                    List<String> fallback = new ArrayList<>();
                    fallback.add("hydra");
                    fallback.add("openvpn_tcp");
                    fallback.add("openvpn_udp");

                    List<String> bypassDns = new LinkedList<>();
                    // Domain patterns with a leading wildcard whose DNS lookups bypass the tunnel
                    // through the bypass rule added to the session.
                    bypassDns.add("*domain1.com");
                    bypassDns.add("*domain2.com");

                    UnifiedSdk.getInstance().getVpn().start(
                            new SessionConfig.Builder()
                                    .withReason("m_ui")
                                    .withTransportFallback(fallback)
                                    .withTransport("hydra")
                                    .withVirtualLocation(selectedCountry)
                                    .addDnsRule(
                                            TrafficRule.Builder.bypass()
                                                    .fromDomains(bypassDns)
                                    )
                                    .build(),
                            new CompletableCallback() {
                                @Override
                                public void complete() {
                                    // Success shows the connected state and writes the history
                                    // record. The interstitial is shown only for "free" countries,
                                    // so a connection unlocked by a rewarded ad, which set "paid",
                                    // skips it.
                                    settingConnection(true);
                                    connectionProgress.setVisibility(View.GONE);
                                    Log.e("======", "complete: " + Constant.countrytype);
                                    if (Constant.countrytype.equals("free")) {
                                        AdManager.interstitialShow1(MainActivity.this, () -> {

                                        });
                                    }
                                }

                                @Override
                                public void error(@NonNull VpnException e) {
                                    // On a failed start the status reads retry, the progress
                                    // indicator is hidden and the button is re-enabled.
                                    connectionBtn.setClickable(true);
                                    connectionProgress.setVisibility(View.GONE);
                                    vpn_connection_status.setText(R.string.retry);
                                }
                            }
                    );
                } else {
                    // A false login result re-enables the button and asks the user to log in.
                    connectionBtn.setClickable(true);
                    showMessage("Login please");
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                // A failed login check re-enables the button and maps the exception to a message.
                connectionBtn.setClickable(true);
                handleError(e);
            }
        });
    }

    //========================================================================================================
//========================== UI RELATED CODE / VARIABLES =================================================
//========================================================================================================
    private void settingConnection(final boolean Connect) {
        // Posted to the UI thread because callers include SDK callbacks that may run off the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Connect) {
                    connectionBtn.setClickable(true);
                    vpn_connection_status.setText(R.string.connected);
                    // Starts the once-a-second elapsed-time updates.
                    connectionTimer(true);
                    connectionBtn.setImageResource(R.drawable.ic_power_settings);
                    connectionBtn.setBackground(getResources().getDrawable(R.drawable.disconnect_background));
                    // The flag image and the display name both come from the same country code in
                    // selectedCountry.
                    Utility.setImageCountry(MainActivity.this, selectedCountry, vpn_countries);
                    text_countryname.setText(Utility.getCountryName(selectedCountry));

                    try {
                        try {
                            // Builds one history record. A fresh UUID identifies it, the country
                            // name and code describe it, connectedTime is the wall clock in
                            // milliseconds, and a disconnectedTime of 0 marks it as still open.
                            // Example: a connection at 1000 ms stores connectedTime 1000 and
                            // disconnectedTime 0 until the matching disconnect.
                            JSONObject vpn_connection_object = new JSONObject();
                            JSONArray vpn_connection_array = PreferenceUtil.getHistoryData(MainActivity.this);
                            // The new id replaces any earlier one, so only the most recent record
                            // can be closed by the next disconnect.
                            vpn_connectionId = UUID.randomUUID().toString();
                            vpn_connection_object.put("connectionId", vpn_connectionId);
                            vpn_connection_object.put("countryName", Utility.getCountryName(selectedCountry));
                            vpn_connection_object.put("countryCode", selectedCountry);
                            vpn_connection_object.put("connectedTime", System.currentTimeMillis());
                            vpn_connection_object.put("disconnectedTime", 0);
                            vpn_connection_array.put(vpn_connection_object);
                            // The whole array is read, appended to and written back, so each
                            // connect grows the stored history by one entry.
                            PreferenceUtil.setHistoryData(MainActivity.this, vpn_connection_array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {

                    // The disconnected branch resets the status, timer, speed labels, button look
                    // and country display.
                    vpn_connection_status.setText(R.string.disconnected);
                    connectionTimer(false);
                    upload_speed.setText("0 KiB");
                    download_speed.setText("0 KiB");
                    connectionBtn.setImageResource(R.drawable.ic_flash_on_black_24dp);
                    connectionBtn.setBackground(getResources().getDrawable(R.drawable.connect_background));
                    vpn_countries.setImageDrawable(getResources().getDrawable(R.drawable.earth_icon));
                    text_countryname.setText("NONE");
                    try {
                        JSONArray vpn_connection_array = PreferenceUtil.getHistoryData(MainActivity.this);
                        // Stamps the disconnect time on the record whose id equals
                        // vpn_connectionId, ignoring case. When the id is "", no record written by
                        // the connected branch matches, because those ids are always UUIDs.
                        for (int i = 0; i < vpn_connection_array.length(); i++) {
                            if (vpn_connection_array.getJSONObject(i).getString("connectionId").equalsIgnoreCase(vpn_connectionId)) {
                                vpn_connection_array.getJSONObject(i).put("disconnectedTime", System.currentTimeMillis());
                            }
                        }
                        PreferenceUtil.setHistoryData(MainActivity.this, vpn_connection_array);
                        // Clearing the id keeps a second disconnect from stamping the same record
                        // again.
                        vpn_connectionId = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void connectionTimer(boolean Active) {
        if (Active) {
            // A new Timer, with its counter zeroed, is created only when none is running.
            if (vpn_connection_timer == null) {
                vpn_connection_timer = new Timer();
                vpn_connection_time = 0;
            }
            // Fixed-delay schedule with no initial delay, so the first tick runs at once and the
            // label reads 00:00:01 almost immediately.
            vpn_connection_timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    vpn_connection_time++;
                    // Splits the elapsed seconds into hours, minutes and seconds. Example: 3725 s
                    // gives hh 1, mm 62 - 60 = 2, ss 3725 - 62*60 = 5, which displays as
                    // "01:02:05". Hours are not wrapped, so 100 hours shows as "100".
                    final long hh = TimeUnit.SECONDS.toHours(vpn_connection_time);
                    final long mm = TimeUnit.SECONDS.toMinutes(vpn_connection_time) - (TimeUnit.SECONDS.toHours(vpn_connection_time) * 60);
                    final long ss = TimeUnit.SECONDS.toSeconds(vpn_connection_time) - (TimeUnit.SECONDS.toMinutes(vpn_connection_time) * 60);
                    // TimerTask runs on the Timer's background thread, so the TextView update is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timerTextView.setText(String.format("%1$02d", hh) + ":" + String.format("%1$02d", mm) + ":" + String.format("%1$02d", ss));
                        }
                    });
                }
            }, 0, 1000);
        } else {
            // Resets the label. Nulling the timer after cancel lets the next start create a fresh
            // Timer and zero the counter.
            timerTextView.setText("00:00:00");
            if (vpn_connection_timer != null) {
                vpn_connection_timer.cancel();
                vpn_connection_timer = null;
            }
        }
    }


    /**
     * Shows a confirmation dialog before disconnecting and passes homeScreenBtn on to
     * disconnectFromVnp. A new Dialog replaces the field on every call.
     */
    private void disconnectingDialogShow(boolean homeScreenBtn) {
        try {
            dialog_disconnecting_vpn = new Dialog(this);

            dialog_disconnecting_vpn.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_disconnecting_vpn.setContentView(R.layout.disconnection_dialog);

            TextView disconnect = dialog_disconnecting_vpn.findViewById(R.id.disconnect);
            disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the disconnect starts.
                    dialog_disconnecting_vpn.dismiss();
                    disconnectFromVnp(homeScreenBtn);
                }
            });
            TextView cancel = dialog_disconnecting_vpn.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_disconnecting_vpn.dismiss();
                }
            });
            dialog_disconnecting_vpn.show();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Traffic and state listeners are registered on every start and removed on every stop.
        // Traffic updates drive the speed labels through updateTrafficStats().
        UnifiedSdk.addTrafficListener(this);
        UnifiedSdk.addVpnStateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These removals mirror the registrations in onStart, so traffic and state callbacks stop
        // while the screen is hidden.
        UnifiedSdk.removeTrafficListener(this);
        UnifiedSdk.removeVpnStateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection timer's thread must not outlive this screen.
        connectionTimer(false);
    }

    /**
     * The UI reset and the closing of the history record happen before the SDK stop is even
     * requested. A failed stop therefore still leaves the record closed and the screen showing
     * disconnected.
     */
    protected void disconnectFromVnp(boolean homeScreenBtn) {
        settingConnection(false);
        UnifiedSdk.getInstance().getVpn().stop("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                // Unlike connecting, the interstitial here is shown whatever Constant.countrytype
                // holds.
                AdManager.interstitialShow1(MainActivity.this, () -> {

                });

                vpn_countries.setImageDrawable(getResources().getDrawable(R.drawable.earth_icon));
                text_countryname.setText("NONE");
                upload_speed.setText("0 KiB");
                download_speed.setText("0 KiB");
            }

            @Override
            public void error(@NonNull final VpnException e) {
                // The error text is toasted on the UI thread, and then handleError shows its own
                // mapped message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utility.ToastMassage(e.getMessage());
                    }
                });
                handleError(e);
            }
        });
    }

    private void loadcountrylist() {
        UnifiedSdk.getInstance().getBackend().countries(new Callback<AvailableCountries>() {
            @Override
            public void success(@NonNull AvailableCountries availableCountries) {
            }

            @Override
            public void failure(@NonNull VpnException e) {
            }
        });
    }

    /**
     * Picks the country with the most servers. A larger count replaces the current best, so ties
     * keep the earlier entry, and entries with a null country are skipped. Example: counts [3, 7,
     * 7] select index 1. The list must not be empty, because index 0 is read when nothing beats a
     * count of 0.
     */
    private void connectToBestServer(@NonNull List<Country> servers) {

        int index = 0;
        int currentCount = 0;

        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i).getCountry() != null) {
                if (currentCount < servers.get(i).getServers()) {
                    currentCount = servers.get(i).getServers();
                    index = i;
                }
            }
        }
        onRegionSelected(servers.get(index).getCountry());
    }

    /**
     * Maps an exception to a toast. Network problems are checked before the general VpnException
     * branch. VpnException subtypes not listed here show no message, and any non-VpnException
     * shows the generic service error.
     */
    public void handleError(Throwable ex) {
        if (ex instanceof NetworkRelatedException) {
            showMessage("Check internet connection");
        } else if (ex instanceof VpnException) {
            if (ex instanceof VpnPermissionRevokedException) {
                showMessage("User revoked vpn permissions");
            } else if (ex instanceof VpnPermissionDeniedException) {
                showMessage("User canceled to grant vpn permissions");
            } else if (ex instanceof HydraVpnTransportException) {
                HydraVpnTransportException transportException = (HydraVpnTransportException) ex;
                // Transport error code 181 shows the lost-connection message and 191 shows the
                // traffic-exceeded message. Every other code shows the generic transport message.
                if (transportException.getCode() == 181) {
                    showMessage("Connection with vpn server was lost");
                } else if (transportException.getCode() == 191) {
                    showMessage("Client traffic exceeded");
                } else {
                    showMessage("Error in VPN transport");
                }
            } else if (ex instanceof PartnerApiException) {
                String code = ((PartnerApiException) ex).getContent();
                // Switches on the exception's content string, not on a numeric code.
                switch (code) {
                    case "NOT_AUTHORIZED":
                        showMessage("User unauthorized");
                        break;
                    case "TRAFFIC_EXCEED":
                        showMessage("Server unavailable");
                        break;
                    default:
                        showMessage("Other error. Check PartnerApiException constants");
                        break;
                }
            }
        } else {
            showMessage("Error in VPN Service");
        }
    }

    protected void showMessage(@NonNull String message) {
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void vpnStateChanged(VpnState state) {

    }

    @Override
    public void vpnError(VpnException e) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every navigation-menu item only closes the start drawer. The drawer rows are handled as
        // plain click targets in onClick.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item opens the end-side drawer, which the closeListing click closes again.
        if (item.getItemId() == R.id.action_right_drawer) {
            drawer.openDrawer(Gravity.END);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Dispatches all click targets registered in init by view id.
        switch (view.getId()) {
            case R.id.image_menuright:
                // image_menuright opens the start-side drawer.
                drawer.openDrawer(Gravity.START);
                break;
            case R.id.image_menuleft:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // image_menuleft closes an open drawer and opens the server list, and the chosen
                // country comes back through the result launcher.
                someActivityResultLauncher.launch(new Intent(this, VPN_Servers_ListActivity.class));

                break;

            case R.id.connectionBtn:
                // The connect button toggles. If a session reports a current server, a disconnect
                // confirmation appears. Otherwise the server list opens, and picking a country
                // connects through the launcher's callback.
                isLoggedIn(new Callback<Boolean>() {
                    @Override
                    public void success(@NonNull Boolean result) {
                        if (result) {
                            getCurrentServer(new Callback<String>() {
                                @Override
                                public void success(@NonNull String currentServer) {
                                    MainActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!currentServer.equals("")) {
                                                disconnectingDialogShow(false);
                                            } else {
                                                someActivityResultLauncher.launch(new Intent(MainActivity.this, VPN_Servers_ListActivity.class));
                                            }
                                        }
                                    });
                                }

                                // A failed state lookup resets the button and progress indicator
                                // and shows retry.
                                @Override
                                public void failure(@NonNull VpnException e) {
                                    connectionBtn.setClickable(true);
                                    connectionProgress.setVisibility(View.GONE);
                                    vpn_connection_status.setText(R.string.retry);
                                }
                            });

                        } else {
                            // When not logged in, the button is re-enabled and a generic toast is
                            // shown.
                            connectionBtn.setClickable(true);
                            Utility.ToastMassage(getResources().getString(R.string.went_wrong));
                        }
                    }

                    @Override
                    public void failure(@NonNull VpnException e) {
                        connectionBtn.setClickable(true);
                        Utility.ToastMassage(getResources().getString(R.string.went_wrong));
                    }
                });
                break;
            case R.id.home:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }

                break;

            case R.id.policy:
                // Opens the policy page in an external viewer through ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://vpnpolicy.example/secure-vpn-free-vpn.html")));
                break;
            case R.id.history:
                // History opens over this screen, and the drawer is closed so it is not left open
                // on return.
                startActivity(new Intent(this, HistoryActivity.class));
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.region:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                someActivityResultLauncher.launch(new Intent(this, VPN_Servers_ListActivity.class));

                break;

            case R.id.closeListing:
                drawer.closeDrawer(Gravity.END);
                break;
            case R.id.share:

                try {
                    // Builds a plain-text share with the app name as subject and sends it through
                    // a chooser. Errors while starting the chooser are only logged.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // FLAG_ACTIVITY_NEW_DOCUMENT asks for the receiving activity to open as a
                    // separate document task.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Amazing The faster VPN : 100% free VPN! High VPN speed! The best unlimited free VPN proxy.\nhttp://play.google.com/store/apps/details?id=com.free.vpn.unblock.proxy.vpnmaster");
                    startActivity(Intent.createChooser(shareIntent, "Share with your Friends"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.support:
                // Opens the app's store listing page through ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.free.vpn.unblock.proxy.vpnmaster")));
                break;


        }
    }

    /**
     * Fetches the available countries and connects to the one with the most servers through
     * connectToBestServer. A failed fetch does nothing.
     */
    private void loadServers() {
        UnifiedSdk.getInstance().getBackend().countries(new Callback<AvailableCountries>() {
            @Override
            public void success(@NonNull AvailableCountries availableCountries) {
                connectToBestServer(availableCountries.getCountries());
            }

            @Override
            public void failure(@NonNull VpnException e) {
            }
        });
    }

    @Override
    public void onTrafficUpdate(final long upstreamBps, final long downstreamBps) {
        // Each SDK traffic update is passed straight to the speed labels.
        updateTrafficStats(upstreamBps, downstreamBps);
    }

    // Shows upload and download traffic
    protected void updateTrafficStats(final long upstreamBps, final long downstreamBps) {
        // The reported upstream and downstream values are formatted by Converter and written to
        // the labels.
        download_speed.setText(Converter.humanReadableByteCountOld(
                downstreamBps,
                false
        ));
        upload_speed.setText(Converter.humanReadableByteCountOld(
                upstreamBps,
                false
        ));
    }

    /**
     * Shown for countries that are not free. Watching the video starts the rewarded-ad flow for
     * that country, while cancelling only dismisses the dialog and no connection is made.
     */
    private void unlockDislog(String country) {
        final Dialog dialogunlock = new Dialog(this);
        dialogunlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogunlock.setContentView(R.layout.unlock_dialog);
        // Not cancelable, so back presses and outside touches cannot dismiss it and the user has
        // to pick one of the two buttons.
        dialogunlock.setCancelable(false);

        TextView watch = dialogunlock.findViewById(R.id.watchvideo);
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogunlock.dismiss();
                displayshowaaddialog(country);
            }
        });

        TextView canceldia = dialogunlock.findViewById(R.id.cancel);
        canceldia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogunlock.dismiss();

            }
        });

        dialogunlock.show();
    }

    /**
     * Shows a non-cancelable loading dialog that stays until showRewarded dismisses it on load, on
     * load failure or on an exception.
     */
    private void displayshowaaddialog(String country) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vpn_adloading_dialog);
        dialog.setCancelable(false);
        dialog.show();

        showRewarded(dialog, country);


    }

    /**
     * Loads a rewarded ad with the unit id from AdsDataPrefs. If the ad fails to load or the
     * request throws, the country is treated as free and connected anyway. When the ad loads, the
     * connection starts only once the user earns the reward, so closing the ad early leaves the
     * screen unconnected.
     */
    private void showRewarded(Dialog loadingDialog, String country) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, new AdsDataPrefs().getGgl_rewarded(), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Setting "free" before connecting means connectToVpn's success path
                            // will also show an interstitial.
                            Constant.countrytype = "free";
                            loadingDialog.dismiss();
                            onRegionSelected(country);
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            loadingDialog.dismiss();
                            ad.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Setting "paid" lets the reward unlock the country and skips
                                    // the interstitial after the connection completes.
                                    Constant.countrytype = "paid";
                                    onRegionSelected(country);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            loadingDialog.dismiss();
            Constant.countrytype = "free";
            onRegionSelected(country);
            Log.e("======", "onAdFailedToLoad: " + e.getMessage());
        }

    }


    @Override
    public void onBackPressed() {
        // Back sends a HOME intent instead of calling super, so the activity is not finished and
        // any running session and timer keep going.
        Intent backIntent = new Intent();
        backIntent.setAction(Intent.ACTION_MAIN);
        backIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(backIntent);
    }
}
