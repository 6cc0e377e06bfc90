/*
 * Draws a line of text with subscripts by splitting it on the "_{" and "}" markers and drawing the
 * pieces left to right. Each piece's width moves x on, and the font switches between the saved
 * font and a 10 pt copy. setGraphics must be called first, because every call shares the one
 * static Graphics.
 */
import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws a line of text in which each "_{...}" part is a subscript, for example "а_{5}": the part
 * inside the braces in a 10 pt font and 4 px lower, as LowIndex draws one pair, and the text after
 * it going on to the right.
 */
public class Stringer {
    private static Graphics graphics;

    /**
     * Sets the Graphics that drawString draws on, with the font and colour it has at that time.
     */
    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void drawString(String text, int x, int y) {
        Font font = graphics.getFont();
        // The limit of -1 keeps trailing empty pieces, so "a_{5}" gives "a", "5", "" and the
        // even/odd rule still matches the markers.
        String[] parts = text.split("_\\{|\\}", -1);
        for (int i = 0; i < parts.length; i++) {
            // Even parts are the main text and odd parts the subscripts between "_{" and "}".
            graphics.setFont(i % 2 == 0 ? font : font.deriveFont(10f));
            graphics.drawString(parts[i], x, y + i % 2 * 4);
            // The width is measured after setFont, so a subscript advances by its 10 pt width.
            x += graphics.getFontMetrics().stringWidth(parts[i]);
        }
        graphics.setFont(font);
    }
}
