/*
 * Tests the board game through reflection into the emulator. The setup starts the MIDlet and walks
 * to the menu. A test then either drives the live game with key presses, which the host's loop
 * takes a frame later, or builds a separate GameField with newGame and calls its methods directly
 * on a board written by setBoard.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The game that the menu's start opens, run in the emulator with no window.
 */
public class GameTest extends Emulator {

    @Before
    public void startGame() throws Exception {
        startToMenu("memory");
    }

    @After
    public void stopGame() throws Exception {
        stop();
    }

    // The board row by row: '.' empty, 'o' yours, 'x' the Enebees'
    static void setBoard(Object game, String rows) throws Exception {
        // The array comes back by reference, so writing into it changes the game's own board.
        int[] cells = (int[]) get(game, "cells");
        rows = rows.replace(" ", "");
        for (int i = 0; i < 49; i++) {
            // indexOf maps '.', 'o' and 'x' to 0, 1 and 2, the EMPTY, MINE and ENEBEE values; once
            // the spaces go, the rows must hold 49 such characters.
            cells[i] = ".ox".indexOf(rows.charAt(i));
        }
    }

    static int count(Object game, int side) throws Exception {
        return (Integer) call(game, "count", side);
    }

    // A board that the menu's loop does not update
    static Object newGame(int level, String rows) throws Exception {
        // The constructor also clears the static gameOver, and this board is not the host's
        // gameField, so the loop never updates it.
        Object game = type("GameField").getConstructor(type("MenuHost")).newInstance(host());
        set(game, "level", level);
        call(game, "startLevel");
        setBoard(game, rows);
        return game;
    }

    @Test
    public void playingTheLastMoveOfLevelFiveWinsAndTheScoreReachesTheNameEntry() throws Exception {
        open(0);
        await(() -> (Integer) get("MenuHost", "nextState") == 1);
        Object game = get("MenuHost", "gameField");
        // This fire closes the level 1 message and starts play with two bees of yours.
        press(FIRE);
        assertTrue((Boolean) get(game, "playing"));
        assertEquals(2, count(game, 1));
        press(DOWN);
        // The cursor goes 0, 7, 14 with DOWN and digit 8, back to 7 with UP, stays there on LEFT
        // in column 0, and reaches 8 with digit 6.
        press('8');
        press(UP);
        press(LEFT);
        press('6');
        assertEquals(8, get(game, "cursor"));
        set(game, "level", 5);
        set(game, "score", 6000);
        setBoard(game, "ooooo.. ooooooo ooooooo ooooooo oooooo. xxxxxxx xxxxxxx");
        // DOWN steps from 8 to 29, then RIGHT walks to 33, the bee beside the empty cell 34.
        while ((Integer) get(game, "cursor") != 33) {
            press((Integer) get(game, "cursor") < 28 ? DOWN : RIGHT);
        }
        press(FIRE);
        press(RIGHT);
        // Digit 5 acts as fire: the new bee at 34 takes 40 and 41, so yours reach the 35 that
        // passes level 5, and the score gains 300.
        press('5');
        assertFalse((Boolean) get(game, "playing"));
        assertEquals(6300, get(game, "score"));
        assertEquals(6, get(game, "level"));
        assertEquals(1, get("PageController", "level"));
        assertTrue((Boolean) get("GameField", "gameOver"));
        // 6300 beats the top entry, so the score reaches name entry at rank 0; the menu's first
        // item then restarts this same game at level 1.
        press(FIRE);
        awaitPage(11);
        assertEquals(0, get("PageController", "highScoreSlot"));
        assertEquals(6300, get("PageController", "pendingScore"));
        press(RIGHT_SOFT);
        awaitPage(2);
        assertEquals("play again", ((String[]) get("PageController", "menuItems"))[0]);
        press(FIRE);
        await(() -> get(game, "level").equals(1) && !(Boolean) get("GameField", "gameOver"));
        assertEquals(0, get(game, "score"));
    }

    @Test
    public void aBeeAddsOneStepAwayMovesTwoStepsAwayAndTakesTheEnebeesNextToIt() throws Exception {
        Object game = newGame(3, "o...... ....... .xx.... ....... ....... ....... .......");
        // 0 to 8 keeps 0 and takes 15 and 16, 1 + 2 = 3 gained; 0 to 14 empties 0 and takes only
        // 15, as 16 is two columns away.
        assertEquals(3, call(game, "move", 0, 8));
        assertEquals(4, count(game, 1));
        assertEquals(0, count(game, 2));
        setBoard(game, "o...... ....... .xx.... ....... ....... ....... .......");
        assertEquals(1, call(game, "move", 0, 14));
        assertEquals(0, ((int[]) get(game, "cells"))[0]);
        assertEquals(2, count(game, 1));
        assertEquals(1, count(game, 2));
    }

    @Test
    public void fireSelectsYourBeeAndDoesNothingElsewhere() throws Exception {
        Object game = newGame(1, "o.....x ....... ....... ....... ....... ....... x.....o");
        // With nothing selected, fire on empty 1 or on Enebee 6 does nothing; with 0 selected, 6
        // is not empty and 3 is three steps off.
        call(game, "select", 1);
        call(game, "select", 6);
        call(game, "select", 0);
        call(game, "select", 6);
        call(game, "select", 3);
        assertEquals(0, get(game, "selected"));
        assertEquals(2, count(game, 1));
        assertEquals(2, count(game, 2));
        assertEquals(0, get(game, "score"));
        // No Enebee move can reach a cell next to your bees, so yours stay at 3 whatever the
        // random answer is.
        call(game, "select", 1);
        assertEquals(-1, get(game, "selected"));
        assertEquals(100, get(game, "score"));
        assertEquals(3, count(game, 1));
    }

    @Test
    public void enebeesTakeTheMoveThatTakesMostFromLevelThreeAndPassWithoutOne() throws Exception {
        Object game = newGame(3, "....... ...x... ....ooo ....o.o ....ooo ....... .......");
        // Jumping from 10 into 26, the hole in a ring of eight of your bees, is worth 8 * 2 = 16
        // and takes all eight.
        call(game, "enebeeMove");
        assertEquals(9, count(game, 2));
        assertEquals(0, count(game, 1));
        game = newGame(3, "o...... ....... ....... ....... ....ooo ....ooo ....oox");
        // Every cell within two steps of 48 is taken, so the Enebee passes and play goes on.
        call(game, "select", 0);
        call(game, "select", 1);
        assertEquals(1, count(game, 2));
        assertTrue((Boolean) get(game, "playing"));
    }

    @Test
    public void aLevelEndsByTheCountsWhenNeitherSideCanMove() throws Exception {
        Object game = newGame(2, "ooooooo ooooooo ooooooo ooooooo xxxxxxx xxxxxxx xxxxx.o");
        // 48 to 47 fills the board and takes four, so 34 against 15 passes; with the sides
        // swapped, 21 against 28 fails and the level stays 2.
        call(game, "select", 48);
        call(game, "select", 47);
        assertFalse((Boolean) get(game, "playing"));
        assertEquals(3, get(game, "level"));
        assertEquals(3, get("PageController", "level"));
        assertFalse((Boolean) get("GameField", "gameOver"));
        game = newGame(2, "xxxxxxx xxxxxxx xxxxxxx xxxxxxx ooooooo ooooooo ooooo.o");
        call(game, "select", 48);
        call(game, "select", 47);
        assertFalse((Boolean) get(game, "playing"));
        assertEquals(2, get(game, "level"));
        assertTrue((Boolean) get("GameField", "gameOver"));
    }

    @Test
    public void levelFiveFailsWhenTheTimeRunsOut() throws Exception {
        Object game = newGame(5, "o.....x ....... ....... ....... ....... ....... x.....o");
        set(game, "timeLeft", 2);
        // With no key pressed, each update only counts down: 2 to 1 plays on, and 1 to 0 fails.
        call(game, "update");
        assertTrue((Boolean) get(game, "playing"));
        call(game, "update");
        assertFalse((Boolean) get(game, "playing"));
        assertTrue((Boolean) get("GameField", "gameOver"));
        assertEquals(5, get(game, "level"));
    }
}
