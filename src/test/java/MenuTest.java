/*
 * Drives the menu program in the emulator with no window, mostly by pressing keys and waiting for
 * the page number. It reads static fields by reflection to check the pages, the sound player, the
 * score table and what is saved. Each test but one starts on the memory store; the exit test uses
 * the file store so that its record can be read back after a restart.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The menu program, run in the emulator with no window and driven by key presses.
 */
public class MenuTest extends Emulator {

    @After
    public void stopGame() throws Exception {
        stop();
    }

    @Test
    public void startShowsLogoThenIntroThenMenuInBothFonts() throws Exception {
        start("memory");
        // logoImage is set once the first page has loaded, while the page number is still 0.
        await(() -> get("PageController", "logoImage") != null);
        assertEquals(0, page());
        awaitPage(1);
        press(FIRE);
        awaitPage(2);
        Object[] fonts = (Object[]) get("PageController", "textRenderers");
        assertNotNull(get(fonts[0], "strip"));
        assertNotNull(get(fonts[1], "strip"));
        boolean blink = (Boolean) get("PageController", "blinkOn");
        // The blink flag must change on its own while the menu shows.
        await(() -> (Boolean) get("PageController", "blinkOn") != blink);
    }

    @Test
    public void menuSelectionMovesWithArrowsAndDigitsAndStopsAtBothEnds() throws Exception {
        startToMenu("memory");
        // UP on item 0 stays at 0; DOWN and digit 8 each step down one, to 2.
        press(UP);
        assertEquals(0, get("PageController", "menuSelection"));
        press(DOWN);
        press('8');
        assertEquals(2, get("PageController", "menuSelection"));
        // Six more steps from 2 stop at 6, the last item.
        for (int i = 0; i < 6; i++) {
            press(DOWN);
        }
        assertEquals(6, get("PageController", "menuSelection"));
        // Digit 2 steps up to item 5 and digit 5 opens it, which shows page 8.
        press('2');
        press('5');
        awaitPage(8);
    }

    @Test
    public void textPagesShowWrappedTextAndTheAboutListDoesNotScrollWhenItFits() throws Exception {
        startToMenu("memory");
        // Items 1, 2 and 5 open pages 3, 4 and 8 in turn, and each is left with right soft.
        int[] items = {1, 2, 5};
        int[] pages = {3, 4, 8};
        for (int i = 0; i < items.length; i++) {
            open(items[i]);
            awaitPage(pages[i]);
            assertTrue(((Vector<?>) get("PageController", "textLines")).size() > 2);
            // On page 8 the list is shorter than its space, so maxScroll is negative and DOWN
            // leaves the offset at 0.
            if (pages[i] == 8) {
                assertTrue((Integer) get("PageController", "maxScroll") < 0);
                press(DOWN);
                assertEquals(0, get("PageController", "scrollOffset"));
            }
            press(RIGHT_SOFT);
            awaitPage(2);
        }
    }

    @Test
    public void soundPageStepsTheVolumeStopsTheMusicAtZeroAndBringsItBack() throws Exception {
        startToMenu("memory");
        open(3);
        awaitPage(5);
        Object sound = get("PageController", "sound");
        // A fresh store gives the default 50, and the music is already playing.
        assertEquals(50, get(sound, "volume"));
        assertNotNull(get(sound, "player"));
        press(RIGHT);
        assertEquals(60, get(sound, "volume"));
        // Steps are 10: 60 comes down to 0 in six presses, the seventh stays at 0, and there the
        // player is closed.
        for (int i = 0; i < 7; i++) {
            press(LEFT);
        }
        assertEquals(0, get(sound, "volume"));
        assertNull(get(sound, "player"));
        press(RIGHT);
        // The player comes back a frame later, once the volume is above 0 again.
        await(() -> get(sound, "player") != null);
        // From 10, ten presses would reach 110, but the volume stops at 100 and is kept as the
        // setting.
        for (int i = 0; i < 10; i++) {
            press(RIGHT);
        }
        assertEquals(100, get(sound, "volume"));
        assertEquals(100, get(sound, "soundSetting"));
        press(RIGHT_SOFT);
        awaitPage(2);
    }

    @Test
    public void topScoresShowFiveEntries() throws Exception {
        startToMenu("memory");
        open(4);
        awaitPage(6);
        Object table = get("PageController", "scoreBoard");
        // With nothing saved, the table shows five default names.
        assertArrayEquals(new String[] {"Player1", "Player2", "Player3", "Player4", "Player5"}, (String[]) get(table, "names"));
        press(RIGHT_SOFT);
        awaitPage(2);
    }

    @Test
    public void exitSavesTheLevelVolumeAndScoresForTheNextStart() throws Exception {
        startToMenu("file");
        open(3);
        awaitPage(5);
        Object sound = get("PageController", "sound");
        // Either direction changes the volume, whatever an earlier run left in the file store.
        press((Integer) get(sound, "volume") > 0 ? LEFT : RIGHT);
        int volume = (Integer) get(sound, "soundSetting");
        press(RIGHT_SOFT);
        // The new top entry is saved at once; the level is set by hand so that exit has a saved
        // level to write.
        call(get("PageController", "scoreBoard"), "insertScore", 0, 7000, "Top");
        set("PageController", "level", 3);
        open(6);
        awaitPage(9);
        // Right soft on the exit page goes back to the menu without ending; left soft below ends
        // the MIDlet.
        press(RIGHT_SOFT);
        awaitPage(2);
        // The canvas is taken before exit, so running can still be read after the MIDlet has
        // ended.
        Object host = host();
        open(6);
        awaitPage(9);
        press(LEFT_SOFT);
        assertFalse((Boolean) get(host, "running"));
        stop();
        start("file");
        // After the restart the saved level, volume and top name all come back from the file
        // store.
        await(() -> (Integer) get("PageController", "level") == 3);
        assertEquals(volume, get(get("PageController", "sound"), "soundSetting"));
        assertEquals("Top", ((String[]) get(get("PageController", "scoreBoard"), "names"))[0]);
    }

    @Test
    public void startOpensTheFirstLevelAndTheMenuThenReadsResume() throws Exception {
        startToMenu("memory");
        open(0);
        await(() -> (Integer) get("MenuHost", "nextState") == 1);
        Object game = get("MenuHost", "gameField");
        // Start opens level 1 on its message, not yet playing; right soft goes back to the menu,
        // whose first item then reads resume.
        assertEquals(1, get(game, "level"));
        assertFalse((Boolean) get(game, "playing"));
        press(RIGHT_SOFT);
        await(() -> (Integer) get("MenuHost", "nextState") == 0);
        assertEquals("resume", ((String[]) get("PageController", "menuItems"))[0]);
    }

    @Test
    public void nameEntryTypesByMultiTapAndPutsTheScoreIntoTheTable() throws Exception {
        startToMenu("memory");
        Object pages = get(host(), "pages");
        press(DOWN);
        // 1500 does not beat the last entry, so the menu stays, with its selection back at 0; 5900
        // opens name entry on page 11.
        call(pages, "submitScore", 1500);
        assertEquals(2, page());
        assertEquals(0, get("PageController", "menuSelection"));
        call(pages, "submitScore", 5900);
        assertEquals(11, page());
        // Digit 0 gives 0, two taps of 2 give b, and one tap of 3 starts a new letter, d.
        press('0');
        press('2');
        press('2');
        press('3');
        assertEquals("0bd", get("PageController", "nameBuffer").toString());
        press(CLEAR);
        assertEquals("0b", get("PageController", "nameBuffer").toString());
        // The name ends as "w" alone, so star has emptied it, and left soft on the empty name
        // keeps page 11.
        press(STAR);
        press(LEFT_SOFT);
        assertEquals(11, page());
        press('9');
        press(LEFT_SOFT);
        awaitPage(6);
        Object table = get("PageController", "scoreBoard");
        assertArrayEquals(new String[] {"Player1", "w", "Player2", "Player3", "Player4"}, (String[]) get(table, "names"));
        // 5900 takes rank 1, and the last entry, 1500, falls off.
        assertArrayEquals(new int[] {6000, 5900, 5800, 5200, 3100}, (int[]) get(table, "scores"));
        // A second entry is opened and then left with right soft, back to the menu.
        call(pages, "submitScore", 9000);
        press(RIGHT_SOFT);
        awaitPage(2);
    }

    @Test
    public void keysSetTheirBitsAndDigitsOnlyTheirOwn() throws Exception {
        startToMenu("memory");
        Object host = host();
        int[] codes = {'0', '2', '9', UP, DOWN, LEFT, RIGHT, FIRE, LEFT_SOFT, RIGHT_SOFT, CLEAR, STAR};
        // Each digit sets 1 shifted by its value, so '9' gives 0x200; the other keys take bits
        // from 0x400 up.
        int[] bits = {0x1, 0x4, 0x200, 0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x8000, 0x10000, 0x20000, 0x40000};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(bits[i], call(host, "keyBits", codes[i]));
        }
    }

    @Test
    public void rankIsTheFirstScoreBeatenAndInsertPushesTheLastOffAndIsSaved() throws Exception {
        startToMenu("memory");
        Object table = get("PageController", "scoreBoard");
        // The default scores run from 6000 down to 1500; a tie does not beat, so 6000 ranks 1 and
        // 1500 ranks nowhere.
        assertEquals(0, call(table, "findRank", 6001));
        assertEquals(1, call(table, "findRank", 6000));
        assertEquals(4, call(table, "findRank", 1501));
        assertEquals(-1, call(table, "findRank", 1500));
        call(table, "insertScore", 0, 7000, "Top");
        assertArrayEquals(new String[] {"Top", "Player1", "Player2", "Player3", "Player4"}, (String[]) get(table, "names"));
        // A second table on the same store name reads back the record that insertScore saved.
        Object read = type("HighScoreTable").getConstructor(String.class).newInstance("OperationSting");
        call(read, "open");
        assertArrayEquals((String[]) get(table, "names"), (String[]) get(read, "names"));
        assertArrayEquals((int[]) get(table, "scores"), (int[]) get(read, "scores"));
    }

    @Test
    public void scrollStaysBetweenMinusMaxScrollAndZero() throws Exception {
        startToMenu("memory");
        Class<?> pages = type("PageController");
        Vector<String> rows = new Vector<>();
        for (int i = 0; i < 20; i++) {
            rows.addElement("row");
        }
        // Twenty rows in a space of 190 should keep the offset between -170 and 0.
        call(pages, "setScrollList", rows, 190);
        set("MenuHost", "heldKeys", 0x800);
        for (int i = 0; i < 40; i++) {
            call(pages, "scrollByKeys");
        }
        // Forty steps down stop at -170, and forty steps up stop at 0.
        assertEquals(-170, get("PageController", "scrollOffset"));
        set("MenuHost", "heldKeys", 0x400);
        for (int i = 0; i < 40; i++) {
            call(pages, "scrollByKeys");
        }
        assertEquals(0, get("PageController", "scrollOffset"));
    }
}
