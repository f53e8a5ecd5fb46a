/*
 * Runs the game's front-end pages: the splash logo, the intro screen, the main menu, the
 * instruction, control and about texts, sound settings, the score table, the exit prompt and
 * high-score name entry. initPage(n) sets currentPage and loads what that page needs: images,
 * bitmap fonts, wrapped text lines, the sound player or the score table. update() reads
 * MenuHost.keysPressed each tick to change page or edit state, and paint(g) draws the current page
 * from the same static fields. Page 1 must run before the others, because it creates the sound
 * player, the renderer array and the score table. Page 2 then fills renderers 0 and 1, which every
 * later page draws with.
 */
import com.motionstudio.AnimationLoader;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All fields are static, so the static helpers read the same state as the instance methods, and a
 * new instance shares whatever an earlier one left behind.
 */
public final class PageController {

    /**
     * plainFont is the font wrapText measures lines with; boldFont places the cursor after the
     * typed name on the name-entry page.
     */
    public static final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    // Multi-tap character groups for keys 0-9
    public static final char[] digitKeys = {'0'};
    public static final char[] symbolKeys = {'1', '.', '-'};
    /**
     * In each group the last entry is the key's own digit; charIndex indexes into the group and
     * wraps back to 0 after that last entry.
     */
    public static final char[] keyAbc = {'a', 'b', 'c', '2'};
    public static final char[] keyDef = {'d', 'e', 'f', '3'};
    public static final char[] keyGhi = {'g', 'h', 'i', '4'};
    public static final char[] keyJkl = {'j', 'k', 'l', '5'};
    public static final char[] keyMno = {'m', 'n', 'o', '6'};
    public static final char[] keyPqrs = {'p', 'q', 'r', 's', '7'};
    public static final char[] keyTuv = {'t', 'u', 'v', '8'};
    public static final char[] keyWxyz = {'w', 'x', 'y', 'z', '9'};

    /**
     * Page numbers used by paint and update: 0 splash, 1 intro, 2 menu, 3 instructions, 4
     * controls, 5 sound, 6 top scores, 8 about, 9 exit prompt, 11 name entry; initPage(10) starts
     * the game and leaves currentPage at 2.
     */
    protected static int currentPage;
    /**
     * Taken from scoreBoard.savedLevel on page 1 (0 there becomes 1), handed to a new GameField
     * and written back to scoreBoard when the player exits.
     */
    protected static int level;
    /**
     * Indices line up with menuSelection and the page switch in update; drawMenu may overwrite
     * entry 0 in this shared array, and the new label stays for later frames.
     */
    private static String[] menuItems = {"start", "instructions", "controls", "sounds", "top score", "about", "exit"};
    /**
     * Kept in the range 0 to menuItems.length - 1 by clamping in update, with no wrap-around.
     */
    public static int menuSelection;
    /**
     * Set by submitScore and inserted into the score table at highScoreSlot when the player
     * confirms a name.
     */
    protected static int pendingScore;
    public static int highScoreSlot;
    protected static String[] songFiles;
    protected static String[] mimeTypes;
    protected static String playerName;
    /**
     * Holds the name being typed on page 11, at most 8 characters; it is emptied on confirm or by
     * the clear key, but cancelling leaves it as it was.
     */
    private static StringBuffer nameBuffer;
    /**
     * Rows for drawScrollList. setScrollList stores the caller's Vector here by reference, so on
     * the about page it is the same object as textLines.
     */
    static Vector listItems;
    /**
     * Each text page replaces this with a fresh Vector from wrapText after emptying the old one.
     * If the old one is also listItems, that empties the scroll list too.
     */
    static Vector textLines;
    /**
     * Host shared by all instances, used to build the GameField and to exit.
     */
    private static MenuHost game;
    /**
     * On the splash page it counts updates toward the switch to the intro. On the intro page it
     * cycles from 0 to 10 to blink the start prompt.
     */
    public static int frameCounter;
    /**
     * Number of name-entry paints during which pressing the same key again changes the last letter
     * instead of adding one; every key press resets it to 20.
     */
    public static int letterTimer = 20;
    /**
     * Digit (0 to 9) of the key group that last added a character; the next press compares against
     * it to decide between cycling and appending.
     */
    public static int lastKeyGroup;
    /**
     * pageLength and listY are written by drawPagedList; after a call listY is the y just below
     * the last line drawn.
     */
    public static int charIndex = 0;
    public static int pageLength;
    public static int listY;
    /**
     * Scroll-list geometry: contentHeight is 18 px per row, and scrollOffset runs from -maxScroll
     * up to 0; e.g. 14 rows in a 190 px view give 252 - 190 = 62, so the offset ranges from -62 to
     * 0.
     */
    public static int viewHeight;
    public static int contentHeight;
    public static int scrollOffset;
    public static int maxScroll;
    /**
     * Page index into textLines for drawPagedList on pages 3 and 4 and in drawMessage.
     */
    static int listPage;
    /**
     * Images are loaded by the page that first needs them; entering the menu drops the intro
     * images and page 1 drops the logo.
     */
    public static Image logoImage;
    public static Image introImage;
    public static Image pressStartImage;
    public static Image scrollUpImage;
    public static Image scrollDownImage;
    public static Image backgroundImage;
    public static Image selectorImage;
    public static Image selectorAltImage;
    /**
     * Picks which of the two selector images drawMenu shows; blinkCounter times the flips in
     * update.
     */
    public static boolean blinkOn;
    public static int blinkCounter;
    /**
     * Created and opened on page 1; besides names and scores it carries the saved sound setting
     * and level between sessions.
     */
    protected static HighScoreTable scoreBoard;
    /**
     * Three slots: index 0 holds the menu font and index 1 the glyph-strip font, both filled on
     * page 2; this class fills no other slot.
     */
    protected static FontRenderer[] textRenderers;
    protected static SoundPlayer sound;
    /**
     * Path of the song playMusic last started, so a repeated request for the same song is skipped.
     */
    static String currentMusic;

    static {
        // Default name and score placeholders; not used
        String[] emptyNames = {"empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty"};
        String[] dashNames = {"--", "--", "--", "--", "--", "--", "--", "--", "--", "--"};
        // songFiles and mimeTypes are parallel arrays handed together to the SoundPlayer created
        // on page 1.
        songFiles = new String[]{"/Intro.mid"};
        mimeTypes = new String[]{"audio/midi"};
        listItems = new Vector();
        textLines = new Vector();
        // Created at class load, so the name buffer and line vectors exist before any page or
        // helper touches them.
        nameBuffer = new StringBuffer();
        // Starts empty, so the first playMusic call with a song path differs from it and starts
        // playback.
        currentMusic = "";
    }

    /**
     * Stores the host for all instances, opens the splash page and starts with the menu selector
     * in its first blink state.
     */
    public PageController(MenuHost host) {
        game = host;
        initPage(0);
        blinkOn = true;
        blinkCounter = 0;
    }
    
    /**
     * Switches to a page and prepares it; any load error is only printed, so the page still
     * becomes current with whatever did load.
     */
    public final void initPage(int page) {
        switch (page) {
            // Splash page: loads the logo image and builds an animation for it from the matching
            // data file.
            case 0:
                currentPage = 0;
                {
                    try {
                        logoImage = Image.createImage("/logo.png");
                        new AnimationLoader("/logo.anu", logoImage, false);
                    } catch (Exception e) {
                        System.out.println("Exception during creating loading img " + e);
                    }

                }
                break;
            // Intro page: must run before the menu, because it builds the sound player, the
            // renderer array and the score table that later pages use.
            case 1:
                currentPage = 1;
                frameCounter = 0;
                {
                    // The logo is not drawn again after the splash, so its reference is released.
                    logoImage = null;
                    try {
                        introImage = Image.createImage("/intro.png");
                        pressStartImage = Image.createImage("/pressjoystick_60.png");

                    } catch (Exception e) {
                        System.out.println("Exception during creating imgs for INTRO_PAGE" + e);
                    }
                    sound = new SoundPlayer(songFiles, mimeTypes);
                    // A new array replaces any earlier one, so every renderer is rebuilt the next
                    // time page 2 loads.
                    textRenderers = new FontRenderer[3];
                    scoreBoard = new HighScoreTable("OperationSting");
                    scoreBoard.open();

                    // The score table receives five fixed scores while it holds none yet.
                    if (scoreBoard.names[0].length() == 0) {
                        scoreBoard.insertScore(0, 6000, "Player1");
                        scoreBoard.insertScore(1, 5800, "Player2");
                        scoreBoard.insertScore(2, 5200, "Player3");
                        scoreBoard.insertScore(3, 3100, "Player4");
                        scoreBoard.insertScore(4, 1500, "Player5");
                    }
                    // The sound setting saved in the score table is copied into the player before
                    // any music starts.
                    sound.soundSetting = scoreBoard.soundSetting;
                    // A savedLevel of 0 means no level was stored, so play starts at level 1.
                    if (scoreBoard.savedLevel == 0) {
                        level = 1;
                    } else {
                        level = scoreBoard.savedLevel;
                    }
                }
                break;
            case 2:
                // Menu page: the assets load only while backgroundImage is null, so coming back to
                // the menu from a sub-page reloads nothing.
                currentPage = 2;
                if (backgroundImage == null) {
                    try {

                        // The intro images are no longer drawn once the menu is up, so both
                        // references are released.
                        if (introImage != null) {
                            introImage = null;
                        }
                        if (pressStartImage != null) {
                            pressStartImage = null;
                        }
                        backgroundImage = Image.createImage("/bg.png");
                        selectorImage = Image.createImage("/menu_scroll.png");
                        selectorAltImage = Image.createImage("/menu_scrol.png");
                        scrollUpImage = Image.createImage("/au.png");
                        scrollDownImage = Image.createImage("/ad.png");

                        // Each glyph row holds x, y, width and height in the font strip
                        final short[][] glyphs = readShortGrid("/font_strip.cpl");
                        // One glyph row per character, so every per-glyph array below is sized to
                        // the row count of the file.
                        final int length = glyphs.length;
                        final byte[] stripChars = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 
                                97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 
                                48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 44, 46, 63, 33, 64, 39, 45, 95, 40, 41, 58, 59, 47, 37, 42, 35, 43, 60, 61, 62, 34, 36, 38};
                        final byte[] glyphWidths = new byte[length];
                        final byte[] glyphHeights = new byte[length];
                        final int[] glyphX = new int[length];
                        final int[] glyphY = new int[length];
                        // Each row is split into four parallel arrays; width and height are cast
                        // to byte, so they must lie within -128 to 127 to keep their values.
                        for (int n2 = 0; n2 < length; ++n2) {
                            glyphX[n2] = glyphs[n2][0];
                            glyphY[n2] = glyphs[n2][1];
                            glyphWidths[n2] = (byte) glyphs[n2][2];
                            glyphHeights[n2] = (byte) glyphs[n2][3];
                        }
                        // Fills slot 1 from the strip image; the byte codes in stripChars pair
                        // with the glyph rows by index, and an existing renderer in the slot is
                        // kept.
                        createTextRenderer(1, "/font_strip.png", (byte) 12, (byte) 5, stripChars, glyphWidths, glyphHeights, glyphX, glyphY, (byte) 62, (byte) 1, 240, 
                                    320);

                        final byte[] menuChars = {97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 
                                48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 63};
                        // The menu font is read the same way and fills slot 0, which the menu,
                        // page titles and soft-key labels draw with.
                        final short[][] menuGlyphs = readShortGrid("/menufont.cpl");
                        final int length2 = menuGlyphs.length;
                        final int[] menuGlyphX = new int[length2];
                        final int[] menuGlyphY = new int[length2];
                        final byte[] menuGlyphHeights = new byte[length2];
                        final byte[] menuGlyphWidths = new byte[length2];
                        for (int n3 = 0; n3 < length2; ++n3) {
                            menuGlyphX[n3] = menuGlyphs[n3][0];
                            menuGlyphY[n3] = menuGlyphs[n3][1];
                            menuGlyphWidths[n3] = (byte) menuGlyphs[n3][2];
                            menuGlyphHeights[n3] = (byte) menuGlyphs[n3][3];
                        }
                        createTextRenderer(0, "/menu-font.png", (byte) 17, (byte) 5, menuChars, menuGlyphWidths, menuGlyphHeights, menuGlyphX, menuGlyphY, (byte) 36, (byte) 0, 240, 320);
                    } catch (Exception e) {
                        System.out.println("Exception during creating imgs for MENU_PAGE " + e);
                    }

                }
                break;
            // Instructions page: the text is wrapped to 225 px and shown a page at a time by
            // drawPagedList.
            case 3:
                currentPage = 3;
                // Emptying the old Vector before replacing it also empties listItems when the two
                // are the same object.
                textLines.removeAllElements();
                textLines = wrapText("Enebees, the enemy bees have attacked your beehive and are invading it exponentially. "
                        + "Stop them from taking over your hive sweet hive."
                        + "Try to outnumber the honey chambers of the opponent bees to rule the beehive. "
                        + "Moving to the space next to the opponent honey chamber will transform them to yours.", 225);
                break;
            // Controls page: each '^' in the text starts a new line, so every control gets a line
            // of its own.
            case 4:
                currentPage = 4;
                textLines.removeAllElements();
                textLines = wrapText("Press 5 / fire to select & to move  bee. "
                        + "^Press left /  4 to move left. "
                        + "^Press right / 6 to move right. "
                        + "^Press up / 2 to move up. "
                        + "^Press down / 8 to move down.", 190);
                System.out.println("how2play executed in initPage");
                break;
            case 5:
                currentPage = 5;
                break;
            // About page: the wrapped lines also feed the scroll list, with a 190 px viewport and
            // the scroll offset back at 0.
            case 8:
                currentPage = 8;
                System.out.println("About page executed in initPage");
                textLines.removeAllElements();
                // The text opens with '^', so the first wrapped line is empty, and each '^^'
                // leaves a blank line.
                textLines = wrapText("^BEAT THE BEE ^^© 2008 ^SAMPLE STUDIO ^^ALL RIGHTS RESERVED. ^^WWW.STUDIO.EXAMPLE", 160);
                setScrollList(textLines, 190);
                break;
            case 9:
                currentPage = 9;
                textLines.removeAllElements();
                textLines = wrapText("do you really want ^to exit ?", 130);
                break;
            // Start or resume: initPage(2) runs first, so currentPage becomes the menu and its
            // assets are loaded before control goes to the game.
            case 10:
                initPage(2);
                // A GameField is built only before the first game; later, a level above 5 is set
                // back to 1.
                if (!MenuHost.gameStarted) {
                    try {
                        MenuHost.gameField = new GameField(game);
                        MenuHost.gameField.level = level;
                    } catch (Exception e) {
                        System.out.println("error in creation game object menu class" + e);
                    }
                } else if (MenuHost.gameField.level > 5) {
                    MenuHost.gameField.level = 1;
                }
                // Music stops, and nextState 1 tells the host to switch from the menu to the game.
                sound.stop();
                MenuHost.nextState = 1;
                break;
            case 6:
                currentPage = 6;
                break;
            // Name entry: the multi-tap timer is reset so the first key press appends a new
            // letter.
            case 11:
                currentPage = 11;
                letterTimer = 20;
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics g) {

        // Every page except the splash requests the intro music on each paint; playMusic starts it
        // only when a different song was last started, and resetSound runs on every such paint.
        if (currentPage != 0) {
            playMusic("/Intro.mid", "audio/midi");
            resetSound(0);
        }

        // All coordinates below assume a fixed 240 by 320 screen.
        final int screenWidth = 240;
        final int screenHeight = 320;
        switch (currentPage) {
            // Splash: white background with the logo drawn at y 138.
            case 0:
                g.setColor(16777215);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.drawImage(logoImage, 0, 138, Graphics.TOP | Graphics.LEFT);
                DirectUtils.getDirectGraphics(g);


                break;
            // Intro: frameCounter cycles from 0 to 10, so the prompt is hidden on frames 0, 5 and
            // 10, which makes it blink.
            case 1:
                g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (frameCounter % 5 != 0) {
                    g.drawImage(pressStartImage, 120, 302, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 2:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawMenu(g, menuItems);
                break;
            // Instructions: shows page listPage of textLines, 15 lines per page at 20 px spacing
            // from y 70.
            case 3:

                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                textRenderers[0].draw(g, "instructions", 120, 15, Graphics.TOP | Graphics.HCENTER, true);
                g.setColor(255, 0, 0);
                drawRightSoftKey(g, "back");
                drawPagedList(g, textLines, 15, 20, 120, 70, listPage);

                break;
            case 4:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                textRenderers[0].draw(g, "controls", 120, 15, Graphics.TOP | Graphics.HCENTER, true);
                drawPagedList(g, textLines, 10, 19, 120, 70, listPage);
                g.setColor(255, 0, 0);
                drawRightSoftKey(g, "back");
                break;
            case 5:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                // Volume bars, one per 10%
                for (int i = 1; i <= 10; i++) {

                    if (i <= sound.volume / 10) {
                        g.setColor(255, 0, 0);
                        g.fillRect(40 + i * 12, 140 - (i * 5), 10, (i * 5));
                    }
                    g.setColor(0, 0, 0);
                    g.drawRect(40 + i * 12, 140 - (i * 5), 10, (i * 5));

                }
                g.setFont(boldFont);
                g.setColor(0, 0, 0);
                textRenderers[1].draw(g, "Volume (" + sound.volume + "%)", 115, 150, Graphics.TOP | Graphics.HCENTER, true);
                g.setColor(0, 0, 0);
                // The outline marks which control soundMode selects: 0 frames the volume bars, 1
                // the lower box.
                if (MenuHost.soundMode == 0) {
                    g.drawRect(30, 78, 156, 90);
                } else if (MenuHost.soundMode == 1) {
                    g.drawRect(30, 200, 156, 30);
                }

                textRenderers[0].draw(g, "sound settings", 120, 15, Graphics.TOP | Graphics.HCENTER, true);
                drawRightSoftKey(g, "back");

                break;
            case 8:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                textRenderers[0].draw(g, "about", 120, 15, Graphics.TOP | Graphics.HCENTER, true);
                drawRightSoftKey(g, "back");
                drawScrollList(g, 70);
                break;
            case 6:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                textRenderers[0].draw(g, "top scores", 120, 15, Graphics.TOP | Graphics.HCENTER, true);
                drawRightSoftKey(g, "back");
                drawTopScores(g);
                break;
            case 9:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < textLines.size(); i++) {
                    textRenderers[0].draw(g, (String) textLines.elementAt(i), 120, 106 + (24 * i), Graphics.TOP | Graphics.HCENTER, true);
                }
                drawLeftSoftKey(g, "yes");
                drawRightSoftKey(g, "no");
                break;
            // Name entry: the timer counts down once per paint and stops at 0; it is frozen once
            // the name holds 8 characters.
            case 11:

                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                if (nameBuffer.length() < 8 && letterTimer > 0) {
                    --letterTimer;
                }
                g.setColor(0, 0, 0);
                g.setColor(0, 0, 0);
                g.setFont(boldFont);
                textRenderers[1].draw(g, "YOU HAVE A NEW", 120, 20, Graphics.TOP | Graphics.HCENTER, true);
                textRenderers[1].draw(g, "HIGH SCORE", 120, 38, Graphics.TOP | Graphics.HCENTER, true);
                textRenderers[1].draw(g, "ENTER YOUR NAME", 120, 80, Graphics.TOP | Graphics.HCENTER, true);

                g.drawString(nameBuffer.toString(), 85, 125, Graphics.TOP | Graphics.LEFT);
                // The cursor bar is drawn 2 px past the bold-font width of the typed name, so it
                // follows the text as it grows.
                g.drawString("|", 85 + boldFont.stringWidth(nameBuffer.toString()) + 2, 125, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(255, 0, 0);
                g.drawRect(63, 120, 120, 28);
                textRenderers[1].draw(g, "Press * to clear", 120, 160, Graphics.TOP | Graphics.HCENTER, true);
                drawLeftSoftKey(g, "ok");
                drawRightSoftKey(g, "cancel");

                break;
            default:
                break;
        }
    }   

    public final void update() {
        switch (currentPage) {
            // Splash advances to the intro once the counter passes 50, on the 51st update after
            // start.
            case 0:
                frameCounter++;
                if(frameCounter > 50)  {                    
                     initPage(1);
                    
                }              
                
                break;
            case 1:
                // The intro accepts any key in mask 0x4020, the same mask the menu uses to
                // confirm.
                if ((MenuHost.keysPressed & 0x4020) != 0x0) {
                    initPage(2);
                }
                ++frameCounter;
                if (frameCounter > 10) {
                    frameCounter = 0;
                }

                break;
            // Sound page: mask 0x2000 raises the volume by 10 up to 100 in mode 0, and mask 0x1000
            // lowers it to 0, where playback stops; mask 0x10000 returns to the menu.
            case 5:
                if ((MenuHost.keysPressed & 0x2000) != 0x0) {

                    if (MenuHost.soundMode == 0 && sound.volume < 100) {
                        sound.volume += 10;
                    }
                    sound.applyVolume();
                }

                if ((MenuHost.keysPressed & 0x1000) != 0x0) {
                    if (MenuHost.soundMode == 0) {
                        if (sound.volume > 0) {
                            sound.volume -= 10;
                        }
                        if (sound.volume <= 0) {
                            sound.stop();
                            sound.applyVolume();
                        }
                        sound.applyVolume();
                    }
                }

                if ((MenuHost.keysPressed & 65536) != 0x0) {
                    initPage(2);
                }
                break;
            case 2:
                // Mask 1028 (0x404) moves the selection up and 2304 (0x900) moves it down; up is
                // checked first, so pressing both moves up only.
                if ((MenuHost.keysPressed & 1028) != 0x0) {
                    menuSelection--;
                    if (menuSelection < 0) {
                        menuSelection = 0;
                    }
                } else if ((MenuHost.keysPressed & 2304) != 0x0) {
                    menuSelection++;
                    if (menuSelection > menuItems.length - 1) {
                        menuSelection = menuItems.length - 1;
                    }
                }
                if ((MenuHost.keysPressed & 0x4020) != 0x0) {
                    // Menu index to page: 0 start (10), 1 instructions (3), 2 controls (4), 3
                    // sounds (5), 4 top score (6), 5 about (8), 6 exit (9).
                    switch (menuSelection) {
                        case 0:
                            initPage(10);
                            break;
                        case 1:
                            initPage(3);
                            break;
                        case 2:
                            initPage(4);
                            break;
                        case 3:
                            initPage(5);
                            break;
                        case 4:
                            initPage(6);
                            break;
                        case 5:
                            initPage(8);
                            break;
                        case 6:
                            initPage(9);
                            break;
                        default:
                            break;
                    }
                }

                // From a counter of 0, the first flip comes on the third update and the next ones
                // every second update, because the reset to 0 is followed at once by the increment
                // to 1.
                if (blinkCounter > 1) {
                    if (!blinkOn) {
                        blinkOn = true;
                    } else if (blinkOn) {
                        blinkOn = false;
                    }
                    blinkCounter = 0;
                }
                blinkCounter++;
                break;
            // Pages 3, 4, 6 and 8 return to the menu on mask 0x10000; pages 3 and 8 also scroll
            // while keys are held.
            case 3:
                if ((MenuHost.keysPressed & 0x10000) != 0x0) {
                    initPage(2);
                }
                scrollByKeys();
                break;
            case 4:
                if ((MenuHost.keysPressed & 0x10000) != 0x0) {
                    initPage(2);
                }
                break;
            case 6:
                if ((MenuHost.keysPressed & 0x10000) != 0x0) {
                    initPage(2);
                }
                break;
            case 8:
                if ((MenuHost.keysPressed & 0x10000) != 0x0) {
                    initPage(2);
                }
                scrollByKeys();
                break;
            case 9:
                if ((MenuHost.keysPressed & 0x10000) != 0x0) {
                    initPage(2);
                }
                // Confirming exit writes the level (when it is not 0) and the player's sound
                // setting back to the score table before the host exits.
                if ((MenuHost.keysPressed & 0x8000) != 0x0) {
                    if (level != 0) {
                        scoreBoard.savedLevel = level;
                    }
                    sound.stop();
                    scoreBoard.soundSetting = sound.soundSetting;
                    game.exitGame();
                }
                break;
            case 11:
                // Confirming needs at least one character; the name moves to playerName, the
                // buffer empties, the score goes into the chosen slot and the top-score page
                // opens.
                if ((MenuHost.keysPressed & 0x8000) != 0x0 && nameBuffer.length() > 0) {
                    if (nameBuffer.length() > 0) {
                        playerName = nameBuffer.toString();
                        nameBuffer.setLength(0);
                    }
                    scoreBoard.insertScore(highScoreSlot, pendingScore, playerName);
                    initPage(6);
                }
                // Cancel goes back to the menu without inserting the score.
                if ((MenuHost.keysPressed & 0x10000) != 0x0) {
                    initPage(2);
                }
                // Mask 0x20000 deletes the last character, and mask 0x40000 clears the whole name.
                if ((MenuHost.keysPressed & 0x20000) != 0x0 && nameBuffer.length() > 0) {
                    nameBuffer.setLength(nameBuffer.length() - 1);
                }
                if ((MenuHost.keysPressed & 0x40000) != 0x0) {
                    nameBuffer.setLength(0);
                }
                // Multi-tap entry: a new key (or the same key after the timer ran out) appends,
                // pressing the same key again in time cycles the last character
                if ((MenuHost.keysPressed & 0x1) != 0x0) {
                    // Multi-tap rule for every digit key: a press appends a new character when the
                    // name is under 8 characters and it is empty, a different key group was used
                    // last or the same group's timer reached 0. Otherwise a press within the timer
                    // replaces the last character with the next one in the group, wrapping to the
                    // first. At exactly 8 characters a fast repeat of the same key can still cycle
                    // the last character, but other keys are ignored and nothing is appended past 8.
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 0 || (lastKeyGroup == 0 && letterTimer == 0))) {

                        lastKeyGroup = 0;
                        // charIndex is shared by all groups, but every append resets it to 0, so
                        // cycling always starts from the first entry of the group just used.
                        charIndex = 0;
                        nameBuffer.append(digitKeys[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 0)) {
                    } else {
                        // digitKeys has a single entry, so cycling always lands back on index 0
                        // and rewrites the same character.
                        if (charIndex < digitKeys.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, digitKeys[charIndex]);
                    }

                    // Every press restarts the timer, even one that changed nothing.
                    letterTimer = 20;
                }

                // Mask 0x2 drives the symbolKeys group as lastKeyGroup 1 under the same rule; four
                // quick presses give 1, then '.', then '-', then 1 again.
                if ((MenuHost.keysPressed & 0x2) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 1 || (lastKeyGroup == 1 && letterTimer == 0))) {

                        lastKeyGroup = 1;
                        charIndex = 0;
                        nameBuffer.append(symbolKeys[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 1)) {
                    } else {
                        if (charIndex < symbolKeys.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, symbolKeys[charIndex]);
                    }

                    letterTimer = 20;
                }

                // Example with an empty name: mask 0x4 pressed quickly four times appends 'a',
                // then changes it to 'b', 'c' and '2'; a fifth quick press wraps back to 'a'.
                if ((MenuHost.keysPressed & 0x4) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 2 || (lastKeyGroup == 2 && letterTimer == 0))) {

                        lastKeyGroup = 2;
                        charIndex = 0;
                        nameBuffer.append(keyAbc[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 2)) {
                    } else {
                        if (charIndex < keyAbc.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyAbc[charIndex]);
                    }

                    letterTimer = 20;
                }
                // Once letterTimer has reached 0, pressing the same key appends a new letter;
                // pressing a key from a different group appends at once, even while the timer
                // runs.
                if ((MenuHost.keysPressed & 0x8) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 3 || (lastKeyGroup == 3 && letterTimer == 0))) {

                        lastKeyGroup = 3;
                        charIndex = 0;
                        nameBuffer.append(keyDef[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 3)) {
                    } else {
                        if (charIndex < keyDef.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyDef[charIndex]);
                    }

                    letterTimer = 20;
                }
                if ((MenuHost.keysPressed & 0x10) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 4 || (lastKeyGroup == 4 && letterTimer == 0))) {

                        lastKeyGroup = 4;
                        charIndex = 0;
                        nameBuffer.append(keyGhi[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 4)) {
                    } else {
                        if (charIndex < keyGhi.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyGhi[charIndex]);
                    }

                    letterTimer = 20;
                }
                if ((MenuHost.keysPressed & 0x20) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 5 || (lastKeyGroup == 5 && letterTimer == 0))) {

                        lastKeyGroup = 5;
                        charIndex = 0;
                        nameBuffer.append(keyJkl[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 5)) {
                    } else {
                        if (charIndex < keyJkl.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyJkl[charIndex]);
                    }

                    letterTimer = 20;
                }
                if ((MenuHost.keysPressed & 0x40) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 6 || (lastKeyGroup == 6 && letterTimer == 0))) {

                        lastKeyGroup = 6;
                        charIndex = 0;
                        nameBuffer.append(keyMno[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 6)) {
                    } else {
                        if (charIndex < keyMno.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyMno[charIndex]);
                    }

                    letterTimer = 20;
                }
                // keyPqrs has five entries, so six quick presses run p, q, r, s, 7 and back to p.
                if ((MenuHost.keysPressed & 0x80) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 7 || (lastKeyGroup == 7 && letterTimer == 0))) {

                        lastKeyGroup = 7;
                        charIndex = 0;
                        nameBuffer.append(keyPqrs[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 7)) {
                    } else {
                        if (charIndex < keyPqrs.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyPqrs[charIndex]);
                    }

                    letterTimer = 20;
                }
                if ((MenuHost.keysPressed & 0x100) != 0x0) {

                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 8 || (lastKeyGroup == 8 && letterTimer == 0))) {

                        lastKeyGroup = 8;
                        charIndex = 0;
                        nameBuffer.append(keyTuv[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 8)) {
                    } else {
                        if (charIndex < keyTuv.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyTuv[charIndex]);
                    }

                    letterTimer = 20;
                }
                // keyWxyz also has five entries and wraps to 'w' after '9'.
                if ((MenuHost.keysPressed & 0x200) != 0x0) {
                    System.out.println("  11111111 ");
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 9 || (lastKeyGroup == 9 && letterTimer == 0))) {

                        lastKeyGroup = 9;
                        charIndex = 0;
                        System.out.println("  222222 ");
                        nameBuffer.append(keyWxyz[charIndex]);
                        System.out.println("  333333333 ");
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || letterTimer <= 0 || lastKeyGroup != 9)) {
                    } else {

                        System.out.println("  444444 ");
                        if (charIndex < keyWxyz.length - 1) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        System.out.println("  55555555 ");
                        nameBuffer.setCharAt(nameBuffer.length() - 1, keyWxyz[charIndex]);
                        System.out.println("  6666666 ");
                    }

                    letterTimer = 20;
                }
                break;
            default:
                break;
        }
    }

    public static final void drawPagedList(final Graphics graphics, final Vector lines, final int linesPerPage, final int lineSpacing, final int x, final int y, final int page) {

        final int first = page * linesPerPage;
        // Stored in the statics so callers can see the page size and where the drawn block ended,
        // e.g. y 70 + 10 * 20 = 270 after a full page of ten.
        pageLength = linesPerPage;
        listY = y;
        graphics.setColor(0, 0, 0);
        graphics.setColor(0, 0, 0);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        // The first branch draws exactly linesPerPage lines when more lines follow this page. The
        // second draws whatever remains. A page past the end draws nothing, because first is then
        // at least lines.size().
        if (first + linesPerPage < lines.size()) {
            for (int i = first; i < first + linesPerPage; i++) {
                textRenderers[1].draw(graphics, lines.elementAt(i).toString(), x, listY, Graphics.TOP | Graphics.HCENTER, true);
                listY += lineSpacing;
            }

        } else {
            for (int i = first; i < lines.size(); i++) {
                textRenderers[1].draw(graphics, lines.elementAt(i).toString(), x, listY, Graphics.TOP | Graphics.HCENTER, true);
                listY += lineSpacing;
            }
        }
    }

    // Splits text into lines narrower than maxWidth - 10; '^' forces a line break
    public static final Vector wrapText(final String text, final int maxWidth) {
        // Characters gather in word until a space, which stays on the word. The line plus word,
        // measured in plainFont, is kept on the line if narrower than maxWidth - 10; otherwise the
        // line is closed and the word opens the next one.
        final Vector lines = new Vector(0);
        final int length = text.length();
        int pos = 0;
        final StringBuffer line = new StringBuffer();
        final StringBuffer word = new StringBuffer();
        while (pos < length) {
            final char ch = text.charAt(pos);
            ++pos;
            // '^' closes only the line built so far; characters still in word stay there and join
            // what follows. Each '^' in these texts follows a space, which flushes the word first,
            // and '^^' yields an empty line.
            if (ch == '^') {
                lines.addElement(line.toString());
                line.delete(0, line.length());
            } else if (ch != ' ') {
                word.append(ch);
            } else {
                word.append(ch);
                if (plainFont.stringWidth(line.toString() + word) < maxWidth - 10) {
                    line.append(word);
                    word.delete(0, word.length());
                } else {
                    lines.addElement(line.toString());
                    line.delete(0, line.length());
                    line.append(word);
                    word.delete(0, word.length());
                }
            }
        }

        // After the loop, word holds the characters after the last space; they join the last line
        // if it still fits, or else go on a line of their own.
        if (plainFont.stringWidth(line.toString() + word) < maxWidth - 10) {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            line.append(word);
            lines.addElement(line.toString());
        } else {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            lines.addElement(line.toString());
            lines.addElement(word.toString());
        }
        return lines;
    }

    protected static final void setScrollList(final Vector listItems, final int viewHeight) {
        PageController.viewHeight = viewHeight;
        // Rows are assumed to be 18 px high, matching the row step in drawScrollList.
        contentHeight = listItems.size() * 18;
        // maxScroll can be negative when the content fits in the view. scrollByKeys then keeps
        // the offset at 0, and drawScrollList shows no arrow.
        maxScroll = contentHeight - PageController.viewHeight;
        scrollOffset = 0;
        // The caller's Vector is kept by reference, not copied, so later changes to it show in the
        // list.
        PageController.listItems = listItems;

    }

    protected static final void drawScrollList(final Graphics graphics, final int top) {

        // Drawing is clipped to the band from top to top + viewHeight, so rows that partly fall
        // outside it are cut off.
        graphics.clipRect(0, top, 240, viewHeight);
        for (int row = 0; row < listItems.size(); ++row) {
            graphics.setColor(0, 0, 0);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            // scrollOffset is 0 or negative, so rows move up as it decreases. Rows far below the
            // view end the loop early, because y only grows with row. Rows above the view are
            // skipped.
            final int y = row * 18 + scrollOffset + top;
            // Rows within 15 px above or 100 px below the band are looked at, but only those with
            // y strictly between top - 12 and top + viewHeight are drawn; with top 70 and a 190 px
            // view, that is y from 59 to 259.
            if (y >= top - 15 && y <= top + viewHeight + 100) {
                if (y > top - 12 && y < top + viewHeight) {
                    textRenderers[1].draw(graphics, String.valueOf(listItems.elementAt(row)), 120, y, Graphics.TOP | Graphics.HCENTER, true);
                }
            } else {
                if (y > top + viewHeight + 100) {
                    break;
                }
                continue;
            }
        }

        // The clip is reset to the full screen so the arrows, which sit outside the band, show up.
        graphics.setClip(0, 0, 240, 320);
        // The up arrow shows whenever the list is scrolled off 0. The down arrow shows until the
        // offset reaches -maxScroll; with maxScroll 62, that is until -62.
        if (scrollOffset != 0) {
            graphics.drawImage(scrollUpImage, 120, top - 15, Graphics.TOP | Graphics.HCENTER);
        }
        if (scrollOffset > -maxScroll) {
            graphics.drawImage(scrollDownImage, 120, top + viewHeight + 10, Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected static final void scrollByKeys() {

        // Uses held keys rather than fresh presses, so the list moves every tick a key stays down.
        // Mask 0x900 lowers the offset by 2 + 4 = 6 px and mask 0x404 raises it by 6; holding both
        // leaves it where it was.
        if ((MenuHost.heldKeys & 0x900) != 0x0) {
            scrollOffset -= 2;
        }
        if ((MenuHost.heldKeys & 0x900) != 0x0) {
            scrollOffset -= 4;
        }
        if ((MenuHost.heldKeys & 0x404) != 0x0) {
            scrollOffset += 2;
        }
        if ((MenuHost.heldKeys & 0x404) != 0x0) {
            scrollOffset += 4;
        }
        // Keeps scrollOffset within the range -maxScroll to 0. The upper bound is applied last, so
        // when maxScroll is negative the offset stays at 0.
        if (scrollOffset < -maxScroll) {
            scrollOffset = -maxScroll;
        }
        if (scrollOffset > 0) {
            scrollOffset = 0;
        }
    }

    /**
     * Once a game has started, the first entry reads "play again" after a game over and "resume"
     * otherwise; the change is written into the passed array.
     */
    public final void drawMenu(final Graphics graphics, final String[] array) {
        if (MenuHost.gameStarted) {
            if (GameField.gameOver) {
                array[0] = "play again";
            } else {
                array[0] = "resume";
            }
        }
        graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Rows are 27 px apart from y 50; the selected row also gets a selector image at x 4,
        // which shifts down 1 px when blinkOn is false.
        for (int i = 0; i < array.length; ++i) {
            if (i == menuSelection) {
                if (blinkOn) {
                    graphics.drawImage(selectorImage, 4, 51 + i * 27, Graphics.TOP | Graphics.LEFT);
                } else if (!blinkOn) {
                    graphics.drawImage(selectorAltImage, 4, 52 + i * 27, Graphics.TOP | Graphics.LEFT);
                }

                textRenderers[0].draw(graphics, array[i], 120, 50 + i * 27, Graphics.TOP | Graphics.HCENTER, true);
            } else {
                textRenderers[0].draw(graphics, array[i], 120, 50 + i * 27, Graphics.TOP | Graphics.HCENTER, true);
            }
        }
    }

    // Reads a row count, a column count and then the table of shorts
    private static final short[][] readShortGrid(final String path) throws Exception {
        // The path is resolved as a resource through String's class, and the shorts are read in
        // DataInputStream's big-endian order. A missing resource turns into an exception on the
        // first read, which initPage's catch prints.
        final DataInputStream in = new DataInputStream(new String().getClass().getResourceAsStream(path));
        final short rows = in.readShort();
        final short cols = in.readShort();
        final short[][] grid = new short[rows][cols];
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < cols; ++j) {
                grid[i][j] = in.readShort();
            }
        }
        in.close();
        return grid;
    }

    /**
     * The label is centered at x 30 with its bottom at y 310, using renderer slot 0.
     */
    public static final void drawLeftSoftKey(final Graphics graphics, final String label) {
        textRenderers[0].draw(graphics, label, 30, 310, Graphics.BOTTOM | Graphics.HCENTER, true);
    }

    /**
     * The label is right-aligned at x 230 with its bottom at y 310.
     */
    public static final void drawRightSoftKey(final Graphics graphics, final String label) {
        textRenderers[0].draw(graphics, label, 230, 310, Graphics.BOTTOM | Graphics.RIGHT, true);
    }

    /**
     * One row per entry in scoreBoard.names, 20 px apart from y 95, with names centered at x 70
     * and scores at x 150.
     */
    private static final void drawTopScores(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        textRenderers[1].draw(graphics, "NAME", 70, 70, Graphics.TOP | Graphics.HCENTER, true);
        textRenderers[1].draw(graphics, "SCORE", 150, 70, Graphics.TOP | Graphics.HCENTER, true);
        final int length = scoreBoard.names.length;
        for (int i = 0; i < length; ++i) {
            textRenderers[1].draw(graphics, scoreBoard.names[i], 70, 95 + i * 20, Graphics.TOP | Graphics.HCENTER, true);
            textRenderers[1].draw(graphics, String.valueOf(scoreBoard.scores[i]), 150, 95 + i * 20, Graphics.TOP | Graphics.HCENTER, true);
        }
    }

    /**
     * findRank returning -1 means the score did not qualify, so the menu opens with the first item
     * selected; otherwise the rank becomes the slot used when the name is confirmed.
     */
    protected final void submitScore(final int score) {
        pendingScore = score;
        playerName = "";
        highScoreSlot = -1;
        highScoreSlot = scoreBoard.findRank(score);
        if (highScoreSlot != -1) {
            for (int i = 0; i < 5; i++) {
                System.out.println(scoreBoard.names[i] + "   " + scoreBoard.scores[i]);
            }
            initPage(11);
        } else {
            menuSelection = 0;
            initPage(2);
        }
    }

    /**
     * A renderer is built only when its slot is empty, so repeat calls keep the first one until
     * page 1 makes a new array.
     */
    protected static final void createTextRenderer(int index, String path, byte lineHeight, byte spacing, byte[] chars, byte[] glyphWidths,
            byte[] glyphHeights, int[] glyphX, int[] glyphY, byte alphaNumCount, byte caseFlag, int screenWidth, int screenHeight) {
        if (textRenderers[index] == null) {
            textRenderers[index] = new FontRenderer(path, lineHeight, spacing, chars, glyphWidths, glyphHeights, glyphX, glyphY, alphaNumCount,
                    caseFlag, screenWidth, screenHeight);
        }
    }

    /**
     * The message for type is wrapped into textLines on every call, then drawn from line 0 of page
     * listPage. An unknown type draws whatever textLines already holds.
     */
    public static final void drawMessage(final Graphics g, int type) {

        switch (type) {
            case 1:
                textLines.removeAllElements();
                // Every message is wrapped to 190 px, so each line stays narrower than 180 px in
                // plainFont.
                textLines = wrapText("Stop the Enebees from invading your beehive.", 190);

                break;
            case 2:
                textLines.removeAllElements();
                textLines = wrapText("Good job! But it's not over yet. Watch out for more bees coming your way.", 190);
                break;
            case 3:
                textLines.removeAllElements();
                textLines = wrapText("That was great! But the Enebees have changed their strategy. Let's see if you can outnumber them this time.", 190);
                break;
            case 4:
                textLines.removeAllElements();
                textLines = wrapText("You are doing great! But now you are really going to have a tough time.", 190);
                break;
            case 5:
                textLines.removeAllElements();
                textLines = wrapText("It's not over yet. Just one more time and the Enebees won't trouble you again. "
                        + "Capture at least 35 cells before time runs out.", 190);
                break;
            case 6:
                textLines.removeAllElements();
                textLines = wrapText("You tried hard, but the Enebees were way too tough for you to handle.", 190);
                break;
            case 7:
                textLines.removeAllElements();
                textLines = wrapText("You did a fantastic job. The Enebees won't dare to venture anywhere near your hive again.", 190);
                break;
            default:
                break;
        }

        // Ten lines per page at 17 px spacing from y 90; four wrapped lines on page 0 land at y
        // 90, 107, 124 and 141.
        drawPagedList(g, textLines, 10, 17, 120, 90, listPage);
    }

    /**
     * currentMusic is updated before start is called, so the same path is never started twice in a
     * row.
     */
    protected static final void playMusic(String song, String format) {
        if (!currentMusic.equals(song)) {
            currentMusic = song;
            sound.start(0, song, format);
        }
    }

    /**
     * Passes 0 to sound.reset whatever value i holds.
     */
    protected static final void resetSound(int i) {
        sound.reset(0);
    }
}
