import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font cut from a strip image: glyph i of chars is the rectangle glyphX[i], glyphY[i],
 * glyphWidths[i], glyphHeights[i] of the strip.
 */
public class FontRenderer {

    private Image strip;
    private final int lineHeight;
    private final int spacing;
    private final byte[] chars;
    private final byte[] glyphWidths;
    private final byte[] glyphHeights;
    private final int[] glyphX;
    private final int[] glyphY;
    // 0: the font holds only lower case, so upper case draws as lower case
    private final int caseFlag;

    // alphaNumCount and the screen size are taken as the callers pass them; the glyphs are found
    // through chars alone.
    public FontRenderer(String path, byte lineHeight, byte spacing, byte[] chars, byte[] glyphWidths, byte[] glyphHeights, int[] glyphX,
            int[] glyphY, byte alphaNumCount, byte caseFlag, int screenWidth, int screenHeight) {
        try {
            // A load failure is only logged; the font is still built, with strip left null.
            strip = Image.createImage(path);
        } catch (Exception e) {
            System.out.println("Exception loading font " + path + " " + e);
        }
        this.lineHeight = lineHeight;
        this.spacing = spacing;
        this.chars = chars;
        this.glyphWidths = glyphWidths;
        this.glyphHeights = glyphHeights;
        this.glyphX = glyphX;
        this.glyphY = glyphY;
        this.caseFlag = caseFlag;
    }

    // The glyph's index in chars, or -1 when the font lacks the character.
    private int glyphIndex(char ch) {
        // Only A to Z are folded, and only when caseFlag is 0. For example, 'Q' then looks up 'q'.
        if (caseFlag == 0 && ch >= 'A' && ch <= 'Z') {
            ch = (char) (ch - 'A' + 'a');
        }
        for (int i = 0; i < chars.length; i++) {
            // Each byte of chars is sign-extended. A byte above 127 reads as negative and never
            // equals a char.
            if (chars[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    private int stringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int glyph = glyphIndex(text.charAt(i));
            // A character the font lacks still takes spacing pixels. This keeps the measured width
            // equal to what draw advances.
            width += glyph < 0 ? spacing : glyphWidths[glyph];
        }
        return width;
    }

    // Draws text at an anchor of TOP or BOTTOM with LEFT, HCENTER or RIGHT. The glyphs are drawn
    // as regions, so the caller's clip is kept. The last argument changes nothing here.
    public void draw(Graphics g, String text, int x, int y, int anchor, boolean flag) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // Integer division rounds the half width down. For example, a 45 px string anchored at
            // 120 starts at 98.
            x -= stringWidth(text) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= stringWidth(text);
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            // BOTTOM moves up a whole lineHeight, whatever the glyph heights. Any anchor without
            // BOTTOM draws as TOP.
            y -= lineHeight;
        }
        for (int i = 0; i < text.length(); i++) {
            int glyph = glyphIndex(text.charAt(i));
            if (glyph < 0) {
                x += spacing;
            } else {
                g.drawRegion(strip, glyphX[glyph], glyphY[glyph], glyphWidths[glyph], glyphHeights[glyph], Sprite.TRANS_NONE, x, y,
                        Graphics.TOP | Graphics.LEFT);
                // A glyph advances by its own width only; spacing is added just for missing
                // characters.
                x += glyphWidths[glyph];
            }
        }
    }
}
