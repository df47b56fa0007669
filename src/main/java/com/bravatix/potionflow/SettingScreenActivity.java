/*
 * Shows the settings screen: a background music on/off toggle, a sound-level dialog and a link to
 * the about screen, with choices kept in the MyPrefsFile preferences. The music player is built or
 * resumed from onCreate, onWindowFocusChanged and the music-on button. onPause closes it and drops
 * the reference, so the next focus gain builds a new one. A phone-state listener, registered in
 * onResume and removed in onPause, pauses music during calls and sets the shared
 * GameSettings.isCallEnable flag. While that flag is set, onCreate, the focus handler and the
 * music buttons leave the player and stored choice alone. Button taps are reported through the
 * application's analytics.
 */
package com.bravatix.potionflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.peculiargames.andmodplug.MODResourcePlayer;

import net.jalrania.util.GameSettings;

public class SettingScreenActivity extends Activity implements View.OnClickListener {

    /**
     * Key for the sound level; its value is the label text of the radio button picked in
     * customDialoge.
     */
    public static final String SOUND_BUTTON = "soundOnOff";
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Key for the music toggle; the code writes "musicon" or "musicoff", and an absent value gets
     * its own branch in onCreate and onWindowFocusChanged.
     */
    public static final String BG_MUSIC_BUTTON = "bgmusic";
    private Button btn_about, btn_setting_sound;
    /**
     * The "on" button is shown while music is off and the "off" button while it is on; each
     * handler swaps their visibility.
     */
    private Button btn_setting_bgMusic_on, btn_settings_bgMusic_off;
    /**
     * Null whenever no player exists, including right after onPause closes it; each use checks for
     * null first.
     */
    private MODResourcePlayer resplayer = null;
    /**
     * Holds one track, and currmod is only ever set to 0, so the player always loads this
     * resource.
     */
    private final int MODlist[] = {R.raw.main_menu_bg_music};
    private SharedPreferences.Editor editor;
    private int currmod;
    private SharedPreferences sharedPreferences;
    /**
     * Created in setPhoneCallReciever and only listening between onResume and onPause.
     */
    PhoneStateListener phoneStateListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_screen);
        // Gives the tracker a context before onStart calls activityStart.
        EasyTracker.getInstance().setContext(SettingScreenActivity.this);


        // Must run before the preference branches below, which change the visibility of the
        // buttons it looks up.
        init();

        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        // During a call onCreate writes no default and changes no button, leaving the layout's
        // initial visibility.
        if (!GameSettings.isCallEnable) {

            // First run: store "musicoff" as the default, so by the time the window gains focus a
            // value is normally present.
            if (sharedPreferences.getString(BG_MUSIC_BUTTON, null) == null) {
                editor.putString(BG_MUSIC_BUTTON, "musicoff");
                editor.commit();

                currmod = 0;
            } else if (sharedPreferences.getString(BG_MUSIC_BUTTON, null).equals("musicoff")) {
                if (resplayer != null)
                    resplayer.PausePlay();
                // Music is stored as off, so offer the on button.
                btn_setting_bgMusic_on.setVisibility(View.VISIBLE);
                btn_settings_bgMusic_off.setVisibility(View.GONE);

            } else {

                if (resplayer != null)
                    resplayer.UnPausePlay();

                else {
                    // Build a fresh player for the single track and start it.
                    currmod = 0;
                    resplayer = new MODResourcePlayer(this);
                    resplayer.LoadMODResource(MODlist[currmod]);
                    resplayer.start();
                }
                btn_setting_bgMusic_on.setVisibility(View.GONE);
                btn_settings_bgMusic_off.setVisibility(View.VISIBLE);

            }
        }
        // Builds the listener here so onResume, which runs after onCreate, has a listener to
        // register.
        setPhoneCallReciever();
    }

    /**
     * Only creates the listener; registering and removing it is left to onResume and onPause.
     */
    public void setPhoneCallReciever() {

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook both pause music and raise the flag, but only when music is
                // stored as on and a player exists; with music off, nothing changes.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (sharedPreferences.getString(BG_MUSIC_BUTTON, null).equals("musicon")) {
                        if (resplayer != null) {
                            resplayer.PausePlay();
                            GameSettings.isCallEnable = true;

                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (sharedPreferences.getString(BG_MUSIC_BUTTON, null).equals("musicon")) {
                        // The flag is cleared even when onPause has closed the player, so the focus
                        // and click handlers act normally again.
                        GameSettings.isCallEnable = false;
                        // Resumes only if a player still exists; otherwise the next focus gain
                        // builds one.
                        if (resplayer != null) {
                            resplayer.UnPausePlay();

                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold

                    if (sharedPreferences.getString(BG_MUSIC_BUTTON, null).equals("musicon")) {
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
     * Looks up the four buttons and routes all their clicks to onClick.
     */
    void init() {
        btn_about = (Button) findViewById(R.id.setting_btn_about);
        btn_about.setOnClickListener(this);

        btn_setting_sound = (Button) findViewById(R.id.setting_btn_sound);
        btn_setting_sound.setOnClickListener(this);

        btn_setting_bgMusic_on = (Button) findViewById(R.id.setting_btn_bg_sound_on);
        btn_setting_bgMusic_on.setOnClickListener(this);

        btn_settings_bgMusic_off = (Button) findViewById(R.id.setting_btn_bg_sound_off);
        btn_settings_bgMusic_off.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The music buttons do nothing while the call flag is set, so a tap during a call changes
        // neither playback nor the stored choice.
        if (v.getId() == R.id.setting_btn_about) {
            sendAnalytics("About Click");
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.setting_btn_sound) {
            customDialoge();
        } else if (v.getId() == R.id.setting_btn_bg_sound_on) {
            // Analytics is sent before the flag check, so it is reported even when the tap is then
            // ignored; the off button reports only inside its check.
            sendAnalytics("Sound On click");
            if (!GameSettings.isCallEnable) {
                // Resume an existing player, or build and start one if onPause has closed it.
                if (resplayer != null)
                    resplayer.UnPausePlay();
                else {
                    currmod = 0;
                    resplayer = new MODResourcePlayer(this);
                    resplayer.LoadMODResource(MODlist[currmod]);
                    resplayer.start();
                }

                btn_settings_bgMusic_off.setVisibility(View.VISIBLE);
                btn_setting_bgMusic_on.setVisibility(View.GONE);

                // Stored after the player and buttons have changed; commit writes synchronously.
                editor.putString(BG_MUSIC_BUTTON, "musicon");
                editor.commit();
            }

        } else if (v.getId() == R.id.setting_btn_bg_sound_off) {
            if (!GameSettings.isCallEnable) {


                sendAnalytics("Sound off click");
                btn_settings_bgMusic_off.setVisibility(View.GONE);
                btn_setting_bgMusic_on.setVisibility(View.VISIBLE);


                editor.putString(BG_MUSIC_BUTTON, "musicoff");
                editor.commit();

                // Only paused here; onPause closes the player when the screen leaves.
                if (resplayer != null)
                    resplayer.PausePlay();
            }
        }
    }

    /**
     * Opens a sound-level dialog with the stored choice pre-checked; picking a level stores it and
     * closes the dialog.
     */
    void customDialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_sound_dialoge);
        dialog.setTitle("Sound...");

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group1);
        final RadioButton no_sound = (RadioButton) dialog.findViewById(R.id.radio_NoSound);
        final RadioButton quiet_sound = (RadioButton) dialog.findViewById(R.id.radio_QuietSounds);
        final RadioButton full_sound = (RadioButton) dialog.findViewById(R.id.radio_fullSounds);
        // The match uses fixed strings while the listener stores each button's label, so a button
        // is pre-checked only when its label equals one of these strings; any other stored value
        // leaves all unchecked.
        if (sharedPreferences != null) {
            String restoredText = sharedPreferences.getString(SOUND_BUTTON, null);
            if (restoredText != null) {
                if (restoredText.equals("No sounds"))
                    no_sound.setChecked(true);
                else if (restoredText.equals("Quiet sounds"))
                    quiet_sound.setChecked(true);
                else if (restoredText.equals("Full sounds"))
                    full_sound.setChecked(true);
            }
        }

        // Attached after the restore above, so those setChecked calls do not trigger a save and
        // dismiss.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_NoSound) {
                    // The editor is set in onCreate, before this dialog can open.
                    SettingScreenActivity.this.editor.putString(SOUND_BUTTON, no_sound.getText().toString());
                    SettingScreenActivity.this.editor.commit();

                    dialog.dismiss();
                } else if (checkedId == R.id.radio_QuietSounds) {
                    SettingScreenActivity.this.editor.putString(SOUND_BUTTON, quiet_sound.getText().toString());
                    SettingScreenActivity.this.editor.commit();
                    dialog.dismiss();
                } else if (checkedId == R.id.radio_fullSounds) {
                    SettingScreenActivity.this.editor.putString(SOUND_BUTTON, full_sound.getText().toString());
                    SettingScreenActivity.this.editor.commit();

                    dialog.dismiss();
                }

            }
        });

        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing and nulling the player stops playback whenever the screen is covered; the focus
        // handler or music-on button rebuilds it later.
        if (resplayer != null) {
            resplayer.StopAndClose();
            resplayer = null;
        }
        // Stops call-state callbacks while paused, matching the registration in onResume.
        TelephonyManager mgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
        }
    }


    @Override

    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so calls are watched only while the screen is in front.
        TelephonyManager mgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * Runs on each focus gain, including when the sound dialog closes, and brings playback back in
     * line with the stored music choice.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {

            // Re-read so the latest stored choice is used.
            sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);


            if (!GameSettings.isCallEnable) {
                // Reached only when nothing is stored, which follows when onCreate ran during a
                // call and skipped its default; music then starts with no choice saved.
                if (sharedPreferences.getString(BG_MUSIC_BUTTON, null) == null) {
                    currmod = 0;
                    resplayer = new MODResourcePlayer(this);
                    resplayer.LoadMODResource(MODlist[currmod]);
                    resplayer.start();
                } else if (sharedPreferences.getString(BG_MUSIC_BUTTON, null).equals("musicoff")) {
                    if (resplayer != null)
                        resplayer.PausePlay();
                } else {
                    // After onPause the player is null, so returning here with music on builds a
                    // new one that starts the track from the beginning.
                    if (resplayer == null) {
                        currmod = 0;
                        resplayer = new MODResourcePlayer(this);
                        resplayer.LoadMODResource(MODlist[currmod]);
                        resplayer.start();
                    } else {
                        resplayer.UnPausePlay();
                    }
                }
            }

        }

    }

    /**
     * The cast needs the application class to be ScrambledApplication; the message becomes the
     * hit's screen name.
     */
    public void sendAnalytics(String message) {
        ((ScrambledApplication) getApplication()).sendAnalytics(message);
    }

}
