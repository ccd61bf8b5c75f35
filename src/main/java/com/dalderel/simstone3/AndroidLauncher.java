/*
 * Hosts the libGDX game in a fullscreen Android activity and wires platform helpers into it.
 * onCreate builds the cloud-save, share and billing helpers plus a setup callback, hands them to
 * SimStoneGame, and centers the game view in a RelativeLayout. The Google API connection is
 * deferred: initGameServices runs only when the game signals setup completion through
 * GameSetupCallback, so until then apiClient and signInListener are null and the lifecycle methods
 * check for that. onActivityResult routes each result by request code to sign-in, location,
 * billing, cloud-save or Facebook handling.
 */
package com.dalderel.simstone3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.location.LocationServices;

/**
 * Android entry point. Assigns the settings, instantiates any external libraries, and hands them off as arguments to
 * the {@link SimStoneGame}.
 */
public class AndroidLauncher extends com.badlogic.gdx.backends.android.AndroidApplication {

    private RelativeLayout layout;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private GamesConnectionListener signInListener;
    protected CloudSaveManager gamePlatform;
    private FacebookShare facebookShare;
    private BillingManager billingHelper;
    protected SimStoneGame mainGame;
    private GameSetupCallback gameSetup;

    /**
     * Any exception from the backend lookup is swallowed, so callers get null instead and must
     * handle it.
     */
    @Override
    public com.badlogic.gdx.ApplicationListener getApplicationListener() {
        com.badlogic.gdx.ApplicationListener result = null;
        try {
            result = super.getApplicationListener();
        } catch (Exception e) {
            // Do nothing
        }
        return result;
    }

    /**
     * These forwarders need gamePlatform, which exists only from onCreate until onDestroy sets it
     * to null.
     */
    public void setSoundVolume(double soundVolume) {
        gamePlatform.setLatitude(soundVolume);
    }

    public void setMusicVolume(double musicVolume) {
        gamePlatform.setLongitude(musicVolume);
    }
    public void setGameServicesEnabled(boolean gameServicesEnabled) {
        gamePlatform.setLocationEnabled(gameServicesEnabled);
    }


    /**
     * Any request code not matched by an explicit branch falls through to the Facebook callback
     * manager, so a new request code must get its own branch before the final else.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        // 9001 is the code GamesConnectionListener uses when it starts sign-in resolution;
        // clearing both flags ends that resolution, and with signInPending false a later
        // connection failure is not resolved until the flag is set again.
        if (request == 9001) {
            signInListener.setSignInPending(false);
            signInListener.setResolvingError(false);

            // -1 is Activity.RESULT_OK; only then is the connection retried, otherwise an error
            // dialog built from the request and response codes is shown.
            if (response == -1) {
                apiClient.connect();
            } else {
                com.google.example.games.basegameutils.BaseGameUtils.showActivityResultError(this, request, response, R.string.signin_failure);
            }
        } else if (request == 9003){
            gamePlatform.startLocationUpdates();
        } else if (request == 9007) {
            //bill
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // The response code defaults to 0 when the extra is absent, and purchase data and
            // signature are passed to BillingManager as read, possibly null.
            billingHelper.onActivityResult(request, response, responseCode, purchaseData, signature);
        } else if (request == 9006) {
            //cloud save
            if (data != null) {

                // The metadata extra loads a chosen existing snapshot; the new-snapshot extra
                // creates one from the game's current save bytes.
                if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                    gamePlatform.loadCloudSave(data);
                } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                    // Create a new snapshot
                    byte[] gameData = mainGame.getSaveBytes();
                    gamePlatform.createCloudSave(gameData);
                }
            }
        } else {
            facebookShare.handleActivityResult(request, response, data);
        }
    }

    /**
     * Each helper gets the application and launcher before use; FacebookShare.init reads the
     * application reference, so setApplication must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        layout = new RelativeLayout(this);
        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        config.hideStatusBar = true;
        config.useCompass = false;
        // Keeps the 1080 by 1920 aspect ratio, which is 9:16 portrait.
        config.resolutionStrategy = new com.badlogic.gdx.backends.android.surfaceview.RatioResolutionStrategy(1080.0F, 1920.0F);
        config.useWakelock = false;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        gamePlatform = new CloudSaveManager();
        gamePlatform.setApplication(getApplication());
        gamePlatform.setLauncher(this);

        facebookShare = new FacebookShare();
        facebookShare.setApplication(getApplication());
        facebookShare.setLauncher(this);
        facebookShare.init();

        billingHelper = new BillingManager();
        billingHelper.setApplication(getApplication());
        billingHelper.setLauncher(this);

        gameSetup = new GameSetupCallback();
        gameSetup.setLauncher(this);

        mainGame = new SimStoneGame(facebookShare, gamePlatform, billingHelper, gameSetup);

        View gameView = initializeForView(mainGame, config);
        layout.addView(gameView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        gameView.setLayoutParams(layoutParams);

        // The same layout later becomes the popup view for the API client and is passed to
        // CloudSaveManager through setLayout.
        gamePlatform.adContainer = layout;

        setContentView(layout);

    }

    /**
     * Callbacks are unregistered and helper references released before super.onDestroy; the
     * helpers hold weak references to this activity, which clearReferences and release drop.
     */
    @Override
    protected void onDestroy() {
        if (apiClient != null && signInListener != null) {
            apiClient.unregisterConnectionCallbacks(signInListener);
        }

        layout.removeAllViews();
        ((ViewGroup)layout.getParent()).removeAllViews();

        if (signInListener != null) {
            signInListener.release();
            signInListener = null;
        }

        if (facebookShare != null) {
            facebookShare.clearReferences();
        }

        if (gamePlatform != null) {
            gamePlatform.onDestroy();
        }

        if (billingHelper != null) {
            billingHelper.unbindBillingService();
        }

        facebookShare = null;
        gamePlatform = null;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (gamePlatform != null) {
            gamePlatform.onPause();
        }
        super.onPause();
    }

    /**
     * A grant starts location updates; a denial or an empty result array, as from a cancelled
     * request, turns location off instead.
     */
    @Override
    public void onRequestPermissionsResult(int request, String permissions[], int[] grantResults) {
        if (request == 9002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gamePlatform.startLocationUpdates();
            } else {
                gamePlatform.setLocationEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gamePlatform != null) {
            gamePlatform.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped until initGameServices has created the client; the connect here pairs with the
        // disconnect in onStop.
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Initializes the game service calls. This is called from the callback when the game setup is finished.
     */
    protected void initGameServices() {
        // Connect to Services
        signInListener = new GamesConnectionListener(this);

        // The listener serves as both connection and failure callback; the client asks for Games,
        // Drive app-folder and Location APIs and shows its popups over the game layout.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this, signInListener, signInListener)
                .addApi(com.google.android.gms.games.Games.API)
                .addScope(com.google.android.gms.games.Games.SCOPE_GAMES)
                .addScope(com.google.android.gms.drive.Drive.SCOPE_APPFOLDER)
                .addApi(com.google.android.gms.drive.Drive.API)
                .addApi(LocationServices.API)
                .setViewForPopups(layout)
                .build();

        // The listener needs the client to register quest updates and claim milestones;
        // CloudSaveManager gets the client and the listener as its loading overlay before init and
        // initAds run.
        signInListener.setApiClient(apiClient);
        gamePlatform.setLayout(layout);
        gamePlatform.apiClient = apiClient;
        gamePlatform.loadingOverlay = signInListener;
        gamePlatform.init();
        gamePlatform.initAds();
        // Connecting only after all wiring means onConnected finds gamePlatform ready for
        // showSavedGames.
        apiClient.connect();
        billingHelper.bindBillingService();
    }

    public com.google.android.gms.common.api.GoogleApiClient getApiClient() { return apiClient; }

    public void enableSettings() { mainGame.getGameClock().refreshWeather(true); }

    public SimStoneGame getMainGame() {
        return mainGame;
    }



}
