/*
 * Runs the applet end to end without a window: start sets the language property and calls init.
 * Every action (a click, a typed value or a drag) is followed by paint, which renders the panel
 * into an image through a Graphics that records each drawString. Assertions then read that record:
 * block finds a block's corner from its 8 pt label, said matches the 14 pt message at (50, 460),
 * and table collects the table rows. The private fields time, resurs, works, go and rez are read
 * by reflection to know the current variant's answers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * One test for each job of the exercise, driven through the applet's own buttons, text field and
 * mouse handlers, and read from what its panel paints.
 */
public class AppuprPostKrPTest {
    /** A string the panel drew, where, in which colour and font size. */
    record Text(String s, int x, int y, Color color, int size) {
    }

    /**
     * Colour expected at the header cell of the current step, sampled at x = 124 + index * 28 + 2,
     * y = 22.
     */
    private static final Color PINK = new Color(255, 220, 230);

    private AppuprPostKrP applet;
    /**
     * Replaced on every paint, so it only holds the strings of the latest rendering.
     */
    private List<Text> drawn = new ArrayList<>();
    private BufferedImage image;

    /** Starts the applet as main does, but outside a window, so that only the test paints it. */
    private void start(String language) {
        System.setProperty("language", language);
        applet = new AppuprPostKrP();
        applet.isStandalone = true;
        applet.init();
        paint();
    }

    /** Paints the panel as a repaint does, keeping every string it draws. */
    private void paint() {
        drawn = new ArrayList<>();
        image = new BufferedImage(425, 472, BufferedImage.TYPE_INT_RGB);
        // Records each string before delegating, so the colour and font stored are the ones in
        // effect for it. Text drawn through Stringer arrives as separate pieces, each subscript as
        // its own 10 pt record 4 px lower.
        Graphics g = new DebugGraphics(image.createGraphics()) {
            public void drawString(String s, int x, int y) {
                drawn.add(new Text(s, x, y, getColor(), getFont().getSize()));
                super.drawString(s, x, y);
            }
        };
        // Calling paintComponent directly makes drawing synchronous and sends it to this recording
        // Graphics.
        applet.jPanel1.paintComponent(g);
    }

    private JButton button(String text) {
        return find(applet.getContentPane(), text);
    }

    /**
     * Depth-first search in which only visible buttons count, so a hidden button with the same
     * label is skipped and the first visible match wins.
     */
    private static JButton find(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && k.isVisible() && text.equals(((JButton) k).getText()))
                return (JButton) k;
            JButton inner = k instanceof Container ? find((Container) k, text) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    private void click(String text) {
        JButton b = button(text);
        // Fails with the label as its message when no visible button carries it.
        assertNotNull(text, b);
        b.doClick();
        paint();
    }

    /** "Next" or "Refresh", in either language. */
    private void newExercise() {
        // Tries all four labels in both languages and does nothing if none is visible.
        for (String s : new String[] {"Next", "Refresh", "Далее", "Обновить"})
            if (button(s) != null) {
                click(s);
                return;
            }
    }

    private void enter(int value) {
        // The field must accept input now, so a step that has hidden it fails here instead of
        // typing into a hidden field.
        assertTrue(applet.txtbegin.isVisible() && applet.txtbegin.isEnabled());
        applet.txtbegin.setText("" + value);
        // Uses btnCheck's current label, so this works in either language.
        click(applet.btnCheck.getText());
    }

    private void mouse(int id, int x, int y) {
        // Sent straight to the panel in panel coordinates, as button 1 with a click count of 1.
        applet.jPanel1.dispatchEvent(new MouseEvent(applet.jPanel1, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    private void drag(int x1, int y1, int x2, int y2) {
        // One drag event between press and release, so the handlers see a single jump from start
        // to end.
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
        paint();
    }

    /** The top-left corner of block n as drawn on the chart, found by its 8 pt label. */
    private Point block(int n) {
        // The last matching label wins. The label sits 5 px right of and 9 px below the block
        // corner, so a label at (20, 139) gives (15, 130). The result is null when block n is not
        // drawn.
        Point p = null;
        for (Text t : drawn)
            if (t.size() == 8 && t.s().equals("" + n))
                p = new Point(t.x() - 5, t.y() - 9);
        return p;
    }

    private boolean said(String message, Color color) {
        // Record equality needs the same text, the position (50, 460), the same colour and a 14 pt
        // size.
        return drawn.contains(new Text(message, 50, 460, color, 14));
    }

    private boolean drew(String s) {
        return drawn.stream().anyMatch(t -> t.s().equals(s));
    }

    private List<String> table() {
        List<String> cells = new ArrayList<>();
        for (Text t : drawn)
            if (t.y() == 55 || t.y() == 73 || t.y() == 93)
                cells.add(t.s() + "@" + t.x() + "," + t.y());
        return cells;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(AppuprPostKrP a, String name) throws Exception {
        // The cast to T is unchecked, so a wrong expected type only fails where the caller uses
        // the value.
        Field f = AppuprPostKrP.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(a);
    }

    private static Object[] data(AppuprPostKrP a) throws Exception {
        // time, resurs and works together identify a variant's data.
        return new Object[] {field(a, "time"), field(a, "resurs"), field(a, "works")};
    }

    /** Steps 1..4: the right height for activity index i, then its block dragged to its target. */
    private void setUp(int i) throws Exception {
        int[][] go = field(applet, "go");
        int[] resurs = field(applet, "resurs");
        enter(resurs[i]);
        // Starts 2 px inside the new block's corner at (15, 130) and releases 7, 3 past go[i],
        // relying on snapping to land the block exactly on go[i].
        drag(17, 132, go[i][0] + 7, go[i][1] + 3);
        click(applet.btnCheck1.getText());
        assertTrue(button("==>").isEnabled());
        click("==>");
    }

    @Test
    public void mainShowsTheWholeWindowInEnglishOnlyForEn() throws Exception {
        // Each case is a language property (null means cleared), with the title and new-exercise
        // label expected for it.
        String[][] cases = {{"en", "Exercise", "Next"}, {null, "Упражнение", "Далее"}};
        for (String[] c : cases) {
            if (c[0] == null)
                System.clearProperty("language");
            else System.setProperty("language", c[0]);
            AppuprPostKrP.main(new String[0]);
            JFrame frame = null;
            // Earlier cases dispose their frame, so the showing frame is the one main just opened.
            for (Frame f : Frame.getFrames())
                if (f.isShowing())
                    frame = (JFrame) f;
            applet = (AppuprPostKrP) frame.getContentPane().getComponent(0);
            // Polls up to 200 times at 50 ms, about 10 s, while the window is being built.
            for (int i = 0; i < 200 && button(c[2]) == null; i++)
                Thread.sleep(50);
            JLabel title = null;
            for (Component k : applet.getContentPane().getComponents())
                if (k instanceof JLabel && c[1].equals(((JLabel) k).getText()))
                    title = (JLabel) k;
            Rectangle window = new Rectangle(frame.getContentPane().getSize());
            for (Component k : new Component[] {title, applet.jPanel1, button(c[2]), button("==>")}) {
                assertTrue(k.isShowing());
                // What is drawn of k: its bounds, or less where its content is smaller.
                Rectangle r = k.getBounds().intersection(new Rectangle(k.getLocation(), k.getPreferredSize()));
                // Maps k's visible part from its parent into content-pane coordinates, so it must
                // lie wholly inside the window.
                assertTrue(window.contains(SwingUtilities.convertRectangle(k.getParent(), r, frame.getContentPane())));
            }
            frame.dispose();
        }
    }

    @Test
    public void nextPicksOneVariantAndKeepsIt() throws Exception {
        start("en");
        newExercise();
        List<String> shown = table();
        paint();
        paint();
        paint();
        // Repainting must not change the table, so the variant is fixed when Next is pressed, not
        // when painting.
        assertEquals(shown, table());
        // The table's data are those of exactly one variant, not a mix of several.
        int variants = 0;
        for (int v = 0; v < 12; v++) {
            AppuprPostKrP variant = new AppuprPostKrP();
            variant.timeWork(v);
            if (Arrays.deepEquals(data(variant), data(applet)))
                variants++;
        }
        assertEquals(1, variants);
        int[][] go = field(applet, "go");
        // When an exercise opens, only the first four blocks are drawn, each on its target; blocks
        // 5 to 8 are absent.
        for (int i = 0; i < 8; i++)
            assertEquals(i < 4 ? new Point(go[i][0], go[i][1]) : null, block(i + 1));
        // Step 5 (index 4) is highlighted: 124 + 4 * 28 + 2 = 238.
        assertEquals(PINK.getRGB(), image.getRGB(124 + 4 * 28 + 2, 22));
        // The solution box names a5's predecessors, each number drawn as a subscript.
        List<String> subscripts = new ArrayList<>();
        int[][] works = field(applet, "works");
        for (int p : works[4])
            if (p != 0)
                subscripts.add("" + p);
        // Expected subscripts are the nonzero entries of works[4] in order, then 5; for example,
        // {2, 3, 0} gives 2, 3, 5.
        subscripts.add("5");
        List<String> low = new ArrayList<>();
        int x = 36;
        for (Text t : drawn)
            if (t.x() >= 37 && (t.y() == 440 || t.y() == 444)) {
                assertTrue(t.x() > x);
                x = t.x();
                assertEquals(t.y() == 444 ? 10 : 14, t.size());
                if (t.y() == 444)
                    low.add(t.s());
            }
        assertEquals(subscripts, low);
    }

    @Test
    public void heightEntryAnswersEmptyWrongAndRight() throws Exception {
        start("en");
        newExercise();
        int[] resurs = field(applet, "resurs");
        // Evaluating with an empty field reports missing input.
        click("Evaluate");
        assertTrue(said("Fill cells", Color.red));
        enter(resurs[4] + 1);
        assertTrue(said("Height is entered incorrect", Color.red));
        // A wrong height leaves block 5 undrawn.
        assertNull(block(5));
        enter(resurs[4]);
        assertTrue(said("Correct", Color.blue));
        // After the right height, block 5 appears blue at the start corner and the field is
        // hidden.
        assertEquals(new Point(15, 130), block(5));
        assertEquals(Color.blue.getRGB(), image.getRGB(35, 130));
        assertFalse(applet.txtbegin.isVisible());
    }

    @Test
    public void placementSnapsToTheGridAndIsChecked() throws Exception {
        start("en");
        newExercise();
        int[] resurs = field(applet, "resurs");
        int[][] go = field(applet, "go");
        enter(resurs[4]);
        // A press far from the block, at (200, 250), must not pick it up.
        drag(200, 250, go[4][0], go[4][1]);
        assertEquals("a press away from the corner moves nothing", new Point(15, 130), block(5));
        // One column off target, on whichever side stays inside the grid.
        int wrongX = go[4][0] > 15 ? go[4][0] - 40 : go[4][0] + 40;
        // Grabs 7, 6 inside the block. For example, with go[4] at (95, 150), wrongX is 55, the
        // corner moves to (87, 153) and snaps to (55, 150).
        drag(22, 136, wrongX + 39, go[4][1] + 9);
        assertEquals(new Point(wrongX, go[4][1]), block(5));
        click("Evaluate");
        assertTrue(said("Move the node", Color.red));
        // A misplaced block fails the check and keeps ==> disabled.
        assertFalse(button("==>").isEnabled());
        drag(wrongX, go[4][1], go[4][0] + 7, go[4][1] + 3);
        assertEquals(new Point(go[4][0], go[4][1]), block(5));
        click("Evaluate");
        assertTrue(said("Correct", Color.blue));
        assertTrue(button("==>").isEnabled());
    }

    @Test
    public void nextStepMovesOnToEachActivityThenToStepFive() throws Exception {
        start("en");
        newExercise();
        int[][] go = field(applet, "go");
        for (int i = 4; i < 8; i++) {
            // Each of steps 5 to 8 begins with its header cell highlighted and every earlier block
            // on target.
            assertEquals(PINK.getRGB(), image.getRGB(124 + i * 28 + 2, 22));
            assertNotNull(button("Evaluate"));
            for (int k = 0; k < i; k++)
                assertEquals(new Point(go[k][0], go[k][1]), block(k + 1));
            setUp(i);
        }
        // After the fourth ==>, the step 5 instructions and number are drawn.
        assertTrue(drew("Move the activity, enter its number."));
        assertTrue(drew("Optimize the network diagram."));
        assertTrue(drew("5."));
        assertNotNull(button("Evaluate"));
    }

    @Test
    public void stepFiveAsksForTheActivityThenMovesItFromItsPlace() throws Exception {
        start("ru");
        int[] rez = field(applet, "rez");
        // Activities 3 and 4 are not set up by the learner; their blocks must start from the chart.
        for (int i = 0; i < 200 && (rez[0] == 0 || rez[0] > 4); i++)
            newExercise();
        assertTrue(rez[0] == 3 || rez[0] == 4);
        int[][] go = field(applet, "go");
        for (int i = 4; i < 8; i++)
            setUp(i);
        // rez[0] % 8 + 1 is always a different number in 1..8; for example, 3 gives 4 and 8 gives
        // 1.
        enter(rez[0] % 8 + 1);
        assertTrue(said("Работа указана неверно", Color.red));
        enter(rez[0]);
        assertTrue(said("Правильно", Color.blue));
        int from = rez[0] - 1;
        assertEquals(new Point(go[from][0], go[from][1]), block(rez[0]));
        // Picks the block up 2 px inside its current corner and drops it 7, 3 past go[8], the step
        // 5 target.
        drag(go[from][0] + 2, go[from][1] + 2, go[8][0] + 7, go[8][1] + 3);
        click("Проверить");
        assertTrue(said("Правильно", Color.blue));
        assertEquals(new Point(go[8][0], go[8][1]), block(rez[0]));
        assertTrue(button("==>").isEnabled());
    }

    @Test
    public void resultCountsTheMistakesAndHidesWithItsCheckBox() throws Exception {
        start("en");
        // Wrong heights before the wrong activity number; the correct answers never go below 0.
        String[][] cases = {{"1", "3", "2", "60%"}, {"6", "0", "7", "0%"}};
        for (String[] c : cases) {
            newExercise();
            int[] rez = field(applet, "rez");
            int[] resurs = field(applet, "resurs");
            int[][] go = field(applet, "go");
            // c[0] wrong heights; the understanding errors are these plus the wrong activity
            // number. Correct answers are 5 minus the errors, floored at 0: 1 gives 2 errors, 3
            // correct and 60%, while 6 gives 7 errors and 0.
            for (int k = 0; k < Integer.parseInt(c[0]); k++)
                enter(resurs[4] + 1);
            for (int i = 4; i < 8; i++)
                setUp(i);
            enter(rez[0] % 8 + 1);
            enter(rez[0]);
            int from = rez[0] - 1;
            // This drag goes exactly from corner to corner, with no snapping needed.
            drag(go[from][0], go[from][1], go[8][0], go[8][1]);
            click("Evaluate");
            click("==>");
            assertEquals(new Point(go[8][0], go[8][1]), block(rez[0]));
            for (String line : new String[] {"Number of questions: 5", "Number of correct answers: " + c[1],
                    "- understanding errors:  " + c[2], "- application errors: 0", "Result of problem solution: " + c[3]})
                assertTrue(line, drew(line));
            assertTrue(applet.chbRez.isVisible());
            // Unticking hides the result text but keeps the chart; ticking it again shows the
            // result once more.
            applet.chbRez.doClick();
            paint();
            assertFalse(drew("Number of questions: 5"));
            assertEquals(new Point(go[8][0], go[8][1]), block(rez[0]));
            applet.chbRez.doClick();
            paint();
            assertTrue(drew("Result of problem solution: " + c[3]));
        }
    }

    @Test
    public void everyVariantsTargetsLieOnTheGridAfterTheirPredecessors() throws Exception {
        // Every variant is checked on a fresh applet that is never initialised or shown.
        for (int v = 0; v < 12; v++) {
            AppuprPostKrP variant = new AppuprPostKrP();
            variant.timeWork(v);
            int[] time = field(variant, "time");
            int[] resurs = field(variant, "resurs");
            int[][] works = field(variant, "works");
            int[][] go = field(variant, "go");
            for (int i = 0; i < 9; i++) {
                // Only cells that a drag can reach: the grid from (15, 120), within the clamping.
                assertEquals(0, (go[i][0] - 15) % 40);
                assertEquals(0, (go[i][1] - 120) % 10);
                assertTrue(go[i][0] <= 410 && go[i][1] >= 130 && go[i][1] <= 300);
            }
            for (int i = 0; i < 8; i++) {
                for (int p : works[i])
                    if (p != 0)
                        assertTrue("variant " + v + " a" + (i + 1), go[i][0] >= go[p - 1][0] + time[p - 1] * 40);
                for (int j = 0; j < i; j++) {
                    // Blocks are resurs * 10 px high, and none of the first eight may overlap an
                    // earlier one.
                    Rectangle a = new Rectangle(go[i][0], go[i][1], time[i] * 40, resurs[i] * 10);
                    assertFalse("variant " + v, a.intersects(new Rectangle(go[j][0], go[j][1], time[j] * 40, resurs[j] * 10)));
                }
            }
        }
    }
}
