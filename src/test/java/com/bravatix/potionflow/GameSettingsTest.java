/*
 * Robolectric test that GameSettings starts from its defaults and reads back what its setters
 * store: the Master best time, the game-centre connection flag and the first-login flag.
 */
package com.bravatix.potionflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.jalrania.util.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    @Test
    public void storedValuesReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh test application has no stored preferences, so the first read gives 0, the value
        // NetScramble treats as no best time yet.
        assertEquals(0, GameSettings.getMasterTime(context));
        GameSettings.setMasterTime(context, 61234);
        assertEquals(61234, GameSettings.getMasterTime(context));
        assertFalse(GameSettings.getGameCenterConnection(context));
        GameSettings.setGameCenterConnection(context, true);
        assertTrue(GameSettings.getGameCenterConnection(context));
        // Both flags are read before they are set, so the test checks the false default as well as
        // the stored true.
        assertFalse(GameSettings.isGameCenterLoginFirstTime(context));
        GameSettings.saveGameCenterLoginFirstTime(true, context);
        assertTrue(GameSettings.isGameCenterLoginFirstTime(context));
    }
}
