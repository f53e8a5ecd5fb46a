import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The game: a 7x7 board of honey chambers, each empty, yours or the Enebees'. A bee moves one
 * step to add a bee, or two steps to move there; the Enebee cells next to where it lands turn to
 * its side. Each level opens with its message, and 5/fire starts play.
 */
public class GameField {

    static final int EMPTY = 0;
    /**
     * MINE and ENEBEE are 1 and 2, so 3 - side is always the other side and never EMPTY.
     */
    static final int MINE = 1;
    static final int ENEBEE = 2;
    // Level 5 gives 90 seconds, counted in updates of about 50 ms
    static final int TIME_LIMIT = 1800;

    /**
     * This is static, so each new GameField clears it in its constructor.
     */
    public static boolean gameOver;
    public int level = 1;
    // Cell i stands at column i % 7, row i / 7
    int[] cells = new int[49];
    int score;
    // false while the message shows
    boolean playing;
    int cursor;
    int selected = -1;
    int timeLeft;
    // Set once the score is handed on, so that "play again" starts a new game
    private boolean submitted;
    private final MenuHost host;
    private final Random random = new Random();

    public GameField(MenuHost host) {
        this.host = host;
        MenuHost.gameStarted = true;
        gameOver = false;
    }

    // Yours in two opposite corners and theirs in the other two; from level 2 the Enebees also
    // hold the middles of the top and bottom edges, from level 4 those of all four edges.
    void startLevel() {
        for (int i = 0; i < 49; i++) {
            cells[i] = EMPTY;
        }
        // Cells 0 and 48 are the top-left and bottom-right corners; 6 and 42 are the other two.
        // Cells 3/45 are the top and bottom middles, and 21/27 the left and right ones.
        cells[0] = cells[48] = MINE;
        cells[6] = cells[42] = ENEBEE;
        if (level >= 2) {
            cells[3] = cells[45] = ENEBEE;
        }
        if (level >= 4) {
            cells[21] = cells[27] = ENEBEE;
        }
        cursor = 0;
        selected = -1;
        timeLeft = TIME_LIMIT;
        playing = true;
    }

    public void update() {
        // The first update after the score went on clears gameOver, so this field can be played
        // again.
        if (submitted) {
            submitted = false;
            gameOver = false;
        }
        final int keys = MenuHost.keysPressed;
        // 0x10000 is the right soft key: it goes back to the menu pages and leaves the board as it
        // is.
        if ((keys & 0x10000) != 0) {
            MenuHost.nextState = 0;
            return;
        }
        // 0x4020 is fire or digit 5.
        final boolean fire = (keys & 0x4020) != 0;
        if (!playing) {
            if (fire && gameOver) {
                MenuHost.nextState = 0;
                submitted = true;
                host.pages.submitScore(score);
                score = 0;
            } else if (fire) {
                startLevel();
            }
            return;
        }
        // 0x404 is up or 2, 0x900 down or 8, 0x1010 left or 4, and 0x2040 right or 6. Only the
        // first match acts per update, and fire only when no direction is pressed. The column
        // checks stop left and right from wrapping to another row.
        if ((keys & 0x404) != 0 && cursor >= 7) {
            cursor -= 7;
        } else if ((keys & 0x900) != 0 && cursor < 42) {
            cursor += 7;
        } else if ((keys & 0x1010) != 0 && cursor % 7 > 0) {
            cursor--;
        } else if ((keys & 0x2040) != 0 && cursor % 7 < 6) {
            cursor++;
        } else if (fire) {
            select(cursor);
        }
        // Checking playing again matters, because select may just have ended the level. The count
        // drops before the test, so timeLeft 2 fails on the second update.
        if (playing && level == 5 && --timeLeft <= 0) {
            finish(false);
        }
    }

    // 5/fire on one of your cells selects it; on an empty cell one or two steps from the
    // selected bee it makes your move, which the Enebees answer. Anywhere else it does nothing.
    void select(int cell) {
        // Your own bee always takes the selection, even while another one is selected.
        if (cells[cell] == MINE) {
            selected = cell;
        } else if (selected >= 0 && legal(selected, cell, MINE)) {
            // 100 points per cell gained. For example, a new bee that takes two Enebees scores
            // 300.
            score += 100 * move(selected, cell);
            selected = -1;
            // A side with no move passes
            while (!decided()) {
                if (hasMove(ENEBEE)) {
                    enebeeMove();
                }
                if (hasMove(MINE)) {
                    break;
                }
            }
            if (decided()) {
                // Level 5 needs 35 of the 49 cells. Other levels need more cells than the Enebees,
                // so a tie fails.
                finish(level == 5 ? count(MINE) >= 35 : count(MINE) > count(ENEBEE));
            }
        }
    }

    static int distance(int from, int to) {
        // A diagonal counts as one step. For example, from 0 to 16 (column 2, row 2) is 2.
        return Math.max(Math.abs(from % 7 - to % 7), Math.abs(from / 7 - to / 7));
    }

    // The other side's cells next to the cell
    int captures(int cell, int side) {
        int taken = 0;
        for (int i = 0; i < 49; i++) {
            if (cells[i] == 3 - side && distance(cell, i) == 1) {
                taken++;
            }
        }
        return taken;
    }

    // Moves the bee and returns the cells its side gains: the new bee, if any, and those taken.
    int move(int from, int to) {
        final int side = cells[from];
        int gained = 1;
        // A two-step move empties the start cell, so it adds no bee.
        if (distance(from, to) == 2) {
            cells[from] = EMPTY;
            gained = 0;
        }
        cells[to] = side;
        for (int i = 0; i < 49; i++) {
            if (cells[i] == 3 - side && distance(to, i) == 1) {
                cells[i] = side;
                gained++;
            }
        }
        return gained;
    }

    boolean legal(int from, int to, int side) {
        // Distance 0 cannot pass, since to must be empty while from holds the side.
        return cells[from] == side && cells[to] == EMPTY && distance(from, to) <= 2;
    }

    boolean hasMove(int side) {
        for (int from = 0; from < 49; from++) {
            for (int to = 0; to < 49; to++) {
                if (legal(from, to, side)) {
                    return true;
                }
            }
        }
        return false;
    }

    int count(int side) {
        int n = 0;
        for (int i = 0; i < 49; i++) {
            if (cells[i] == side) {
                n++;
            }
        }
        return n;
    }

    // Levels 1-2 take a random legal move; from level 3 the move that takes most of your cells,
    // a new bee before a moved one.
    void enebeeMove() {
        int best = -1;
        int count = 0;
        int chosen = 0;
        // from * 49 + to packs a move into one int below 2401.
        for (int from = 0; from < 49; from++) {
            for (int to = 0; to < 49; to++) {
                if (!legal(from, to, ENEBEE)) {
                    continue;
                }
                if (level < 3) {
                    // Each legal move is kept with chance 1 in the number seen so far
                    if (random.nextInt(++count) == 0) {
                        chosen = from * 49 + to;
                    }
                } else {
                    // Each capture counts 2 and a one-step move adds 1, so captures decide and a
                    // new bee only breaks ties. Strict > keeps the first such move in scan order.
                    final int value = captures(to, ENEBEE) * 2 + (distance(from, to) == 1 ? 1 : 0);
                    if (value > best) {
                        best = value;
                        chosen = from * 49 + to;
                    }
                }
            }
        }
        // Callers only call this after hasMove(ENEBEE).
        move(chosen / 49, chosen % 49);
    }

    // Level 5 is passed at 35 cells; otherwise play ends when a side has no cells or neither side
    // can move, as on a full board.
    boolean decided() {
        // && binds tighter than ||, so the 35-cell test applies to level 5 alone.
        return level == 5 && count(MINE) >= 35 || count(MINE) == 0 || count(ENEBEE) == 0 || !hasMove(MINE) && !hasMove(ENEBEE);
    }

    // Passing opens the next level's message, or message 7 after level 5; failing shows message 6.
    void finish(boolean passed) {
        playing = false;
        if (!passed) {
            gameOver = true;
        } else if (level == 5) {
            // After the last level gameOver is also set, so the next fire hands on the score.
            level = 6;
            PageController.level = 1;
            gameOver = true;
        } else {
            level++;
            PageController.level = level;
        }
    }

    public void paint(Graphics g) {
        g.drawImage(PageController.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (!playing) {
            PageController.drawMessage(g, gameOver ? (level > 5 ? 7 : 6) : level);
        } else {
            for (int i = 0; i < 49; i++) {
                // Cells are 29 px squares on a 30 px pitch from (15, 40); column 6 ends at x 224.
                final int x = 15 + i % 7 * 30;
                final int y = 40 + i / 7 * 30;
                g.setColor(0xE6C36A);
                g.fillRect(x, y, 29, 29);
                if (cells[i] != EMPTY) {
                    g.setColor(cells[i] == MINE ? 0xFFB000 : 0x7A1F1F);
                    g.fillArc(x + 4, y + 4, 21, 21, 0, 360);
                    g.setColor(0);
                    g.drawArc(x + 4, y + 4, 21, 21, 0, 360);
                }
                if (i == selected) {
                    g.setColor(0x0040FF);
                    g.drawRect(x + 1, y + 1, 26, 26);
                }
                if (i == cursor) {
                    g.setColor(0xFF0000);
                    g.drawRect(x - 1, y - 1, 30, 30);
                    g.drawRect(x, y, 28, 28);
                }
            }
            PageController.textRenderers[1].draw(g, "You " + count(MINE) + "   Enebees " + count(ENEBEE), 120, 15,
                    Graphics.TOP | Graphics.HCENTER, true);
            PageController.textRenderers[1].draw(g, "Score " + score + "   Level " + level
                    + (level == 5 ? "   Time " + (timeLeft + 19) / 20 : ""), 120, 260, Graphics.TOP | Graphics.HCENTER, true);
        }
        PageController.drawRightSoftKey(g, "menu");
    }
}
