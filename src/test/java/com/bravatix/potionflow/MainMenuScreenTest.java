/*
 * Robolectric tests that drive MainMenuScreen through its buttons, dialogs, window focus,
 * lifecycle and shadowed system services. They then check what the menu started, stored, toasted,
 * showed or logged. The helpers click views, read the menu's preference file, cut the network,
 * advance the main looper, and reach the private music player by reflection.
 * SettingScreenActivityTest reuses the player helper.
 */
package com.bravatix.potionflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;

import com.google.android.gms.games.Games;
import com.peculiargames.andmodplug.MODResourcePlayer;

import net.jalrania.util.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
    private ActivityController<MainMenuScreen> controller;
    private MainMenuScreen menu;

    @Before
    public void openMenu() {
        // Static fields are not reset when a new activity is built, so both flags are set to false
        // before the menu is created.
        GameSettings.isCallEnable = false;
        GameSettings.isComingBackFromGamePlay = false;
        // setup() runs create, start, postCreate, resume and visible, so the menu is already on
        // screen when a test clicks.
        controller = Robolectric.buildActivity(MainMenuScreen.class).setup();
        menu = controller.get();
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
    }

    private SharedPreferences prefs() {
        return menu.getSharedPreferences(MainMenuScreen.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null active network is the case that NetworkUtil.getConnectivityStatus reports as
     * TYPE_NOT_CONNECTED.
     */
    private static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Moves the main looper's fake clock forward one second and runs every task that falls
        // due, so delayed posts from the menu get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static MODResourcePlayer player(Object activity) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so this works only for an
        // activity that declares resplayer directly, not one that inherits it.
        Field field = activity.getClass().getDeclaredField("resplayer");
        field.setAccessible(true);
        return (MODResourcePlayer) field.get(activity);
    }

    @Test
    public void launchStoresMusicOffAndShowsOffButton() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this checks that the menu is the entry
        // point and that the app runs under ScrambledApplication.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainMenuScreen.class.getName(), launcher.getComponent().getClassName());
        assertTrue(menu.getApplication() instanceof ScrambledApplication);
        // musicoff is expected to be stored before any toggle. The off drawable is read only after
        // window focus has been delivered.
        assertEquals("musicoff", prefs().getString("bgmusic", null));
        controller.windowFocusChanged(true);
        assertEquals(R.drawable.off_butto,
                shadowOf(menu.findViewById(R.id.soundOnOff).getBackground()).getCreatedFromResId());
    }

    @Test
    public void buttonsStartSettingsStoreAndShare() {
        // getNextStartedActivity removes intents in the order they were started, so each assertion
        // reads the intent that its own click produced.
        click(R.id.menu_btn_setting);
        assertEquals(SettingScreenActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(R.id.menu_btn_moreApp);
        Intent moreApps = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(menu.getString(R.string.MORE_APPS), moreApps.getDataString());
        click(R.id.menu_btn_rate);
        assertEquals(menu.getString(R.string.App_link), shadowOf(menu).getNextStartedActivity().getDataString());
        click(R.id.menu_btn_share);
        // Sharing goes through a chooser, so the actual share intent is the chooser's
        // EXTRA_INTENT, and its text must end with the store URL.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(menu.getString(R.string.Store_Url)));
    }

    @Test
    public void moreGamesShowsPlaceholderOnlineAndToastOffline() {
        // With the default shadow network the More games dialog opens. After goOffline, the same
        // button must give the no-connection toast instead.
        click(R.id.menu_btn_moreGame);
        AlertDialog placeholder = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(placeholder.isShowing());
        assertEquals("More games", shadowOf(placeholder).getTitle().toString());
        goOffline();
        click(R.id.menu_btn_moreGame);
        assertEquals("Not showing, no internet connection?", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void difficultyStoresSkillAndChecksItWhenReopened() {
        // The chosen label is stored under Skill_BUTTON, the key NetScramble reads to size its
        // board, so Expert gives 5 + 2 * 2 = 9 cells a side.
        click(R.id.menu_btn_difficulty);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_expert).performClick();
        assertEquals("Expert", prefs().getString(MainMenuScreen.Skill_BUTTON, null));
        assertEquals("Expert", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        click(R.id.menu_btn_difficulty);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_expert)).isChecked());
    }

    @Test
    public void gameCenterSignsInOnlineAndToastsOffline() {
        // Signing in is expected to set both flags, which GameSettingsTest shows start out false.
        click(R.id.menu_btn_googlegamecenter);
        assertEquals("Connected to Google Game Center!", ShadowToast.getTextOfLatestToast());
        assertTrue(GameSettings.getGameCenterConnection(menu));
        assertTrue(GameSettings.isGameCenterLoginFirstTime(menu));
        goOffline();
        click(R.id.menu_btn_googlegamecenter);
        assertEquals("Please, Check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardSignsInFirstThenOpensTheChosenBoard() {
        // The first tap only starts signing in and opens nothing. The second tap opens a chooser
        // dialog, and its Novice button starts the leaderboard for a result with the novice
        // leaderboard id.
        click(R.id.menu_btn_googlegame_leaderboard);
        assertTrue(ShadowToast.showedToast("Game center  connecting..."));
        assertNull(shadowOf(menu).getNextStartedActivity());
        click(R.id.menu_btn_googlegame_leaderboard);
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_btn_Novice).performClick();
        Intent leaderboard = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(menu.getString(R.string.leaderboard_novice_difficulty_time_leader_board),
                leaderboard.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void achievementsSignInFirstThenOpen() {
        // The stored connection flag is set in advance, yet the first tap is still expected only
        // to connect. The screen opens for a result only on the second tap.
        GameSettings.setGameCenterConnection(menu, true);
        click(R.id.menu_btn_game_achivment);
        assertTrue(ShadowToast.showedToast("Game center  connecting..."));
        assertNull(shadowOf(menu).getNextStartedActivity());
        click(R.id.menu_btn_game_achivment);
        assertEquals(GameSettings.REQUEST_ACHIEVEMENTS, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void soundToggleFlipsMusicAndFocusStartsThePlayer() throws Exception {
        // From the stored musicoff state, one tap stores musicon and shows the on drawable. Window
        // focus is delivered before the player is checked.
        click(R.id.soundOnOff);
        assertEquals("musicon", prefs().getString("bgmusic", null));
        assertEquals(R.drawable.on_button,
                shadowOf(menu.findViewById(R.id.soundOnOff).getBackground()).getCreatedFromResId());
        controller.windowFocusChanged(true);
        assertTrue(player(menu).isAlive());
        click(R.id.soundOnOff);
        assertEquals("musicoff", prefs().getString("bgmusic", null));
        assertEquals(R.drawable.off_butto,
                shadowOf(menu.findViewById(R.id.soundOnOff).getBackground()).getCreatedFromResId());
    }

    @Test
    public void ringingPausesMusicAndIdleResumesIt() throws Exception {
        click(R.id.soundOnOff);
        controller.windowFocusChanged(true);
        TelephonyManager telephony = (TelephonyManager) menu.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing state is expected to set GameSettings.isCallEnable, and an idle state to clear
        // it again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertTrue(GameSettings.isCallEnable);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(GameSettings.isCallEnable);
        // The second call ends while the menu is paused. After resume and focus, the flag must be
        // clear and the player alive again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        controller.pause();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        controller.resume().windowFocusChanged(true);
        assertFalse(GameSettings.isCallEnable);
        assertTrue(player(menu).isAlive());
    }

    @Test
    public void backAsksBeforeQuitting() {
        // Back shows a confirmation dialog instead of finishing. idle() lets any posted work run
        // before isFinishing is checked.
        menu.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to quit the game?", shadowOf(quit).getTitle().toString());
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void interstitialShowsWhenLoadedUnlessAButtonWasTapped() {
        // Tapping a button on this menu keeps its interstitial from showing. A second menu built
        // without taps must show the Ad dialog after a second of looper time.
        click(R.id.menu_btn_difficulty);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(MainMenuScreen.class).setup();
        idle();
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void returningFromGameShowsANewInterstitial() {
        // The first idle lets the startup interstitial show, and reset clears it. After that, a
        // dialog found later can only come from the return-from-game path.
        idle();
        ShadowAlertDialog.reset();
        click(R.id.menu_btn_difficulty);
        // Setting the flag and then pausing and resuming imitates a return through
        // NetScramble.leave(). The flag must be cleared once the menu has handled it.
        GameSettings.isComingBackFromGamePlay = true;
        controller.pause().resume();
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(GameSettings.isComingBackFromGamePlay);
    }

    @Test
    public void clickHitsReachTheLogThroughTheApplication() {
        // The log is cleared first so that a match can only come from this click. The hit must
        // carry both the tracking id and the screen name.
        ShadowLog.clear();
        click(R.id.menu_btn_rate);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            logged |= item.msg.contains("tid=" + menu.getString(R.string.Google_Analytic_ID))
                    && item.msg.contains("screen=Rate Button Click");
        }
        assertTrue(logged);
    }
}
