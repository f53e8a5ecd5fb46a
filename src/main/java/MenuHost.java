import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The full-screen canvas. Its loop runs about 20 frames a second: update the current part (the
 * menu pages or the game), clear keysPressed, repaint.
 */
public class MenuHost extends Canvas implements Runnable {

    public static boolean gameStarted;
    public static GameField gameField;
    // 0 = menu pages, 1 = the game; the loop switches at its next frame
    public static int nextState;
    // 0 frames the volume box on the sound page
    public static int soundMode;
    // Key bits pressed since the last update, and held down now
    public static int keysPressed;
    public static int heldKeys;

    final PageController pages;
    private final MIDlet midlet;
    private int state;
    volatile boolean running = true;

    public MenuHost(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        pages = new PageController(this);
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // keyPressed and keyReleased hold the same lock. A press therefore cannot land between
            // update and the clearing of keysPressed and be lost.
            synchronized (this) {
                // State is copied once per frame, so paint draws the same part that update ran.
                state = nextState;
                if (state == 0) {
                    pages.update();
                } else {
                    // gameField must be set before nextState becomes 1.
                    gameField.update();
                }
                keysPressed = 0;
            }
            repaint();
            serviceRepaints();
            // Sleeps the rest of 50 ms, and at least 1 ms when a frame overruns.
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        if (state == 0) {
            pages.paint(g);
        } else {
            gameField.paint(g);
        }
    }

    // Digits set only their digit bit; the other keys go by their code or game action.
    int keyBits(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // '0' gives 0x1, '5' gives 0x20, and '9' gives 0x200.
            return 1 << (keyCode - KEY_NUM0);
        }
        switch (keyCode) {
            case KEY_STAR:
                return 0x40000;
            // -6, -7 and -8 are the left soft, right soft and clear keys, as Emulator names them.
            case -6:
                return 0x8000;
            case -7:
                return 0x10000;
            case -8:
                return 0x20000;
            default:
                break;
        }
        int action;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        switch (action) {
            case UP:
                return 0x400;
            case DOWN:
                return 0x800;
            case LEFT:
                return 0x1000;
            case RIGHT:
                return 0x2000;
            case FIRE:
                return 0x4000;
            default:
                return 0;
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        int bits = keyBits(keyCode);
        keysPressed |= bits;
        heldKeys |= bits;
    }

    protected synchronized void keyReleased(int keyCode) {
        // Only heldKeys is cleared. keysPressed keeps a tap that fell between frames until the
        // next update.
        heldKeys &= ~keyBits(keyCode);
    }

    // The exit page's "yes": the table is saved, then the MIDlet ends.
    public void exitGame() {
        // The table is saved before notifyDestroyed.
        PageController.scoreBoard.save();
        running = false;
        midlet.notifyDestroyed();
    }
}
