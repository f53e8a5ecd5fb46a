import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator with no window, presses keys the way the emulator does,
 * and reaches the running game's classes, which live in the emulator's own class loader.
 */
class Emulator {

    /**
     * The key codes the emulator sends; STAR is '*', which is 42.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8, STAR = 42;

    interface Condition {
        boolean holds() throws Exception;
    }

    // The class loader of the running game
    static ClassLoader loader;

    static void start(String rms) throws Exception {
        // With "file" the records outlive a stop and restart; the exit test relies on this.
        Headless.main(new String[] {"--rms", rms, "GameMIDlet"});
        await(() -> MIDletBridge.getCurrentMIDlet() != null);
        // Game classes must come through this loader. Classes from the test's own loader would be
        // separate, with their own statics.
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    static void stop() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() != null) {
            MIDletBridge.getMIDletAccess().destroyApp(true);
        }
    }

    // Starts the MIDlet and goes on from the logo and intro pages to the menu
    static void startToMenu(String rms) throws Exception {
        start(rms);
        awaitPage(1);
        press(FIRE);
        awaitPage(2);
    }

    static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }

    static void awaitPage(int page) throws Exception {
        await(() -> page() == page);
    }

    // Presses and releases the key, each time waiting until the game has taken it: the press
    // until an update has cleared keysPressed, the release until heldKeys has let the key go.
    static void press(int keyCode) throws Exception {
        Object host = host();
        // The game's own keyBits gives the bits, so the test and the game agree.
        int bits = (Integer) call(host, "keyBits", keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        // Held shows the press arrived; keysPressed at 0 shows an update consumed it. So every
        // press gets its own frame.
        await(() -> ((Integer) get("MenuHost", "heldKeys") & bits) != 0 && (Integer) get("MenuHost", "keysPressed") == 0);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        // This also returns once the host stops running, as after the exit page's yes.
        await(() -> ((Integer) get("MenuHost", "heldKeys") & bits) == 0 || !(Boolean) get(host, "running"));
    }

    static Class<?> type(String name) throws Exception {
        return Class.forName(name, true, loader);
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    // A static field of a game class, or a field of an object
    static Object get(String className, String name) throws Exception {
        return field(type(className), name).get(null);
    }

    static Object get(Object object, String name) throws Exception {
        return field(object.getClass(), name).get(object);
    }

    static void set(String className, String name, Object value) throws Exception {
        field(type(className), name).set(null, value);
    }

    static void set(Object object, String name, Object value) throws Exception {
        field(object.getClass(), name).set(object, value);
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        // A Class target means a static method.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            // Methods match by name and argument count only, so the first declared one wins among
            // same-count overloads.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target instanceof Class ? null : target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static int page() throws Exception {
        return (Integer) get("PageController", "currentPage");
    }

    // Moves the menu's selection to the item and opens it
    static void open(int item) throws Exception {
        // The selection is read again before each step.
        while ((Integer) get("PageController", "menuSelection") != item) {
            press((Integer) get("PageController", "menuSelection") < item ? DOWN : UP);
        }
        press(FIRE);
    }

    static Object host() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }
}
