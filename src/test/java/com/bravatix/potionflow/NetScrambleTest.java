/*
 * Robolectric tests for the game. Starting it from the menu sizes the board by the stored skill,
 * and solving it by real taps saves a best time and shows the result dialog. The board's tree
 * structure and its rotation arithmetic are also checked directly. Taps go through touch events on
 * the board view, so they use the same hit-testing path as a finger.
 */
package com.bravatix.potionflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import net.jalrania.util.GameSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class NetScrambleTest {

    @Before
    public void reset() {
        // Cleared here so that the later checks show it was leaving the game that set the flag.
        GameSettings.isComingBackFromGamePlay = false;
    }

    private static NetScramble startFromMenu(String skill) {
        // commit() writes synchronously, so the game's onCreate already sees the skill.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainMenuScreen.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(MainMenuScreen.Skill_BUTTON, skill).commit();
        MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
        menu.findViewById(R.id.menu_btn_start).performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        assertEquals(NetScramble.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(NetScramble.class, start).setup().get();
    }

    private static void tap(NetScramble game, int cell) {
        View view = game.findViewById(R.id.game_board);
        int size = game.board.size;
        // Uses the same cell size as BoardView.cellSize and aims at the cell's centre. For
        // example, on a 9 by 9 board in a 900 pixel view, cell 10 is column 1, row 1, and is hit
        // at (150, 150).
        float side = Math.min(view.getWidth(), view.getHeight()) / (float) size;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (cell % size + 0.5f) * side, (cell / size + 0.5f) * side, 0));
    }

    /** Turns every piece back to the way it was generated, through taps on the board. */
    private static void solve(NetScramble game, long millis) {
        // Advancing the looper's fake clock first makes the solve time at least millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int cell = 0; cell < game.board.turns.length; cell++) {
            // Tapping (4 - t) % 4 times brings the turn count back to 0: t = 3 needs one tap and t
            // = 0 needs none.
            for (int n = (4 - game.board.turns[cell]) % 4; n > 0; n--) {
                tap(game, cell);
            }
        }
        assertTrue(game.board.isSolved());
    }

    @Test
    public void startOpensGameAndSolvingSavesTimeForTheSkill() {
        NetScramble game = startFromMenu("Expert");
        // Expert is index 2 of SKILLS, so the size is 5 + 2 * 2 = 9.
        assertEquals(9, game.board.size);
        solve(game, 5000);
        long time = GameSettings.getExpertTime(game);
        // The saved time is the idle span plus whatever the taps took, so it falls in [5000, 6000)
        // and formats as 0:05.
        assertTrue(time >= 5000 && time < 6000);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Time: 0:05\nBest time: 0:05", shadowOf(done).getMessage().toString());
        int turns = game.board.turns[0];
        // tap() returns early once the board is solved, so the turn count must not change.
        tap(game, 0);
        assertEquals(turns, game.board.turns[0]);
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertTrue(GameSettings.isComingBackFromGamePlay);
    }

    @Test
    public void slowerTimeDoesNotReplaceTheBest() {
        // A stored best of 1000 ms beats a solve of at least 3000 ms, so saveTime is skipped.
        GameSettings.setNoviceTime(RuntimeEnvironment.getApplication(), 1000);
        NetScramble game = startFromMenu("Novice");
        assertEquals(5, game.board.size);
        solve(game, 3000);
        assertEquals(1000, GameSettings.getNoviceTime(game));
    }

    @Test
    public void boardIsATreeSpanningEveryCell() {
        // A seeded Random makes the generated board the same on every run.
        NetScramble.Board board = new NetScramble.Board(7, new Random(7));
        assertFalse(board.isSolved());
        int ends = 0;
        for (int cell = 0; cell < board.pieces.length; cell++) {
            assertTrue(board.pieces[cell] > 0);
            for (int side = NetScramble.UP; side <= NetScramble.LEFT; side <<= 1) {
                if ((board.pieces[cell] & side) != 0) {
                    ends++;
                    int next = board.neighbour(cell, side);
                    assertTrue(next >= 0);
                    assertTrue((board.pieces[next] & NetScramble.Board.rotate(NetScramble.Board.rotate(side))) != 0);
                }
            }
            // Turning each cell until its count wraps to 0 undoes the scramble one cell at a time.
            while (board.turns[cell] != 0) {
                board.turn(cell);
            }
        }
        // A tree on 49 cells has 48 edges, and each edge is counted from both ends, giving 96 end
        // bits.
        assertEquals(2 * (49 - 1), ends);
        assertTrue(board.isSolved());
        // source = 49 / 2 = 24, the centre cell of a 7 by 7 board.
        assertEquals(24, board.source);
    }

    @Test
    public void turnMovesEveryEndAQuarterClockwise() {
        assertEquals(NetScramble.RIGHT, NetScramble.Board.rotate(NetScramble.UP));
        // LEFT is 8: 8 << 1 = 16 and 8 >> 3 = 1, and the mask with 15 keeps only 1, which is UP.
        assertEquals(NetScramble.UP, NetScramble.Board.rotate(NetScramble.LEFT));
        assertEquals(NetScramble.RIGHT | NetScramble.DOWN | NetScramble.LEFT,
                NetScramble.Board.rotate(NetScramble.UP | NetScramble.RIGHT | NetScramble.DOWN));
    }

    @Test
    public void backLeavesTheGameForTheMenu() {
        NetScramble game = startFromMenu("Novice");
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertTrue(GameSettings.isComingBackFromGamePlay);
    }
}
