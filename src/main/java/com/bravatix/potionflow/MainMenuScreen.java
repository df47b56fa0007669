/*
 * Runs the game's main menu. It binds the menu buttons, plays background module music according to
 * the "bgmusic" preference, and routes taps to the game, settings, store links, sharing, the skill
 * picker and Google Play Games leaderboards and achievements. onCreate writes the music default,
 * binds the buttons, builds the call listener and starts an interstitial load. onResume registers
 * the call listener and onPause unregisters it and tears the player down; onWindowFocusChanged
 * then rebuilds or resumes the player. Music and call handling share the "bgmusic" preference and
 * GameSettings.isCallEnable, and game-center actions need mHelper built plus isConnected set.
 */
package com.bravatix.potionflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.peculiargames.andmodplug.MODResourcePlayer;
import com.samsung.android.sdk.multiwindow.SMultiWindow;

import net.jalrania.util.GameSettings;
import net.jalrania.util.NetworkUtil;

public class MainMenuScreen extends Activity implements OnClickListener {

    /**
     * Preferences file holding both the music flag under "bgmusic" and the chosen skill level
     * under Skill_BUTTON; every read and write in this activity opens it in private mode by this
     * name.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Key for the skill level. The stored value is the checked radio button's text, so restoring
     * it in the difficulty dialog only works while those labels read exactly "Novice", "Normal",
     * "Expert", "Master" or "Insane".
     */
    public static final String Skill_BUTTON = "skillbtn";
    private MODResourcePlayer resplayer = null;
    /**
     * Module resources the player can load, indexed by currmod; with a single entry the only valid
     * index is 0.
     */
    private final int[] MODlist = {R.raw.main_menu_bg_music};
    /**
     * Index into MODlist; it is 0 by default and onCreate sets it to 0 again on a first run.
     */
    private int currmod;
    private int tempo = 0;
    private Button btn_start, btn_more_apps, btn_more_game, btn_menu_rate, btn_difficulty_level, menu_btn_leaderboard, menu_btn_achievment, menu_btn_shareAll, btn_settings, menu_btn_googlegamecenter, soundOnOffButton;
    /**
     * Editor opened once in onCreate and reused by the difficulty dialog for every skill write;
     * music toggles use a fresh editor instead.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    MixpanelAPI mMixpanelAPI;
    private SMultiWindow mMultiWindow = null;

    PhoneStateListener phoneStateListener;
    GameSettings gameSettings;
    private InterstitialAd interstitial;
    /**
     * Set by any menu tap or back press so that an interstitial arriving later is not shown over
     * the user's navigation; the return-from-gameplay path shows its ad regardless of this flag.
     */
    boolean isClickOnAnyButton = false;
    /**
     * True only after the current GameHelper reports sign-in success. initGameCenter clears it
     * before each new attempt, and the leaderboard and achievement paths check it together with
     * mHelper.
     */
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why title removal and
        // the flags come ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_menu_activity);

        //Analytics
        mMixpanelAPI = MixpanelAPI.getInstance( this, getResources().getString(R.string.Mixpanel_token));
        MixpanelAPI.People people = mMixpanelAPI.getPeople();
        // The Mixpanel people profile is keyed by the device's ANDROID_ID, so the same device maps
        // to one profile across launches.
        people.identify(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        people.initPushHandling(getResources().getString(R.string.Mixpanel_SenderID));
        EasyTracker.getInstance().setContext(this);
        sendAnalytics("mainMenuScreen");
        //Analytics
        editor = getSharedPreferences(MY_PREFS_NAME, Activity.MODE_PRIVATE).edit();
        //Get the SharedPreferences if it exists
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Activity.MODE_PRIVATE);
        //Fetch whether the bgmusic setting exists
        String restoredText = sharedPreferences.getString("bgmusic", null);
        // First run only: writing "musicoff" makes the "bgmusic" key exist from then on, which the
        // call listener depends on because it calls equals on the stored value without a null
        // check.
        if (restoredText == null) {
            editor.putString("bgmusic", "musicoff");
            editor.commit();
            currmod = 0;
        }
        // Must run after setContentView, since init looks the buttons up by id in the inflated
        // layout.
        init();
        AppBrain.init(this);
        gameSettings = new GameSettings(this);
        // This only builds the listener object; it starts receiving call states when onResume
        // registers it and stops when onPause unregisters it.
        setPhoneCallReciever();
        // Starts loading an interstitial right away; whether it appears is decided by the listener
        // when the load finishes, based on taps made in the meantime.
        admobInterstitial();
        mMultiWindow = new SMultiWindow();
        // Any exception from the multi-window initialize call is ignored, so onCreate finishes
        // either way.
        try {
            mMultiWindow.initialize(this);
        } catch (Exception e) {
        }
    }

    // phone call listener
    public void setPhoneCallReciever() {
        // Ringing and off-hook both pause the player and set the shared GameSettings.isCallEnable
        // flag, while idle clears the flag and resumes. Each branch acts only when "bgmusic" is
        // "musicon", so with music off a call changes nothing. The flag is set only when a player
        // exists, but idle clears it whether or not a player exists.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    // getString with a null default is dereferenced directly here; onCreate's
                    // first-run write is what keeps the key present.
                    if (sharedPreferences.getString("bgmusic", null).equals("musicon")) {
                        if (resplayer != null) {
                            resplayer.PausePlay();
                            GameSettings.isCallEnable = true;
                        }
                    }
                }
                // phone call is over
                else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (sharedPreferences.getString("bgmusic", null).equals("musicon")) {
                        GameSettings.isCallEnable = false;
                        if (resplayer != null) {
                            resplayer.UnPausePlay();
                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (sharedPreferences.getString("bgmusic", null).equals("musicon")) {
                        if (resplayer != null) {
                            resplayer.PausePlay();
                            GameSettings.isCallEnable = true;
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
    }


    /**
     * Creates a new InterstitialAd on every call, replacing the previous one. It is called from
     * onCreate and again from onResume after gameplay.
     */
    private void admobInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(
                R.string.Admob_Interstial_ID));
        // The emulator is registered as a test device, so runs on the emulator request test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Two cases. On an ordinary menu visit the ad shows only if nothing has been
                // tapped since launch. When returning from gameplay it shows even after taps, and
                // the return flag is cleared so later resumes do not load yet another ad.
                if(!GameSettings.isComingBackFromGamePlay)
                {
                    if(!isClickOnAnyButton)
                    {
                        interstitial.show();
                    }
                }else
                {
                    interstitial.show();
                    GameSettings.isComingBackFromGamePlay = false;
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Clearing the return flag on failure keeps onResume from requesting a new ad on
                // every later resume.
                GameSettings.isComingBackFromGamePlay = false;
            }

        });
    }


    /**
     * Binds the eleven menu buttons to this activity, whose onClick dispatches on the view id.
     */
    void init() {

        menu_btn_leaderboard = (Button) findViewById(R.id.menu_btn_googlegame_leaderboard);
        menu_btn_leaderboard.setOnClickListener(this);

        menu_btn_achievment = (Button) findViewById(R.id.menu_btn_game_achivment);
        menu_btn_achievment.setOnClickListener(this);

        menu_btn_googlegamecenter = (Button) findViewById(R.id.menu_btn_googlegamecenter);
        menu_btn_googlegamecenter.setOnClickListener(this);

        btn_start = (Button) findViewById(R.id.menu_btn_start);
        btn_start.setOnClickListener(this);

        btn_more_apps = (Button) findViewById(R.id.menu_btn_moreApp);
        btn_more_apps.setOnClickListener(this);

        btn_settings = (Button) findViewById(R.id.menu_btn_setting);
        btn_settings.setOnClickListener(this);

        btn_more_game = (Button) findViewById(R.id.menu_btn_moreGame);
        btn_more_game.setOnClickListener(this);

        btn_menu_rate = (Button) findViewById(R.id.menu_btn_rate);
        btn_menu_rate.setOnClickListener(this);

        btn_difficulty_level = (Button) findViewById(R.id.menu_btn_difficulty);
        btn_difficulty_level.setOnClickListener(this);

        menu_btn_shareAll = (Button) findViewById(R.id.menu_btn_share);
        menu_btn_shareAll.setOnClickListener(this);

        soundOnOffButton = (Button) findViewById(R.id.soundOnOff);
        soundOnOffButton.setOnClickListener(this);

        // Automatic sign-in at startup happens only when GameSettings.isGameCenterLoginFirstTime
        // returns true; onSignInSucceeded saves true to that same setting. Otherwise sign-in waits
        // for a tap on a game-center button.
        if (GameSettings.isGameCenterLoginFirstTime(MainMenuScreen.this) && !isConnected) {
            initGameCenter(false);
        }
    }

    /**
     * Re-reads the preferences instead of using the cached object. While a call is active the icon
     * is left unchanged, and a missing "bgmusic" key also leaves it unchanged.
     */
    public void setSoundButtonImage() {
        // get from preference //
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Activity.MODE_PRIVATE);
        if (!GameSettings.isCallEnable) {
            if (sharedPreferences.getString("bgmusic", null) == null)
                return;
            if (sharedPreferences.getString("bgmusic", null).equals("musicon")) {
                soundOnOffButton.setBackgroundResource(R.drawable.on_button);
            } else {
                soundOnOffButton.setBackgroundResource(R.drawable.off_butto);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued Mixpanel events are flushed as the activity is destroyed.
        mMixpanelAPI.flush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMixpanelAPI.getPeople().showNotificationIfAvailable(this);
        // Registers the call listener on every resume, paired with LISTEN_NONE in onPause, so
        // calls are tracked only while the menu is in front.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // After gameplay a fresh interstitial is loaded, and its onAdLoaded shows it even though
        // isClickOnAnyButton is already true from the earlier Start tap.
        if(GameSettings.isComingBackFromGamePlay)
        {
            admobInterstitial();
        }
    }


    @SuppressWarnings("static-access")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On focus gain, and unless a call is active, "musicon" resumes the existing player or
        // builds a new one from MODlist[currmod] and starts it, while "musicoff" pauses any
        // player. For example, leaving for the game makes onPause stop and null the player; coming
        // back raises focus and this branch constructs a new one.
        if (hasFocus) {
            sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Activity.MODE_PRIVATE);
            if (!GameSettings.isCallEnable) {
                if (sharedPreferences.getString("bgmusic", null) == null)
                    return;
                if (sharedPreferences.getString("bgmusic", null).equals("musicon")) {
                    if (resplayer != null) {
                        resplayer.UnPausePlay();
                    } else {
                        resplayer = new MODResourcePlayer(this);
                        resplayer.LoadMODResource(MODlist[currmod]);
                        tempo = resplayer.getSongDefaultTempo();
                        resplayer.start();
                    }
                } else if (sharedPreferences.getString("bgmusic", null).equals("musicoff")) {
                    if (resplayer != null) {
                        resplayer.PausePlay();
                    }
                }
            }
            // Reached even during a call, but setSoundButtonImage makes the same call check itself
            // and leaves the icon alone then.
            setSoundButtonImage();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player is stopped and dropped rather than paused, so music after returning always
        // depends on onWindowFocusChanged building a new player; call listening also stops while
        // the menu is not in front.
        if (resplayer != null) {
            resplayer.StopAndClose();
            resplayer = null;
        }
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mHelper exists only after initGameCenter has run with a network connection, so these
        // lifecycle forwards are skipped until then.
        if (mHelper != null) {
            mHelper.onStart(this);
        }
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHelper != null) {
            mHelper.onStop();
        }
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap sets this first, including taps that stay on this screen, which suppresses an
        // interstitial that finishes loading afterwards during this menu visit.
        isClickOnAnyButton = true;
        if (v.getId() == R.id.menu_btn_start) {
            sendAnalytics("Start Click");
            startActivity(new Intent(MainMenuScreen.this, NetScramble.class));
        } else if (v.getId() == R.id.menu_btn_moreApp) {
            sendAnalytics("More App Click");
            String url = getResources().getString(R.string.MORE_APPS);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (v.getId() == R.id.menu_btn_setting) {
            sendAnalytics("Setting Button Click");
            startActivity(new Intent(MainMenuScreen.this, SettingScreenActivity.class));
        } else if (v.getId() == R.id.menu_btn_moreGame) {
            sendAnalytics("More game Click");
            AdService ads = AppBrain.getAds();
            // A false return means AppBrain showed no interstitial, and the user gets a toast
            // instead.
            if (!ads.showInterstitial(this)) {
                Toast toast = Toast.makeText(this, "Not showing, no internet connection?", Toast.LENGTH_LONG);
                toast.show();
            }
        } else if (v.getId() == R.id.menu_btn_rate) {
            sendAnalytics("Rate Button Click");
            String url = getResources().getString(R.string.App_link);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (v.getId() == R.id.menu_btn_difficulty) {
            sendAnalytics("Difficulty Click");
            customDialogeDifficultyLevel();
        } else if (v.getId() == R.id.menu_btn_googlegame_leaderboard) {
            sendAnalytics("LeaderBoard Click");
            // Logs the saved connection setting, but the branch below decides on the in-memory
            // isConnected, which each initGameCenter call resets.
            Log.e("IS Game center enable::-", "" + GameSettings.getGameCenterConnection(MainMenuScreen.this));
            if (mHelper != null && isConnected) {
                chooseLeaderBoardLevel();
            } else {
                Toast.makeText(getApplicationContext(), "Game center  connecting...", Toast.LENGTH_SHORT).show();
                // When not signed in, the tap starts a new sign-in rather than opening anything;
                // the user must tap again after the success toast.
                initGameCenter(false);
            }
        } else if (v.getId() == R.id.menu_btn_game_achivment) {
            sendAnalytics("Achivement Click");
            // As with the leaderboard, achievements open only with a live sign-in from this activity.
            if (mHelper != null && isConnected) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), GameSettings.REQUEST_ACHIEVEMENTS);
            } else {
                Toast.makeText(getApplicationContext(), "Game center  connecting...", Toast.LENGTH_SHORT).show();
                initGameCenter(false);
            }
        } else if (v.getId() == R.id.menu_btn_share) {
            sendAnalytics("Share Button Click");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Get instantly hooked on the new FREE" + " Potion Flow Android Puzzle game!\n" + getResources().getString(R.string.Store_Url));
            sendIntent.setType("text/plain");
            Intent openInChooser = Intent.createChooser(sendIntent, "Share in...");
            startActivity(openInChooser);
        } else if (v.getId() == R.id.menu_btn_googlegamecenter) {
            // Rebuilds the helper and retries sign-in on every tap, even when already connected,
            // which also resets isConnected until the new sign-in succeeds.
            initGameCenter(false);
        } else if (v.getId() == R.id.soundOnOff) {
            sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Activity.MODE_PRIVATE);
            // The toggle does nothing while a call is active. Otherwise it flips the stored
            // "bgmusic" value and the icon together and pauses or resumes the player if one
            // exists. For example, "musicon" pauses, stores "musicoff" and shows off_butto.
            // Turning music on when no player has been built leaves it silent until the next focus
            // gain creates one.
            if (!GameSettings.isCallEnable) {
                if (sharedPreferences.getString("bgmusic", null) == null)
                    return;
                if (sharedPreferences.getString("bgmusic", null).equals("musicon")) {
                    if (resplayer != null) {
                        resplayer.PausePlay();
                    }
                    sharedPreferences.edit().putString("bgmusic", "musicoff").commit();
                    soundOnOffButton.setBackgroundResource(R.drawable.off_butto);
                } else if (sharedPreferences.getString("bgmusic", null).equals("musicoff")) {
                    if (resplayer != null) {
                        resplayer.UnPausePlay();
                    }
                    sharedPreferences.edit().putString("bgmusic", "musicon").commit();
                    soundOnOffButton.setBackgroundResource(R.drawable.on_button);
                }
            }
        }
    }

    // Creating the GameHelper object
    private GameHelper mHelper;

    /**
     * Each call stops the previous helper and builds a new one, but only when NetworkUtil
     * reports a connected network. Otherwise it only shows a toast.
     */
    public void initGameCenter(boolean showDialog) {
        // Cleared up front so an earlier helper's success no longer counts; leaderboard and
        // achievement taps stay blocked until this new helper reports success.
        isConnected = false;
        int status = NetworkUtil.getConnectivityStatus(MainMenuScreen.this);
        // Without a network the old helper is kept and only a toast appears, but isConnected has
        // already been cleared above.
        if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
            if (mHelper != null) {
                // The previous helper is stopped before being replaced, so two helpers are not
                // connecting at once.
                mHelper.onStop();
            }
            mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
            // Raises how many automatic sign-in attempts GameHelper may make before it stops
            // trying on its own.
            mHelper.setMaxAutoSignInAttempts(100);
            GameHelper.GameHelperListener mGameHelperListener
                    = new GameHelper.GameHelperListener() {
                @Override
                public void onSignInSucceeded() {
                    GameSettings.setGameCenterConnection(MainMenuScreen.this, true);
                    GameSettings.saveGameCenterLoginFirstTime(true, MainMenuScreen.this);
                    Toast.makeText(getApplicationContext(), "Connected to Google Game Center!", Toast.LENGTH_SHORT).show();
                    isConnected = true;
                }

                @Override
                public void onSignInFailed() {
                    Log.d("GameHelp", "Not Connected!");
                }
            };

            // setup has to come before onStart, which is the call that begins connecting.
            mHelper.setup(mGameHelperListener);
            mHelper.onStart(this);
        } else {
            Toast.makeText(MainMenuScreen.this, "Please, Check your internet connection!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows the skill picker with the stored skill preselected, and saves a new choice as soon as
     * it is made.
     */
    void customDialogeDifficultyLevel() {
        // final Dialog is used to instantiate a Dialog class
        // object
        final Dialog d = new Dialog(this);
        // passes the target layout to setContentView method
        // from Dialog class
        d.setContentView(R.layout.custom_difficulty_dialog);
        // Set the title to the dialog box
        d.setTitle("Skill...");
        final RadioGroup radioGroup = (RadioGroup) d
                .findViewById(R.id.radio_group1);
        final RadioButton skill_novice = (RadioButton) d
                .findViewById(R.id.radio_novice);
        final RadioButton skill_normal = (RadioButton) d
                .findViewById(R.id.radio_normal);
        final RadioButton skill_expert = (RadioButton) d
                .findViewById(R.id.radio_expert);
        final RadioButton skill_master = (RadioButton) d
                .findViewById(R.id.radio_master);
        final RadioButton skill_insane = (RadioButton) d
                .findViewById(R.id.radio_insane);
        // sharedPreferences is assigned in onCreate, so the check passes whenever the activity was
        // created normally. A missing value preselects Novice, while an unrecognised stored value
        // leaves every option unchecked.
        if (sharedPreferences != null) {
            String restoredText = sharedPreferences.getString(Skill_BUTTON, null);
            if (restoredText != null) {
                if (restoredText.equals("Novice")) {
                    skill_novice.setChecked(true);
                } else if (restoredText.equals("Normal")) {
                    skill_normal.setChecked(true);
                } else if (restoredText.equals("Expert")) {
                    skill_expert.setChecked(true);
                } else if (restoredText.equals("Master")) {
                    skill_master.setChecked(true);
                } else if (restoredText.equals("Insane")) {
                    skill_insane.setChecked(true);
                }
            } else {
                skill_novice.setChecked(true);
            }
        }
        // The listener is attached after the preselection, so the setChecked calls above neither
        // save nor close the dialog. Choosing a different option stores its label under
        // Skill_BUTTON, toasts it and dismisses the dialog; tapping the option that is already
        // checked raises no change, so the dialog stays open.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        if (checkedId == R.id.radio_novice) {
                            editor.putString(Skill_BUTTON,
                                    skill_novice.getText().toString());
                            // commit writes synchronously, so the new skill is stored before the
                            // dialog closes and before any screen reads it.
                            editor.commit();
                            Toast.makeText(MainMenuScreen.this,
                                    skill_novice.getText().toString(),
                                    Toast.LENGTH_SHORT).show();
                            d.dismiss();
                        } else if (checkedId == R.id.radio_normal) {
                            editor.putString(Skill_BUTTON,
                                    skill_normal.getText().toString());
                            editor.commit();
                            Toast.makeText(MainMenuScreen.this,
                                    skill_normal.getText().toString(),
                                    Toast.LENGTH_SHORT).show();
                            d.dismiss();
                        } else if (checkedId == R.id.radio_expert) {
                            editor.putString(Skill_BUTTON,
                                    skill_expert.getText().toString());
                            editor.commit();
                            Toast.makeText(MainMenuScreen.this,
                                    skill_expert.getText().toString(),
                                    Toast.LENGTH_SHORT).show();
                            d.dismiss();
                        } else if (checkedId == R.id.radio_master) {
                            editor.putString(Skill_BUTTON,
                                    skill_master.getText().toString());
                            editor.commit();
                            Toast.makeText(MainMenuScreen.this,
                                    skill_master.getText().toString(),
                                    Toast.LENGTH_SHORT).show();
                            d.dismiss();
                        } else if (checkedId == R.id.radio_insane) {
                            editor.putString(Skill_BUTTON,
                                    skill_insane.getText().toString());
                            editor.commit();
                            Toast.makeText(MainMenuScreen.this,
                                    skill_insane.getText().toString(),
                                    Toast.LENGTH_SHORT).show();
                            d.dismiss();
                        }
                    }
                });
        // now that the dialog is set up, it's time to show it
        d.show();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Every result goes to GameHelper, and mHelper is dereferenced without a check; in this
        // activity only the leaderboard and achievement launches use startActivityForResult, and
        // both run only when mHelper is set.
        mHelper.onActivityResult(request, response, data);
        Log.e("DATA::-[", "" + data);
    }


    // *********** Choose difficulty Leader-Board...*********** //
    void chooseLeaderBoardLevel() {
        // final Dialog is used to instantiate a Dialog class
        // object
        final Dialog d = new Dialog(this);
        // passes the target layout to setContentView method
        // from Dialog class
        d.setContentView(R.layout.choose_leaderboard_dialog);
        // Set the title to the dialog box
        d.setTitle("Choose your Leader-board...");

        // Six options, each mapped to its own leaderboard id string: one overall score board and
        // one time board per skill level.
        final RadioButton leaderboard_mainScore = (RadioButton) d
                .findViewById(R.id.rb_btn_MainScore);
        final RadioButton leaderboard_novice = (RadioButton) d
                .findViewById(R.id.rb_btn_Novice);
        final RadioButton leaderboard_normal = (RadioButton) d
                .findViewById(R.id.rb_btn_Normal);
        final RadioButton leaderboard_expert = (RadioButton) d
                .findViewById(R.id.rb_btn_Expert);
        final RadioButton leaderboard_master = (RadioButton) d
                .findViewById(R.id.rb_btn_Master);
        final RadioButton leaderboard_insane = (RadioButton) d
                .findViewById(R.id.rb_btn_Insane);

        // Click listeners are used instead of a group change listener, so tapping an already
        // checked option still opens its board. Each one re-checks the connection at tap time and
        // then dismisses the dialog whether or not a board opened.
        leaderboard_mainScore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Check if the GoogleApiClient is connected
                if (mHelper != null && isConnected) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_numeric_score_leader_board)), GameSettings.REQUEST_LEADERBOARD);
                } else {
                    // If not connected, show a toast
                    Toast.makeText(getApplicationContext(), "Please, first login to Google Game Center...", Toast.LENGTH_SHORT).show();
                }
                d.dismiss();
            }
        });
        leaderboard_novice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null && isConnected) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_novice_difficulty_time_leader_board)), GameSettings.REQUEST_LEADERBOARD);
                } else {
                    Toast.makeText(getApplicationContext(), "Please, first login to Google Game Center...", Toast.LENGTH_SHORT).show();
                }
                d.dismiss();
            }
        });
        leaderboard_normal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null && isConnected) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_normal_difficulty_time_leader_board)), GameSettings.REQUEST_LEADERBOARD);
                } else {
                    Toast.makeText(getApplicationContext(), "Please, first login to Google Game Center...", Toast.LENGTH_SHORT).show();
                }
                d.dismiss();
            }
        });
        leaderboard_expert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null && isConnected) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_expert_difficulty_time_leader_board)), GameSettings.REQUEST_LEADERBOARD);
                } else {
                    Toast.makeText(getApplicationContext(), "Please, first login to Google Game Center...", Toast.LENGTH_SHORT).show();
                }
                d.dismiss();
            }
        });
        leaderboard_master.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null && isConnected) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_master_difficulty_time_leader_board)), GameSettings.REQUEST_LEADERBOARD);
                } else {
                    // If not connected, show a toast
                    Toast.makeText(getApplicationContext(), "Please, first login to Google Game Center...", Toast.LENGTH_SHORT).show();
                }
                d.dismiss();
            }
        });
        leaderboard_insane.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null && isConnected) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), getString(R.string.leaderboard_insane_difficulty_time_leader_board)), GameSettings.REQUEST_LEADERBOARD);
                } else {
                    Toast.makeText(getApplicationContext(), "Please, first login to Google Game Center...", Toast.LENGTH_SHORT).show();
                }
                d.dismiss();
            }
        });
        // now that the dialog is set up, it's time to show it
        d.show();
    }

    public void showQuitDialog() {
        // Yes finishes only this activity, and No cancels the dialog and leaves the menu as it
        // was.
        final AlertDialog.Builder alert = new AlertDialog.Builder(MainMenuScreen.this);
        alert.setTitle("Are you sure you want to quit the game?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainMenuScreen.this.finish();
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Counts as a tap so a late interstitial does not cover the quit dialog.
        isClickOnAnyButton = true;
        showQuitDialog();
    }


    //Analytics

    public void sendAnalytics(String msg) {
        ((ScrambledApplication) getApplication()).sendAnalytics(msg);
    }
}
