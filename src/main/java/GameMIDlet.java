import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows one MenuHost, which runs the menu pages and the game.
 */
public class GameMIDlet extends MIDlet {

    private MenuHost host;

    protected void startApp() {
        // startApp can run again after a pause; the host and its thread are made only once.
        if (host == null) {
            host = new MenuHost(this);
        }
        Display.getDisplay(this).setCurrent(host);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        host.running = false;
    }
}
