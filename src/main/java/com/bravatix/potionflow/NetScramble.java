package com.bravatix.potionflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.jalrania.util.GameSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The game. The board is a random spanning tree of pipe pieces around the source in the centre
 * cell, each piece turned at random. A tap turns a piece a quarter turn clockwise; the puzzle is
 * solved when every cell is joined to the source. The board's size follows the skill stored by
 * the menu's Difficulty dialog, and the best time of each skill is kept in GameSettings.
 */
public class NetScramble extends Activity {

    /** The skills as the Difficulty dialog stores them; board sizes are 5, 7, 9, 11 and 13. */
    private static final String[] SKILLS = {"Novice", "Normal", "Expert", "Master", "Insane"};
    static final int UP = 1, RIGHT = 2, DOWN = 4, LEFT = 8;

    Board board;
    private int level;
    private float clickVolume;
    private long startTime;
    private TextView clock;
    private View boardView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            clock.setText(formatTime(SystemClock.elapsedRealtime() - startTime));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences prefs = getSharedPreferences(MainMenuScreen.MY_PREFS_NAME, MODE_PRIVATE);
        level = Math.max(0, Arrays.asList(SKILLS).indexOf(prefs.getString(MainMenuScreen.Skill_BUTTON, SKILLS[0])));
        String sound = prefs.getString(SettingScreenActivity.SOUND_BUTTON, "Full sounds");
        clickVolume = sound.equals("No sounds") ? 0f : sound.equals("Quiet sounds") ? 0.3f : 1f;
        board = new Board(5 + 2 * level, new Random());
        setContentView(R.layout.net_scramble);
        clock = (TextView) findViewById(R.id.game_clock);
        boardView = findViewById(R.id.game_board);
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
    }

    /** Turns the piece in the given cell, unless the puzzle is already solved. */
    void tap(int cell) {
        if (board.isSolved()) {
            return;
        }
        board.turn(cell);
        if (clickVolume > 0) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK, clickVolume);
        }
        boardView.invalidate();
        if (board.isSolved()) {
            solved(SystemClock.elapsedRealtime() - startTime);
        }
    }

    private void solved(long time) {
        handler.removeCallbacks(tick);
        clock.setText(formatTime(time));
        long best = bestTime();
        if (best == 0 || best > time) {
            saveTime(time);
            best = time;
        }
        new AlertDialog.Builder(this)
                .setTitle("Solved!")
                .setMessage("Time: " + formatTime(time) + "\nBest time: " + formatTime(best))
                .setCancelable(false)
                .setPositiveButton("Menu", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leave();
                    }
                })
                .show();
    }

    private long bestTime() {
        switch (level) {
            case 1: return GameSettings.getNormalTime(this);
            case 2: return GameSettings.getExpertTime(this);
            case 3: return GameSettings.getMasterTime(this);
            case 4: return GameSettings.getInsaneTime(this);
            default: return GameSettings.getNoviceTime(this);
        }
    }

    private void saveTime(long time) {
        switch (level) {
            case 1: GameSettings.setNormalTime(this, time); break;
            case 2: GameSettings.setExpertTime(this, time); break;
            case 3: GameSettings.setMasterTime(this, time); break;
            case 4: GameSettings.setInsaneTime(this, time); break;
            default: GameSettings.setNoviceTime(this, time);
        }
    }

    static String formatTime(long millis) {
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }

    /** Back to the menu, which shows its interstitial on the way back from a game. */
    void leave() {
        GameSettings.isComingBackFromGamePlay = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /** The puzzle: pieces as generated, the turns applied to them, and the cells joined to the source. */
    static final class Board {
        final int size;
        final int source;
        /** Each piece's ends as generated, one bit a side: UP, RIGHT, DOWN, LEFT. */
        final int[] pieces;
        /** Quarter turns clockwise applied to each piece, 0 to 3. */
        final int[] turns;
        final boolean[] full;
        private int fullCount;

        Board(int size, Random random) {
            this.size = size;
            int cells = size * size;
            source = cells / 2;
            pieces = new int[cells];
            turns = new int[cells];
            full = new boolean[cells];
            // Grows a random spanning tree from the source, one random frontier edge at a time.
            boolean[] inTree = new boolean[cells];
            inTree[source] = true;
            List<int[]> frontier = new ArrayList<int[]>();
            addEdges(source, frontier);
            while (!frontier.isEmpty()) {
                int[] edge = frontier.remove(random.nextInt(frontier.size()));
                int to = neighbour(edge[0], edge[1]);
                if (!inTree[to]) {
                    inTree[to] = true;
                    pieces[edge[0]] |= edge[1];
                    pieces[to] |= rotate(rotate(edge[1]));
                    addEdges(to, frontier);
                }
            }
            do {
                for (int i = 0; i < cells; i++) {
                    turns[i] = random.nextInt(4);
                }
                flow();
            } while (isSolved());
        }

        private void addEdges(int cell, List<int[]> frontier) {
            for (int side = UP; side <= LEFT; side <<= 1) {
                if (neighbour(cell, side) >= 0) {
                    frontier.add(new int[]{cell, side});
                }
            }
        }

        /** The cell beyond the given side, or -1 past the board's edge. */
        int neighbour(int cell, int side) {
            int col = cell % size, row = cell / size;
            if (side == UP) row--;
            else if (side == RIGHT) col++;
            else if (side == DOWN) row++;
            else col--;
            return col < 0 || row < 0 || col >= size || row >= size ? -1 : row * size + col;
        }

        /** The ends after a quarter turn clockwise: up to right, right to down, down to left, left to up. */
        static int rotate(int ends) {
            return ((ends << 1) | (ends >> 3)) & 15;
        }

        int ends(int cell) {
            int ends = pieces[cell];
            for (int t = 0; t < turns[cell]; t++) {
                ends = rotate(ends);
            }
            return ends;
        }

        void turn(int cell) {
            turns[cell] = (turns[cell] + 1) % 4;
            flow();
        }

        /** Marks full the cells joined to the source through ends that meet from both sides. */
        private void flow() {
            Arrays.fill(full, false);
            int[] queue = new int[full.length];
            int head = 0;
            fullCount = 0;
            queue[fullCount++] = source;
            full[source] = true;
            while (head < fullCount) {
                int cell = queue[head++];
                int ends = ends(cell);
                for (int side = UP; side <= LEFT; side <<= 1) {
                    int next = neighbour(cell, side);
                    if ((ends & side) != 0 && next >= 0 && !full[next]
                            && (ends(next) & rotate(rotate(side))) != 0) {
                        full[next] = true;
                        queue[fullCount++] = next;
                    }
                }
            }
        }

        boolean isSolved() {
            return fullCount == full.length;
        }
    }

    /** Draws the board with Canvas and turns the piece under a tap. */
    public static class BoardView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public BoardView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private float cellSize(Board board) {
            return Math.min(getWidth(), getHeight()) / (float) board.size;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Board board = ((NetScramble) getContext()).board;
            float cell = cellSize(board);
            canvas.drawColor(Color.BLACK);
            for (int i = 0; i < board.full.length; i++) {
                float left = i % board.size * cell, top = i / board.size * cell;
                float cx = left + cell / 2, cy = top + cell / 2;
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, paint);
                paint.setColor(board.full[i] ? Color.CYAN : Color.LTGRAY);
                paint.setStrokeWidth(cell / 5);
                int ends = board.ends(i);
                if ((ends & UP) != 0) canvas.drawLine(cx, cy, cx, top, paint);
                if ((ends & RIGHT) != 0) canvas.drawLine(cx, cy, left + cell, cy, paint);
                if ((ends & DOWN) != 0) canvas.drawLine(cx, cy, cx, top + cell, paint);
                if ((ends & LEFT) != 0) canvas.drawLine(cx, cy, left, cy, paint);
                if (i == board.source) {
                    paint.setColor(Color.YELLOW);
                    canvas.drawCircle(cx, cy, cell / 3, paint);
                } else {
                    canvas.drawCircle(cx, cy, cell / 8, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                NetScramble game = (NetScramble) getContext();
                float cell = cellSize(game.board);
                int col = (int) (event.getX() / cell), row = (int) (event.getY() / cell);
                if (col < game.board.size && row < game.board.size) {
                    game.tap(row * game.board.size + col);
                }
            }
            return true;
        }
    }
}
