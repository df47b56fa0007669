/*
 * Robolectric tests for the settings screen. The About button opens AboutActivity with the name
 * and version text. The sound dialog stores its choice and checks it again when reopened. The
 * music buttons swap places, store musicon or musicoff, and drive the player, including across a
 * phone call.
 */
package com.bravatix.potionflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import net.jalrania.util.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenActivityTest {
    private ActivityController<SettingScreenActivity> controller;
    private SettingScreenActivity settings;

    @Before
    public void openSettings() {
        GameSettings.isCallEnable = false;
        // Each test starts from musicoff, written before the activity is created, so the on button
        // has to be the visible one at first.
        prefs().edit().putString(SettingScreenActivity.BG_MUSIC_BUTTON, "musicoff").commit();
        controller = Robolectric.buildActivity(SettingScreenActivity.class).setup();
        settings = controller.get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(SettingScreenActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private View button(int id) {
        return settings.findViewById(id);
    }

    @Test
    public void aboutOpensAboutScreenWithNameAndVersion() {
        button(R.id.setting_btn_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The expected text is the app_name string followed by the build's versionName. A failed
        // package lookup would give "Version ?" instead.
        assertEquals("Potion Flow\nVersion 1.0", ((TextView) screen.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void soundDialogStoresLevelAndChecksItWhenReopened() {
        button(R.id.setting_btn_sound).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_QuietSounds).performClick();
        // The stored label is the one NetScramble maps to a click volume of 0.3.
        assertEquals("Quiet sounds", prefs().getString(SettingScreenActivity.SOUND_BUTTON, null));
        button(R.id.setting_btn_sound).performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_QuietSounds)).isChecked());
    }

    @Test
    public void musicToggleStartsPlayerAndSwapsButtonsAlsoAfterACall() throws Exception {
        assertEquals(View.VISIBLE, button(R.id.setting_btn_bg_sound_on).getVisibility());
        assertEquals(View.GONE, button(R.id.setting_btn_bg_sound_off).getVisibility());
        button(R.id.setting_btn_bg_sound_on).performClick();
        assertEquals("musicon", prefs().getString(SettingScreenActivity.BG_MUSIC_BUTTON, null));
        // player() comes from MainMenuScreenTest and reads a private resplayer field, so this
        // screen must declare that field itself.
        assertTrue(MainMenuScreenTest.player(settings).isAlive());
        assertEquals(View.GONE, button(R.id.setting_btn_bg_sound_on).getVisibility());
        assertEquals(View.VISIBLE, button(R.id.setting_btn_bg_sound_off).getVisibility());
        TelephonyManager telephony = (TelephonyManager) settings.getSystemService(Context.TELEPHONY_SERVICE);
        // The call rings before the pause and ends while the screen is paused. The music must be
        // running again once the screen resumes and regains focus.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        controller.pause();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        controller.resume().windowFocusChanged(true);
        assertTrue(MainMenuScreenTest.player(settings).isAlive());
        // Turning music off stores musicoff and swaps the buttons back to their starting
        // visibility.
        button(R.id.setting_btn_bg_sound_off).performClick();
        assertEquals("musicoff", prefs().getString(SettingScreenActivity.BG_MUSIC_BUTTON, null));
        assertEquals(View.VISIBLE, button(R.id.setting_btn_bg_sound_on).getVisibility());
        assertEquals(View.GONE, button(R.id.setting_btn_bg_sound_off).getVisibility());
    }
}
