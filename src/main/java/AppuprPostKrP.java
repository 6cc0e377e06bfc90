/*
 * Runs a two-language, step-by-step exercise in which the learner builds a resource chart for
 * eight activities and then moves one of them to a better place. jBtnNew clears the state through
 * aNew and sets ss to 0, so the next paint of Panel_mypaint picks a random variant and timeWork
 * fills the durations, predecessors, resource heights and target corners. At each of steps 1 to 5
 * the learner types an answer (btnCheck, visota), drags a block on a 40 by 10 pixel grid
 * (jPanel1_mousePressed, jPanel1_mouseDragged), and confirms its place (btnCheck1, checks);
 * jBtnNext then advances step. The handlers only change shared fields and request a repaint, and
 * paintComponent draws everything from those fields, including the score box at step 6.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class AppuprPostKrP extends JApplet {
    /**
     * Set only by main; it makes getParameter read system properties instead of applet parameters.
     */
    boolean isStandalone = false;
    JTextField txtbegin = new JTextField();
    JTextField txtend = new JTextField();
    /**
     * Stage of the exercise: 0 before the first start, 1 to 4 place activities 5 to 8 (index step
     * + 3), 5 moves activity rez[0], and 6 shows the result.
     */
    private int step = 0; // шаг
    /**
     * aNew sets this to 0, and the panel's click listener tests it for being above -1.
     */
    private int c = -1;
    /**
     * Counts wrong height or number entries in visota; an empty entry is not counted. It feeds
     * ponim at step 6.
     */
    private int mist = 0;
    private int kol = 0;
    /**
     * 1 while the current typed answer has not been accepted, 0 once visota accepts it. While it
     * is 0 the current block is drawn at dx/dy, and at step 5 only then can it be grabbed.
     */
    private int strela = 1;
    /**
     * timeWork sets this to the number of target blocks that start at time 0, for example 3 in
     * variant 0 and 4 in variants 5 and 9.
     */
    private int pozic = 0; // позиция
    /**
     * Only jBtnNew sets this to 0; every other handler that repaints sets it to 1 first.
     */
    private int ss = 1; // специальный флаг
    /**
     * 1 while chbRez is checked and -1 otherwise; at step 6 the paint draws the result box only
     * for 1.
     */
    private int fflag = 1; // флаг итоговых результатов
    /**
     * vicisl, ponim, znanie and priem are the error counts printed by FunRezalt; ponim is computed
     * at step 6, and priem is set by checks.
     */
    private int vicisl = 0;
    private int ponim = 0;
    private int znanie = 0;
    private int priem = 0;
    private int language = 1;
    /**
     * Correct answers out of 5, computed during the step 6 paint.
     */
    private int ocko = 0;

    /**
     * These arrays hold one slot per activity, indices 0 to 7; aNew zeroes them before each round.
     */
    private int[] es = new int[8];
    private int[] et = new int[8];
    private int[] ls = new int[8];
    private int[] lt = new int[8];
    private int[] res = new int[8];
    private int[] time = new int[8];
    private int[] ans = new int[8];
    /**
     * works[i] lists the predecessors of activity i + 1 as 1-based activity numbers, with 0
     * meaning none. timeWork fills at most two slots, and paintFormula and the step comments read
     * the slots in order, so a 0 ends the list.
     */
    private int[][] works = new int[8][3];

    /**
     * Pairs of indices into dx/dy; yourSelect reads each pair as the two ends of a segment.
     */
    private int[][] line = new int[100][2];
    /**
     * dx/dy hold the current top-left corner, in panel pixels, of the block being placed, indexed
     * by activity index.
     */
    private int[] dx = new int[100];
    private int[] dy = new int[100];
    /**
     * Target top-left corner of each block, set by timeWork; entry 8 is where activity rez[0]
     * belongs after the step 5 move.
     */
    private int[][] go = new int[100][2];
    /**
     * Resource height of each activity, in units of ta pixels.
     */
    private int[] resurs = new int[100];
    private int[] t = new int[100];
    private int[] sd = new int[100];
    /**
     * rez[0] is the 1-based number of the activity to move at step 5, and it is also the answer
     * visota expects at that step.
     */
    private int[] rez = new int[5];
    /**
     * Set by a press near the current block's corner, and also required by the step 6 paint before
     * it draws the score.
     */
    public boolean flag = false; // флаг перемещения
    /**
     * Only ever assigned string literals. paintComponent draws the message and then clears it, so
     * each message lasts for one paint.
     */
    private String RW = ""; // Ответы на экране
    private String nadpis0 = "";
    private String nadpis1 = "";
    private String nadpis2 = "";
    private String nadpis3 = "";

    /**
     * aNew sets this and rt to 0, and both enter ponim at step 6.
     */
    private int numR = 50;

    private int sel = -1;
    private int rt = 0;
    /**
     * ta is the number of pixels per resource unit (vertical), and tt is the number of pixels per
     * time unit (horizontal). These match the 10 px ticks and the 40 px grid drawn by paintCoords.
     */
    private int ta = 10;
    private int tt = 40;
    /**
     * The panel keeps a reference to this applet and reads its fields while painting.
     */
    Panel_mypaint jPanel1 = new Panel_mypaint(this);
    private JButton jBtnNew = new JButton();
    private JButton jBtnNext = new JButton();
    TitledBorder titledBorder1;
    Border border1;

    public AppuprPostKrP() {
    }

    /**
     * Get a parameter value
     */
    public String getParameter(String key, String def) {
        // In a standalone run, system properties are read, so -Dlanguage=en works. In an applet,
        // the named parameter is fetched, and def is returned when it is missing.
        return isStandalone ? System.getProperty(key, def) :
                (getParameter(key) != null ? getParameter(key) : def);
    }

    /**
     * Initialize the applet
     */
    public void init() {
        try {
            // Only the exact value "en" selects English (language 0); any other or missing value
            // gives Russian (1).
            if ("en".equals(getParameter("language", ""))) {
                language = 0;
            } else {
                language = 1;
            }

            // jbInit chooses button and label texts from language, so the language must be set
            // first.
            jbInit();
        }
        catch (Exception e) {
            // A failure is only printed; the applet keeps whatever components were built before
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Starts the applet standalone in a window; the language comes from -Dlanguage.
     */
    public static void main(String[] args) {
        AppuprPostKrP applet = new AppuprPostKrP();
        // Must be set before init so that getParameter reads -Dlanguage from the system
        // properties.
        applet.isStandalone = true;
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The preferred height of 550 leaves room for the button row that jbInit places at y 515;
        // pack sizes the frame from it.
        applet.setPreferredSize(new Dimension(450, 550));
        frame.getContentPane().add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Draws the result box: a white rectangle with a light grey shadow offset by 10 px, the
     * question count vs, the correct count ocko, the percentage, and four error lines. n1 to n4
     * each make their line black when 1 and light grey otherwise, in the order knowledge,
     * understanding, calculation, application.
     */
    void FunRezalt(Graphics gg, int vs, int n1, int n2, int n3, int n4) {
        int width = 350;
        int height = 200;
        int x1 = 35;
        int y1 = 130;
        // The English texts are shorter, so the box is narrower and moved right.
        if (language == 0) {
            width = 320;
            height = 200;
            x1 = 50;
            y1 = 130;
        } else {
            width = 350;
            height = 200;
            x1 = 35;
            y1 = 130;
        }

        gg.setColor(Color.white);
        gg.fillRect(x1, y1, width, height);
        gg.setColor(Color.lightGray);
        gg.fillRect(x1 + 10, y1 + height, width, 10);
        gg.fillRect(x1 + width, y1 + 10, 10, height);
        gg.setColor(new Color(157, 187, 255));
        gg.drawRect(x1, y1, width, height);
        gg.setColor(new Color(180, 0, 80));
        gg.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        if (language == 0) {
            gg.drawString("Your result:", x1 + 120, y1 + 17);
        } else
            gg.drawString("Ваш результат:", x1 + 120, y1 + 17);
        // Integer percentage, which needs a nonzero vs; for example, vs 5 and ocko 3 give 300 / 5
        // = 60.
        int itog = ocko * 100 / vs;
        // These two counts are reset here, so their lines always show 0.
        vicisl = 0;
        znanie = 0;

        gg.setColor(Color.black);
        gg.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
        if (language == 0) {
            gg.drawString("Number of questions: " + vs, x1 + 85, y1 + 40);
            gg.drawString("Number of correct answers: " + ocko, x1 + 40, y1 + 60);
            gg.drawString("Number of errors: ", x1 + 90, y1 + 80);
            gg.drawString("Result of problem solution: " + itog + "%", x1 + 45, y1 + 185);
        } else {
            gg.drawString("Количество вопросов: " + vs, x1 + 85, y1 + 40);
            gg.drawString("Количество правильных ответов: " + ocko, x1 + 40, y1 + 60);
            gg.drawString("Количество допущенных ошибок: ", x1 + 55, y1 + 80);
            gg.drawString("Результат выполнения упражнения: " + itog + "%", x1 + 30, y1 + 185);
        }
        if (n1 == 1) { //Errors
            gg.setColor(Color.black);
        } else {
            gg.setColor(Color.lightGray);
        }

        if (language == 0) {
            gg.drawString("- knowledge errors:     " + znanie, x1 + 90, y1 + 100);
        } else gg.drawString("- на знание:     " + znanie, x1 + 90, y1 + 100);
        if (n2 == 1) { //Errors
            gg.setColor(Color.black);
        } else {
            gg.setColor(Color.lightGray);
        }
        if (language == 0) {
            gg.drawString("- understanding errors:  " + ponim, x1 + 90, y1 + 120);
        } else gg.drawString("- на понимание:  " + ponim, x1 + 90, y1 + 120);
        if (n3 == 1) { //Errors
            gg.setColor(Color.black);
        } else {
            gg.setColor(Color.lightGray);
        }
        if (language == 0) {
            gg.drawString("- calculation errors: " + vicisl, x1 + 90, y1 + 140);
        } else gg.drawString("- на вычисление: " + vicisl, x1 + 90, y1 + 140);
        if (n4 == 1) { //Errors
            gg.setColor(Color.black);
        } else {
            gg.setColor(Color.lightGray);
        }
        if (language == 0) {
            gg.drawString("- application errors: " + priem, x1 + 90, y1 + 160);
        } else gg.drawString("- на применение: " + priem, x1 + 90, y1 + 160);

    }

    /**
     * Draws main in 14-pt bold, then sub in 10-pt, 8 px to the right per character of main and 4
     * px lower, so it reads as a subscript; for example, main "a" puts sub 8 px to the right. The
     * font is left at 14-pt bold.
     */
    public void LowIndex(Graphics g, String main, String sub, int x, int y) {
        g.setFont(new Font("SansSerif", Font.BOLD, 14));
        g.drawString(main + "", x, y);
        g.setFont(new Font("SansSerif", Font.BOLD, 10));
        g.drawString(sub + " ", x + main.length() * 8, y + 4);
        g.setFont(new Font("SansSerif", Font.BOLD, 14));
    }

    /**
     * Clears the answers and per-activity data before timeWork refills them. jBtnNew calls this
     * after setting step to 1, so the writes to dx[step] and dy[step] set block 1 to (30, 130).
     * Zeroing works matters because timeWork writes only the nonzero predecessor slots; without
     * it, entries from the previous variant would stay in the table.
     */
    void aNew() {
        dx[0] = 110;
        dy[0] = 110;
        dx[step] = 30;
        dy[step] = 130;

        // Only indices 0 to 7 are touched, which is every slot of the per-activity arrays.
        for (int k = 0; k < 100; k++) {
            if (k <= 7) {
                works[k][0] = 0;
                works[k][1] = 0;
                works[k][2] = 0;
                time[k] = 0;
                ans[k] = 0;

                es[k] = 0;
                et[k] = 0;
                ls[k] = 0;
                ls[k] = 0;
                res[k] = 0;
            }
        }
        c = 0;
        mist = 0;
        sel = -1;
        kol = 0;
        numR = 0;
        rt = 0;
    }

    /**
     * btnCheck1 is shown once the typed answer is accepted. checks compares the dragged corner
     * with the target and sets RW, and the repaint shows the verdict.
     */
    void btnCheck1_actionPerformed(ActionEvent e) {
        checks();
        jPanel1.repaint();
        ss = 1;
    }

    JLabel jLabel1 = new JLabel();

    JButton btnCheck1 = new JButton();
    JButton btnCheck = new JButton();
    Border border2;
    Border border3;
    Border border4;
    TitledBorder titledBorder2;


    //Get Applet information
    public String getAppletInfo() {
        return "Applet Information";
    }

    //Get parameter info
    public String[][] getParameterInfo() {
        return null;
    }


    JCheckBox chbRez = new JCheckBox();

    /**
     * Builds every control with absolute bounds and wires its listeners. The answer field and the
     * two check buttons end up inside jPanel1, and the New and Next buttons sit in the content
     * pane below it.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178, 178, 178));
        border2 = BorderFactory.createBevelBorder(EtchedBorder.RAISED, Color.white, Color.white, new Color(178, 178, 178), new Color(124, 124, 124));
        border3 = BorderFactory.createBevelBorder(EtchedBorder.LOWERED, Color.white, Color.white, new Color(178, 178, 178), new Color(124, 124, 124));
        border4 = BorderFactory.createBevelBorder(EtchedBorder.LOWERED, Color.white, Color.white, new Color(124, 124, 124), new Color(178, 178, 178));
        titledBorder2 = new TitledBorder("");
        this.getContentPane().setBackground(new Color(247, 247, 255));
        this.setSize(new Dimension(450, 480));
        // With a null layout, each component is shown only where its setBounds puts it.
        getContentPane().setLayout(null);
        jBtnNew.setBackground(new Color(220, 230, 255));
        jBtnNew.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        jBtnNew.setForeground(new Color(0, 0, 60));
        if (language == 0) {
            jBtnNew.setText("Refresh");
        } else jBtnNew.setText("Обновить");
        // y 515 lies below jPanel1, which ends at 32 + 472 = 504, so this button row sits in the
        // content pane under the panel.
        jBtnNew.setBounds(new Rectangle(116, 515, 100, 23));
        jBtnNew.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jBtnNew_actionPerformed(e);
            }
        });
        jBtnNext.setBackground(new Color(220, 230, 255));
        // Next stays disabled until checks accepts a placement.
        jBtnNext.setEnabled(false);
        jBtnNext.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
        jBtnNext.setForeground(new Color(0, 0, 60));
        jBtnNext.setText("==>");
        jBtnNext.setBounds(new Rectangle(231, 515, 100, 23));
        jBtnNext.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jBtnNext_actionPerformed(e);
            }
        });
        // chbRez gets two listeners: this one repaints the applet, and the one added below updates
        // fflag and flag.
        chbRez.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                repaint();
            }
        });
        this.getContentPane().add(chbRez, null);
        // A Swing component has only one parent, so this second add moves chbRez into jPanel1, and
        // its step 6 bounds are panel coordinates.
        jPanel1.add(chbRez, null);
        chbRez.setBackground(Color.white);
        chbRez.setFont(new java.awt.Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        chbRez.setForeground(new Color(180, 0, 80));
        if (language == 0)
            chbRez.setText("Your result");
        else chbRez.setText("Ваш результат");
        chbRez.setSelected(true);
        chbRez.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chbRez_actionPerformed(e);
            }
        });
        chbRez.setVisible(false);

        jPanel1.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent e) {
                jPanel1_mouseDragged(e);
            }
        });
        jPanel1.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                jPanel1_mousePressed(e);
            }
        });
        jPanel1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (jBtnNew.isEnabled() && c > -1 && strela == 10)
                    jPanel1.repaint();
            }
        });


        jPanel1.setBounds(new Rectangle(13, 32, 425, 472));
        jPanel1.setLayout(null);
        jLabel1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 16));
        jLabel1.setForeground(new Color(130, 0, 80));
        if (language == 0) {
            jLabel1.setText("Exercise");
            jLabel1.setBounds(new Rectangle(200, 10, 363, 25));
        } else {
            jLabel1.setText("Упражнение");
            jLabel1.setBounds(new Rectangle(180, 10, 363, 25));
        }
        btnCheck.setBackground(new Color(220, 230, 255));
        btnCheck.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        if (language == 0)
            btnCheck.setText("Evaluate");
        else btnCheck.setText("Проверить");
        btnCheck.setVisible(false);
        // Same bounds as btnCheck1; the two are shown in turn, btnCheck for the typed answer and
        // btnCheck1 for the placement.
        btnCheck.setBounds(new Rectangle(315, 370, 100, 23));
        btnCheck.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnCheck_actionPerformed(e);
            }
        });

        btnCheck1.setBackground(new Color(220, 230, 255));
        btnCheck1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        if (language == 0)
            btnCheck1.setText("Evaluate");
        else btnCheck1.setText("Проверить");
        btnCheck1.setVisible(false);
        btnCheck1.setBounds(new Rectangle(315, 370, 100, 23));
        btnCheck1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnCheck1_actionPerformed(e);
            }
        });
        txtbegin.setFont(new java.awt.Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
        txtbegin.setForeground(new Color(180, 0, 60));
        txtbegin.setBounds(new Rectangle(260, 370, 32, 25));
        txtbegin.setEditable(true);
        txtbegin.setVisible(false);
        // JComponent.setEnabled fires an "enabled" property change, so the setEnabled(true) in
        // jBtnNext runs txtbegin_propertyChange and shows btnCheck again.
        txtbegin.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                txtbegin_propertyChange(e);
            }
        });
        txtbegin.setBorder(BorderFactory.createLineBorder(Color.black));
        txtbegin.setEnabled(false);

        txtend.setEnabled(false);
        txtend.setVisible(false);
        txtend.setBorder(BorderFactory.createLineBorder(Color.black));
        txtend.setFont(new java.awt.Font("SansSerif", Font.BOLD | Font.ITALIC, 12));
        txtend.setForeground(new Color(180, 0, 60));
        txtend.setDisabledTextColor(Color.black);
        txtend.setBounds(new Rectangle(350, 377, 32, 25));
        this.getContentPane().add(btnCheck, null);
        this.getContentPane().add(btnCheck1, null);
        this.getContentPane().add(jBtnNew, null);
        this.getContentPane().add(jBtnNext, null);
        this.getContentPane().add(txtbegin, null);
        this.getContentPane().add(txtend, null);
        this.getContentPane().add(jLabel1, null);
        // jLabel2 is declared further down, but all field initialisers run before init calls
        // jbInit, so it is already created here.
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(jPanel1, null);
        jPanel1.setBackground(new Color(247, 247, 255));
        // Adding these controls to jPanel1 moves them out of the content pane, so bounds such as
        // (315, 370) fall inside the editor box that paintTable draws at y 355 to 405.
        jPanel1.add(btnCheck, null);
        jPanel1.add(btnCheck1, null);

        jPanel1.add(txtbegin, null);
        jPanel1.add(txtend, null);
    }

    /**
     * Returns the index of the largest element; >= lets later ties win, so {3, 5, 5} gives 2, and
     * an empty array gives -1.
     */
    public int maxElem(int[] mas) {
        int m = -1;
        int length = mas.length;
        for (int k = 0; k < length; k++) {
            if (m == -1 || mas[k] >= mas[m]) {
                m = k;
            }
        }
        return m;
    }

    /**
     * Loads one of twelve fixed variants: durations, predecessors, resource heights, the activity
     * to move (rez[0]) and target corners. Each corner is x = 15 + start * tt and y = 310 -
     * (heights stacked up to and including the block) * ta, so blocks stand on the time axis at y
     * 310 and stack upward. In variant 0, go[0][1] = 310 - (2 + 3 + 3) * 10 = 230, and that block
     * is 3 * 10 high, so it ends at 260, which is go[1][1]. Other values of variant change
     * nothing.
     */
    public void timeWork(int variant) {
        if (variant == 0) {
            time[0] = 1;
            time[1] = 3;
            time[2] = 5;
            time[3] = 3;
            time[4] = 3;
            time[5] = 3;
            time[6] = 2;
            time[7] = 4;
            // Only the nonzero predecessor slots are written; the rest rely on aNew having zeroed
            // works.
            works[3][0] = 1;
            works[4][0] = 1;
            works[4][1] = 2;
            works[5][0] = 2;
            works[5][1] = 3;
            works[6][0] = 2;
            works[6][1] = 3;
            works[7][0] = 5;
            rez[0] = 7;
            resurs[0] = 3;
            resurs[4] = 2;
            resurs[1] = 3;
            resurs[5] = 3;
            resurs[2] = 2;
            resurs[6] = 5;
            resurs[3] = 4;
            resurs[7] = 4;
            // Activities 1 to 3 start at time 0 at x 15, and pozic records that count.
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[2] * ta - resurs[1] * ta;
            go[2][0] = 15;
            go[2][1] = 310 - resurs[2] * ta;

            pozic = 3;
            go[3][0] = 15 + time[0] * tt;
            go[3][1] = 310 - (resurs[2] + resurs[1] + resurs[3]) * ta;
            go[4][0] = 15 + time[1] * tt;
            go[4][1] = 310 - (resurs[2] + resurs[4]) * ta;
            go[5][0] = 15 + time[2] * tt;
            go[5][1] = 310 - (resurs[2] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + time[2] * tt;
            go[6][1] = 310 - (resurs[2] + resurs[4] + resurs[5] + resurs[6]) * ta;
            go[7][0] = 15 + (time[1] + time[4]) * tt;
            go[7][1] = 310 - resurs[7] * ta;
            // go[8] is where activity rez[0] (7 here) belongs after the move: x = 15 + (5 + 3) *
            // 40 = 335 and y = 310 - (4 + 5) * 10 = 220.
            go[8][0] = 15 + (time[2] + time[5]) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[6]) * ta;
        }
        if (variant == 1) {
            time[0] = 4;
            time[1] = 3;
            time[2] = 3;
            time[3] = 3;
            time[4] = 3;
            time[5] = 3;
            time[6] = 2;
            time[7] = 1;
            works[3][0] = 1;
            works[4][0] = 2;
            works[4][1] = 3;
            works[5][0] = 1;
            works[5][1] = 3;
            works[6][0] = 3;
            works[6][1] = 4;
            works[7][0] = 1;
            works[7][1] = 7;
            rez[0] = 6;
            resurs[0] = 1;
            resurs[4] = 3;
            resurs[1] = 2;
            resurs[5] = 3;
            resurs[2] = 3;
            resurs[6] = 1;
            resurs[3] = 1;
            resurs[7] = 5;
            go[0][0] = 15;
            go[0][1] = 310 - resurs[0] * ta;
            go[1][0] = 15;
            go[1][1] = 310 - (resurs[2] + resurs[0] + resurs[1]) * ta;
            go[2][0] = 15;
            go[2][1] = 310 - (resurs[0] + resurs[2]) * ta;

            pozic = 3;
            go[3][0] = 15 + time[0] * tt;
            go[3][1] = 310 - resurs[3] * ta;
            go[4][0] = 15 + time[2] * tt;
            go[4][1] = 310 - (resurs[0] + resurs[4]) * ta;
            go[5][0] = 15 + time[0] * tt;
            go[5][1] = 310 - (resurs[0] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[0] + time[3]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[0] + time[3] + time[6]) * tt;
            go[7][1] = 310 - resurs[7] * ta;
            go[8][0] = 15 + (time[2] + time[4]) * tt;
            go[8][1] = 310 - (resurs[3] + resurs[5]) * ta;
        }
        if (variant == 2) {
            time[0] = 3;
            time[1] = 5;
            time[2] = 3;
            time[3] = 3;
            time[4] = 3;
            time[5] = 5;
            time[6] = 1;
            time[7] = 2;
            works[2][0] = 1;
            works[3][0] = 2;
            works[4][0] = 1;
            works[4][1] = 2;
            works[5][0] = 1;
            works[5][1] = 2;
            works[6][0] = 5;
            works[7][0] = 3;
            works[7][1] = 5;
            rez[0] = 4;
            resurs[0] = 4;
            resurs[4] = 3;
            resurs[1] = 3;
            resurs[5] = 2;
            resurs[2] = 4;
            resurs[6] = 1;
            resurs[3] = 5;
            resurs[7] = 2;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[1] * ta;

            pozic = 2;
            go[2][0] = 15 + time[0] * tt;
            go[2][1] = 310 - (resurs[1] + resurs[2]) * ta;
            go[3][0] = 15 + time[1] * tt;
            go[3][1] = 310 - (resurs[2] + resurs[1] + resurs[3]) * ta;
            go[4][0] = 15 + time[1] * tt;
            go[4][1] = 310 - resurs[4] * ta;
            go[5][0] = 15 + time[1] * tt;
            go[5][1] = 310 - (resurs[2] + resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[1] + time[4]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[1] + time[4]) * tt;
            go[7][1] = 310 - (resurs[6] + resurs[7]) * ta;

            go[8][0] = 15 + (time[0] + time[2]) * tt;
            go[8][1] = 310 - (resurs[4] + resurs[3]) * ta;
            go[9][0] = 15 + time[1] * tt;
            go[9][1] = 310 - (resurs[3] + resurs[4] + resurs[5]) * ta;
        }
        if (variant == 3) {
            time[0] = 3;
            time[1] = 4;
            time[2] = 4;
            time[3] = 4;
            time[4] = 2;
            time[5] = 3;
            time[6] = 2;
            time[7] = 2;
            works[3][0] = 1;
            works[3][1] = 3;
            works[4][0] = 1;
            works[4][1] = 2;
            works[5][0] = 2;
            works[5][1] = 3;
            works[6][0] = 4;
            works[7][0] = 5;
            rez[0] = 6;
            resurs[0] = 1;
            resurs[4] = 3;
            resurs[1] = 2;
            resurs[5] = 1;
            resurs[2] = 3;
            resurs[6] = 4;
            resurs[3] = 2;
            resurs[7] = 2;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[2] * ta - resurs[1] * ta;
            go[2][0] = 15;
            go[2][1] = 310 - resurs[2] * ta;

            pozic = 3;
            go[3][0] = 15 + time[2] * tt;
            go[3][1] = 310 - resurs[3] * ta;
            go[4][0] = 15 + time[1] * tt;
            go[4][1] = 310 - (resurs[3] + resurs[4]) * ta;
            go[5][0] = 15 + time[1] * tt;
            go[5][1] = 310 - (resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[2] + time[3]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[1] + time[4]) * tt;
            go[7][1] = 310 - (resurs[3] + resurs[7]) * ta;
            go[8][0] = 15 + (time[1] + time[4]) * tt;
            go[8][1] = 310 - (resurs[3] + resurs[7] + resurs[5]) * ta;
        }
        if (variant == 4) {
            time[0] = 3;
            time[1] = 3;
            time[2] = 4;
            time[3] = 4;
            time[4] = 3;
            time[5] = 1;
            time[6] = 3;
            time[7] = 3;
            works[3][0] = 1;
            works[4][0] = 1;
            works[4][1] = 3;
            works[5][0] = 2;
            works[6][0] = 2;
            works[6][1] = 3;
            works[7][0] = 5;
            rez[0] = 7;
            resurs[0] = 3;
            resurs[4] = 1;
            resurs[1] = 2;
            resurs[5] = 3;
            resurs[2] = 1;
            resurs[6] = 4;
            resurs[3] = 3;
            resurs[7] = 2;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[2] * ta - resurs[1] * ta;
            go[2][0] = 15;
            go[2][1] = 310 - resurs[2] * ta;

            pozic = 3;
            go[3][0] = 15 + time[0] * tt;
            go[3][1] = 310 - (resurs[2] + resurs[3]) * ta;
            go[4][0] = 15 + time[2] * tt;
            go[4][1] = 310 - resurs[4] * ta;
            go[5][0] = 15 + time[1] * tt;
            go[5][1] = 310 - (resurs[2] + resurs[3] + resurs[5]) * ta;
            go[6][0] = 15 + (time[1] + time[5]) * tt;
            go[6][1] = 310 - (resurs[3] + resurs[4] + resurs[6]) * ta;
            go[7][0] = 15 + (time[2] + time[4]) * tt;
            go[7][1] = 310 - resurs[7] * ta;
            go[8][0] = 15 + (time[2] + time[4]) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[6]) * ta;
        }
        if (variant == 5) {
            time[0] = 4;
            time[1] = 3;
            time[2] = 3;
            time[3] = 3;
            time[4] = 2;
            time[5] = 4;
            time[6] = 3;
            time[7] = 4;

            works[4][0] = 3;
            works[4][1] = 4;
            works[5][0] = 1;
            works[5][1] = 2;
            works[6][0] = 2;
            works[6][1] = 3;
            works[7][0] = 5;
            works[7][1] = 7;
            rez[0] = 4;
            resurs[0] = 2;
            resurs[4] = 1;
            resurs[1] = 3;
            resurs[5] = 2;
            resurs[2] = 2;
            resurs[6] = 3;
            resurs[3] = 3;
            resurs[7] = 3;
            go[0][0] = 15;
            go[0][1] = 310 - resurs[0] * ta;
            go[1][0] = 15;
            go[1][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[2][0] = 15;
            go[2][1] = 310 - (resurs[0] + resurs[2]) * ta;
            go[3][0] = 15;
            go[3][1] = 310 - (resurs[2] + resurs[1] + resurs[3] + resurs[0]) * ta;
            pozic = 4;
            go[4][0] = 15 + time[2] * tt;
            go[4][1] = 310 - (resurs[0] + resurs[4]) * ta;
            go[5][0] = 15 + time[0] * tt;
            go[5][1] = 310 - resurs[5] * ta;
            go[6][0] = 15 + time[2] * tt;
            go[6][1] = 310 - (resurs[0] + resurs[4] + resurs[6]) * ta;
            go[7][0] = 15 + (time[1] + time[6]) * tt;
            go[7][1] = 310 - (resurs[5] + resurs[7]) * ta;
            // The extra 1 adds one time unit to the start: x = 15 + (3 + 3 + 1) * 40 = 295.
            go[8][0] = 15 + (time[2] + time[6] + 1) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[5] + resurs[3]) * ta;
        }
        if (variant == 6) {
            time[0] = 3;
            time[1] = 3;
            time[2] = 3;
            time[3] = 2;
            time[4] = 4;
            time[5] = 3;
            time[6] = 2;
            time[7] = 2;
            works[2][0] = 1;
            works[3][0] = 1;
            works[3][1] = 2;
            works[4][0] = 1;
            works[4][1] = 2;
            works[5][0] = 2;
            works[6][0] = 3;
            works[6][1] = 4;
            works[7][0] = 7;
            rez[0] = 5;
            resurs[0] = 5;
            resurs[4] = 4;
            resurs[1] = 2;
            resurs[5] = 3;
            resurs[2] = 3;
            resurs[6] = 3;
            resurs[3] = 3;
            resurs[7] = 1;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[1] * ta;

            pozic = 2;
            go[2][0] = 15 + time[0] * tt;
            go[2][1] = 310 - resurs[2] * ta;
            go[3][0] = 15 + time[0] * tt;
            go[3][1] = 310 - (resurs[2] + resurs[3]) * ta;
            go[4][0] = 15 + time[1] * tt;
            go[4][1] = 310 - (resurs[2] + resurs[3] + resurs[4]) * ta;
            go[5][0] = 15 + time[0] * tt;
            go[5][1] = 310 - (resurs[2] + resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[2] + time[0]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[1] + time[2] + time[6]) * tt;
            go[7][1] = 310 - resurs[7] * ta;
            go[8][0] = 15 + (time[0] + time[2]) * tt;
            go[8][1] = 310 - (resurs[4] + resurs[6]) * ta;
            go[9][0] = 15 + time[0] * tt;
            go[9][1] = 310 - (resurs[2] + resurs[3] + resurs[5]) * ta;
        }
        if (variant == 7) {
            time[0] = 3;
            time[1] = 3;
            time[2] = 3;
            time[3] = 4;
            time[4] = 2;
            time[5] = 2;
            time[6] = 2;
            time[7] = 3;
            works[3][0] = 1;
            works[3][1] = 3;
            works[4][0] = 1;
            works[4][1] = 2;
            works[5][0] = 2;
            works[5][1] = 3;
            works[6][0] = 4;
            works[6][1] = 6;
            works[7][0] = 4;
            rez[0] = 6;
            resurs[0] = 1;
            resurs[4] = 3;
            resurs[1] = 2;
            resurs[5] = 1;
            resurs[2] = 3;
            resurs[6] = 4;
            resurs[3] = 2;
            resurs[7] = 2;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[2] * ta - resurs[1] * ta;
            go[2][0] = 15;
            go[2][1] = 310 - resurs[2] * ta;
            pozic = 3;
            go[3][0] = 15 + time[0] * tt;
            go[3][1] = 310 - resurs[3] * ta;
            go[4][0] = 15 + time[1] * tt;
            go[4][1] = 310 - (resurs[3] + resurs[4]) * ta;
            go[5][0] = 15 + time[2] * tt;
            go[5][1] = 310 - (resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[2] + time[3]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[2] + time[3]) * tt;
            go[7][1] = 310 - (resurs[6] + resurs[7]) * ta;
            go[8][0] = 15 + (time[0] + time[4]) * tt;
            go[8][1] = 310 - (resurs[3] + resurs[5]) * ta;
        }
        if (variant == 8) {
            time[0] = 3;
            time[1] = 4;
            time[2] = 3;
            time[3] = 2;
            time[4] = 3;
            time[5] = 2;
            time[6] = 4;
            time[7] = 4;
            works[3][0] = 2;
            works[3][1] = 3;
            works[4][0] = 3;
            works[5][0] = 1;
            works[5][1] = 2;
            works[6][0] = 5;
            works[7][0] = 4;
            works[7][1] = 5;
            rez[0] = 6;
            resurs[0] = 2;
            resurs[4] = 3;
            resurs[1] = 3;
            resurs[5] = 4;
            resurs[2] = 1;
            resurs[6] = 1;
            resurs[3] = 3;
            resurs[7] = 2;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[1] * ta;
            go[2][0] = 15;
            go[2][1] = 310 - (resurs[2] + resurs[1]) * ta;
            pozic = 3;
            go[3][0] = 15 + time[1] * tt;
            go[3][1] = 310 - resurs[3] * ta;
            go[4][0] = 15 + time[0] * tt;
            go[4][1] = 310 - (resurs[1] + resurs[4]) * ta;
            go[5][0] = 15 + time[1] * tt;
            go[5][1] = 310 - (resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[1] + time[3]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[1] + time[3]) * tt;
            go[7][1] = 310 - (resurs[6] + resurs[7]) * ta;
            go[8][0] = 15 + (time[1] + time[3]) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[6] + resurs[5]) * ta;
        }
        if (variant == 9) {
            time[0] = 3;
            time[1] = 2;
            time[2] = 2;
            time[3] = 3;
            time[4] = 4;
            time[5] = 4;
            time[6] = 4;
            time[7] = 3;
            works[4][0] = 2;
            works[4][1] = 4;
            works[5][0] = 1;
            works[5][1] = 2;
            works[6][0] = 2;
            works[7][0] = 1;
            works[7][1] = 5;
            rez[0] = 3;
            resurs[0] = 1;
            resurs[4] = 2;
            resurs[1] = 2;
            resurs[5] = 2;
            resurs[2] = 6;
            resurs[6] = 4;
            resurs[3] = 3;
            resurs[7] = 3;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[3] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - (resurs[3] + resurs[1] + resurs[0]) * ta;
            go[2][0] = 15;
            go[2][1] = 310 - (resurs[3] + resurs[1] + resurs[0] + resurs[2]) * ta;
            go[3][0] = 15;
            go[3][1] = 310 - resurs[3] * ta;
            pozic = 4;
            go[4][0] = 15 + time[3] * tt;
            go[4][1] = 310 - resurs[4] * ta;
            go[5][0] = 15 + time[0] * tt;
            go[5][1] = 310 - (resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + time[2] * tt;
            go[6][1] = 310 - (resurs[0] + resurs[3] + resurs[6]) * ta;
            go[7][0] = 15 + (time[3] + time[4]) * tt;
            go[7][1] = 310 - resurs[7] * ta;
            go[8][0] = 15 + (time[3] + time[4]) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[2]) * ta;
        }
        if (variant == 10) {
            time[0] = 4;
            time[1] = 3;
            time[2] = 2;
            time[3] = 3;
            time[4] = 5;
            time[5] = 2;
            time[6] = 2;
            time[7] = 2;
            works[2][0] = 1;
            works[2][1] = 2;
            works[3][0] = 2;
            works[4][0] = 1;
            works[4][1] = 2;
            works[5][0] = 1;
            works[6][0] = 3;
            works[7][0] = 7;
            rez[0] = 6;
            resurs[0] = 3;
            resurs[4] = 3;
            resurs[1] = 4;
            resurs[5] = 5;
            resurs[2] = 3;
            resurs[6] = 5;
            resurs[3] = 5;
            resurs[7] = 1;
            go[0][0] = 15;
            go[0][1] = 310 - resurs[0] * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[0] * ta - resurs[1] * ta;

            pozic = 2;
            go[2][0] = 15 + time[0] * tt;
            go[2][1] = 310 - resurs[2] * ta;
            go[3][0] = 15 + time[1] * tt;
            go[3][1] = 310 - (resurs[0] + resurs[3]) * ta;
            go[4][0] = 15 + time[0] * tt;
            go[4][1] = 310 - (resurs[2] + resurs[3] + resurs[4]) * ta;
            go[5][0] = 15 + time[0] * tt;
            go[5][1] = 310 - (resurs[2] + resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[2] + time[0]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[0] + time[2] + time[6]) * tt;
            go[7][1] = 310 - resurs[7] * ta;
            go[8][0] = 15 + (time[2] + time[6] + time[0]) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[5]) * ta;
        }
        if (variant == 11) {
            time[0] = 2;
            time[1] = 3;
            time[2] = 3;
            time[3] = 3;
            time[4] = 4;
            time[5] = 3;
            time[6] = 4;
            time[7] = 3;
            works[3][0] = 1;
            works[3][1] = 2;
            works[4][0] = 2;
            works[4][1] = 3;
            works[5][0] = 1;
            works[5][1] = 2;
            works[6][0] = 6;
            works[7][0] = 4;
            works[7][1] = 5;
            rez[0] = 6;
            resurs[0] = 2;
            resurs[4] = 4;
            resurs[1] = 1;
            resurs[5] = 3;
            resurs[2] = 3;
            resurs[6] = 3;
            resurs[3] = 3;
            resurs[7] = 1;
            go[0][0] = 15;
            go[0][1] = 310 - (resurs[2] + resurs[1] + resurs[0]) * ta;
            go[1][0] = 15;
            go[1][1] = 310 - resurs[2] * ta - resurs[1] * ta;
            go[2][0] = 15;
            go[2][1] = 310 - resurs[2] * ta;
            pozic = 3;
            go[3][0] = 15 + time[2] * tt;
            go[3][1] = 310 - resurs[3] * ta;
            go[4][0] = 15 + time[1] * tt;
            go[4][1] = 310 - (resurs[3] + resurs[4]) * ta;
            go[5][0] = 15 + time[2] * tt;
            go[5][1] = 310 - (resurs[3] + resurs[4] + resurs[5]) * ta;
            go[6][0] = 15 + (time[2] + time[3]) * tt;
            go[6][1] = 310 - resurs[6] * ta;
            go[7][0] = 15 + (time[1] + time[4]) * tt;
            go[7][1] = 310 - (resurs[6] + resurs[7]) * ta;
            go[8][0] = 15 + (time[1] + time[4]) * tt;
            go[8][1] = 310 - (resurs[7] + resurs[6] + resurs[5]) * ta;
        }
    }

    /**
     * Moves to the next stage and reopens the text entry. btnCheck is enabled here but stays
     * hidden until the property change on txtbegin shows it.
     */
    void jBtnNext_actionPerformed(ActionEvent e) {
        step++;
        strela = 1;
        ss = 1;
        // Reaching step 6 sets flag, so the next paint shows the score without needing a press.
        if (step == 6)
            flag = true;
        jPanel1.repaint();
        jBtnNext.setEnabled(false);
        btnCheck.setEnabled(true);
        btnCheck1.setVisible(false);
        btnCheck1.setEnabled(false);
        txtbegin.setVisible(true);
        txtbegin.setEnabled(true);
    }

    public void visota() {
        int begin;
        String text = txtbegin.getText();
        if (text.compareTo("") != 0) {
            // Text that is not a number counts as a wrong entry.
            try {
                begin = Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                begin = -1;
            }
            // Steps 1 to 4 expect the height of activity step + 4, which is resurs[step + 3]; for
            // example, variant 0 at step 1 expects resurs[4] = 2. Step 5 expects the activity
            // number rez[0].
            if (step < 5) {
                if (resurs[step + 3] != begin) {
                    if (language == 0) {
                        RW = "Height is entered incorrect";
                    } else RW = "Высота введена неверно";
                    strela = 1;
                    // Every wrong try counts, so two wrong tries at one step add 2.
                    mist += 1;
                } else {
                    strela = 0;
                    if (language == 0) {
                        RW = "Correct";
                    } else RW = "Правильно";
                    txtbegin.setEnabled(false);
                }
            } else if (rez[0] != begin) {
                if (language == 0) {
                    RW = "The activity is indicated incorrect";
                } else RW = "Работа указана неверно";
                strela = 1;
                mist += 1;
            } else {
                strela = 0;
                if (language == 0) {
                    RW = "Correct";
                } else RW = "Правильно";
                txtbegin.setEnabled(false);
            }
        } else {
            if (language == 0) {
                RW = "Fill cells";
            } else RW = "Заполните поля ввода";
            // An empty entry is rejected without adding a mistake.
            strela = 1;
        }
        // On acceptance, the text input gives way to btnCheck1, so the learner places the block
        // next.
        if (strela == 0) {
            txtbegin.setText("");
            txtbegin.setEnabled(false);
            if (step < 5) {
                // The newly set-up block starts at the top-left of the chart (15, 130), ready to
                // be dragged. At step 5 the moved block starts from its place on the chart.
                dx[step + 3] = 15;
                dy[step + 3] = 130;
            } else {
                dx[rez[0] - 1] = go[rez[0] - 1][0];
                dy[rez[0] - 1] = go[rez[0] - 1][1];
            }
            // This runs after txtbegin was disabled, whose property change made btnCheck visible,
            // so this order leaves btnCheck hidden.
            btnCheck.setVisible(false);
            btnCheck.setEnabled(false);
            txtbegin.setVisible(false);

            btnCheck1.setVisible(true);
            btnCheck1.setEnabled(true);
        }
    }

    void btnCheck_actionPerformed(ActionEvent e) {
        // Set to 1 so that the repaint keeps the current variant.
        ss = 1;
        visota();
        if (language == 0) {
            jBtnNew.setText("Refresh");
        } else jBtnNew.setText("Обновить");
        jPanel1.repaint();
    }

    /**
     * At step 1, jBtnNew shows btnCheck itself; from step 2 on, this listener shows it whenever a
     * property of txtbegin changes, such as being enabled by jBtnNext.
     */
    void txtbegin_propertyChange(java.beans.PropertyChangeEvent e) {
        if (step > 1) {
            txtend.setEnabled(true);
            btnCheck.setVisible(true);
        }
    }

    /**
     * flag is set in both cases so that the step 6 paint keeps its result branch; fflag alone
     * decides whether the box is drawn.
     */
    void chbRez_actionPerformed(ActionEvent e) {
        if (chbRez.isSelected()) {
            fflag = 1;
            flag = true;
        } else {
            fflag = -1;
            flag = true;
        }
        this.repaint();
    }

    /**
     * Paints the whole exercise on each call from the applet's fields: table, chart, editor
     * prompt, blocks, step comment and verdict.
     */
    static class Panel_mypaint extends JPanel {

        private final AppuprPostKrP applet;

        Panel_mypaint(AppuprPostKrP applet) {
            super();
            this.applet = applet;
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Stringer gets this paint's Graphics before Stringer.drawString is used for the
            // comment below.
            Stringer.setGraphics(g);
            String comment = " ";
            int variant = (int) (12 * Math.random());
            // jBtnNew sets ss to 0, and the next paint then picks variant 0..11 from (int)(12 *
            // Math.random()); for example 0.5 gives 6. That paint sets ss back to 1, as the check,
            // next and mouse handlers do, and later paints keep the current variant.
            if (applet.ss == 0) {
                applet.timeWork(variant);
                applet.ss = 1;
            }
            // White boxes and axes are drawn first, and the blocks and table text go on top of
            // them.
            this.paintTable(g);
            this.paintCoords(g);
            if (applet.step <= 5) {
                pixel(g);
            }
            int i;
            // Steps 1 to 4 only: describe the predecessors of activity step + 4 and draw the
            // blocks placed so far.
            if (applet.step < 5 && applet.step != 0) {
                applet.dx[0] = 10;
                applet.dy[0] = 210;
                if (applet.language == 0) {
                    // Picks the sentence by how many predecessors works[step + 3] lists: none, one
                    // or two.
                    if (applet.works[applet.step + 3][0] == 0) {
                        comment = "Activity \u0430_{" + (applet.step + 4) + "} don\u2019t have previous activities.   ";
                    }
                    if (applet.works[applet.step + 3][0] != 0 && applet.works[applet.step + 3][1] == 0) {
                        comment = "Activity \u0430_{" + (applet.works[applet.step + 3][0]) + "} are previous for \u0430_{" + "" + (applet.step + 4) + "}.";
                    }
                    if (applet.works[applet.step + 3][0] != 0 && applet.works[applet.step + 3][1] != 0 && applet.works[applet.step + 3][2] == 0) {
                        comment = "Activities \u0430_{" + (applet.works[applet.step + 3][0]) + "} and \u0430_{"
                                + "" + applet.works[applet.step + 3][1] + "} are previous for \u0430_{" + "" + (applet.step + 4) + "}.";
                    }
                } else {
                    if (applet.works[applet.step + 3][0] == 0) {
                        comment = "\u0420\u0430\u0431\u043e\u0442\u0430 \u0430_{" + (applet.step + 4) + "} не имеет предшествующих.   ";
                    }
                    if (applet.works[applet.step + 3][0] != 0 && applet.works[applet.step + 3][1] == 0) {
                        comment = "\u0420\u0430\u0431\u043e\u0442e \u0430_{" + (applet.step + 4) + "} \u043f\u0440\u0435\u0434\u0448\u0435\u0441\u0442\u0432\u0443\u0435\u0442 \u0440\u0430\u0431\u043e\u0442\u0430 \u0430_{" + "" + applet.works[applet.step + 3][0] + "}.";
                    }
                    if (applet.works[applet.step + 3][0] != 0 && applet.works[applet.step + 3][1] != 0 && applet.works[applet.step + 3][2] == 0) {
                        comment = "\u0420\u0430\u0431\u043e\u0442e \u0430_{" + (applet.step + 4) + "} \u043f\u0440\u0435\u0434\u0448\u0435\u0441\u0442\u0432\u0443\u044e\u0442 \u0440\u0430\u0431\u043e\u0442\u044b \u0430_{" + "" + applet.works[applet.step + 3][0] + "} \u0438 \u0430_{" + "" + applet.works[applet.step + 3][1] + "}.";
                    }
                }
                // The pink column highlight is filled before paintFormula draws the grid and
                // numbers over it.
                selection(g, applet.step + 4);
                // Activities 1 to step + 3 are drawn at their targets as already placed.
                for (i = 0; i < applet.step + 3; i++) {
                    paintPixel(g, applet.go[i][0], applet.go[i][1], 1, i);
                }
                if (applet.strela == 0) {
                    paintPixel(g, applet.dx[applet.step + 3], applet.dy[applet.step + 3], 0, applet.step + 3);
                    g.setColor(Color.blue);
                }

            }
            if (applet.step == 5) {
                if (applet.language == 0) {
                    comment = "Optimize the network diagram.";
                } else comment = "Оптимизируйте график.";
                // Until the number is accepted (strela 1), all 8 blocks sit at their targets;
                // after that, activity rez[0] is drawn only at dx/dy.
                for (i = 0; i < 8; i++) {
                    if (applet.strela != 0 || i != (applet.rez[0]) - 1)
                        paintPixel(g, applet.go[i][0], applet.go[i][1], 1, i);
                }
                if (applet.strela == 0) {
                    paintPixel(g, applet.dx[applet.rez[0] - 1], applet.dy[applet.rez[0] - 1], 0, applet.rez[0] - 1);
                }
            }
            if (applet.step == 0) {
                if (applet.language == 0) {
                    applet.jBtnNew.setText("Next");
                } else applet.jBtnNew.setText("Далее");
            }
            if (applet.step > 0) {
                if (applet.language == 0) {
                    applet.jBtnNew.setText("Refresh");
                } else applet.jBtnNew.setText("Обновить");
            }
            // Final chart: every block at its target, except activity rez[0], which is drawn at
            // go[8].
            if (applet.step == 6) {
                for (i = 0; i < 8; i++) {
                    if (i != applet.rez[0] - 1)
                        paintPixel(g, applet.go[i][0], applet.go[i][1], 1, i);
                }
                paintPixel(g, applet.go[8][0], applet.go[8][1], 1, applet.rez[0] - 1);
                if (applet.flag == true) {
                    applet.btnCheck.setVisible(false);
                    applet.txtbegin.setVisible(false);
                    applet.chbRez.setVisible(true);
                    if (applet.language == 0) {
                        applet.chbRez.setBounds(new Rectangle(160, 440, 130, 18));
                    } else applet.chbRez.setBounds(new Rectangle(150, 440, 130, 18));
                    // Example: mist 2, numR 0, rt 0 and priem 0 give ponim 2 and ocko 3, so the
                    // box shows 60%.
                    applet.ponim = applet.mist + applet.numR - applet.rt;
                    applet.ocko = Math.max(0, 5 - applet.ponim - applet.priem);
                    if (applet.fflag == 1) {
                        // Only the understanding and application lines are drawn in black.
                        applet.FunRezalt(g, 5, 0, 1, 0, 1);
                    }
                    applet.jBtnNext.setEnabled(false);
                }
            }
            this.paintFormula(g);
            g.setColor(new Color(180, 0, 60));
            g.setFont(new Font("SansSerif", java.awt.Font.BOLD | java.awt.Font.ITALIC, 16));
            if (applet.step < 6 && applet.step != 0) {
                g.drawString("" + applet.step + ".", 15, 440);
            }
            g.setColor(new Color(0, 0, 80));
            g.setFont(new Font("Dialog", java.awt.Font.BOLD, 14));
            Stringer.drawString(comment, 37, 440);
            g.setFont(new Font("SansSerif", java.awt.Font.BOLD, 14));
            // RW is only assigned string literals, and Java interns literals, so these identity
            // tests match the same texts.
            if (applet.RW == "Правильно" || applet.RW == "Correct") {
                g.setColor(Color.blue);
                g.drawString(applet.RW, 50, 460);
            }

            if (applet.RW == "Неправильно" || applet.RW == "Incorrect") {
                g.setColor(Color.red);

            }
            if (applet.RW == "Высота введена неверно" || applet.RW == "Height is entered incorrect") {
                g.setColor(Color.red);
                g.drawString(applet.RW, 50, 460);
            }
            if (applet.RW == "Работа указана неверно" || applet.RW == "The activity is indicated incorrect") {
                g.setColor(Color.red);
                g.drawString(applet.RW, 50, 460);
            }

            if (applet.RW == "Переместите вершину" || applet.RW == "Move the node") {
                g.setColor(Color.red);
                g.drawString(applet.RW, 50, 460);
            }
            if (applet.RW == "Заполните поля ввода" || applet.RW == "Fill cells") {
                g.setColor(Color.red);
                g.drawString(applet.RW, 50, 460);
            }
            // Cleared so that the message shows for this paint only; the next repaint, for example
            // from a drag, removes it.
            applet.RW = "";
        }

        /**
         * Draws the time axis at y 310 with grid lines at x = 15 + 40 * i for i from 0 to 10,
         * matching tt. Vertical labels 2, 4, …, 16 are spaced 20 px apart, which is 10 px per unit
         * like ta.
         */
        private void paintCoords(Graphics g) {
            g.setColor(Color.darkGray);
            g.drawLine(15, 310, 425, 310); // время
            g.drawLine(420, 315, 425, 310);
            g.drawLine(420, 305, 425, 310);
            g.setFont(new Font("SansSerif", Font.BOLD, 12));
            g.drawString("t", 417, 325);
            // The loop labels only 0 to 9, so "10" is placed by hand next to the arrow.
            g.drawString("10", 400, 322);
            int i;
            for (i = 0; i < 11; i++) {
                g.setColor(Color.lightGray);
                g.drawLine(15 + 40 * i, 120, 15 + 40 * i, 310);
                g.setColor(Color.darkGray);
                if (i < 10) {
                    g.drawString("" + i + "", 15 + 40 * i, 322);
                }
            }
            for (i = 0; i < 16; i++) {
                g.setColor(Color.lightGray);
                g.drawLine(10, 310 - i * 10, 15, 310 - i * 10);
                g.setColor(Color.darkGray);
                g.setFont(new Font("SansSerif", Font.BOLD, 10));
                if (i < 5 && i > 0) {
                    g.drawString("" + (i * 2) + "", 4, 313 - (i * 20));
                }
                if (i < 9 && i > 4) {
                    // Two-digit labels start at x 1 instead of 4 so that they fit.
                    g.drawString("" + (i * 2) + "", 1, 313 - (i * 20));
                }
            }
        }

        /**
         * Draws the data table: a caption column from t + 10 to t + 64, then 8 activity columns 28
         * px wide. Activity numbers are at y 35, predecessors at 55, durations at 73 and resources
         * at 93, with row lines at y 18, 38, 58, 78 and 98.
         */
        private void paintFormula(Graphics g) {
            g.setColor(new Color(0, 0, 80));
            int t = 60;
            g.drawLine(t + 10, 19, t + 290, 19);
            g.drawLine(t + 10, 19, t + 10, 97);
            g.drawLine(t + 11, 19, t + 11, 97);
            g.drawLine(t + 290, 19, t + 290, 97);
            g.drawLine(t + 291, 19, t + 291, 97);
            g.drawLine(t + 290, 98, t + 10, 98);

            g.drawLine(t + 64, 20, t + 64, 98);
            g.drawLine(t + 10, 97, t + 290, 97);
            g.setColor(new Color(0, 0, 80));
            g.setFont(new Font("SansSerif", Font.BOLD, 12));
            g.setColor(new Color(0, 0, 80));
            for (int i = 0; i < 8; i++) {
                g.drawLine(t + 64 + (i * 28), 20, t + 64 + (i * 28), 97);
                g.drawString("" + (i + 1) + "", t + 46 + (i + 1) * 28, 35);
                if (i < 5) {
                    g.drawLine(t + 10, 18 + (i * 20), t + 290, 18 + (i * 20));
                }
                g.drawString("" + applet.time[i] + "", t + 75 + (28 * i), 73);
                g.drawString("" + applet.resurs[i] + "", t + 75 + (i * 28), 93);
                // A dash means no predecessors; otherwise one, two or three numbers are drawn,
                // starting further left as the text gets longer.
                if (applet.works[i][0] == 0) {
                    g.drawLine(t + 70 + (i * 28), 50, t + 85 + (i * 28), 50);
                } else if (applet.works[i][1] == 0) {
                    g.drawString("" + applet.works[i][0] + "", t + 75 + (28 * i), 55);
                } else if (applet.works[i][2] == 0)
                    g.drawString("" + applet.works[i][0] + ", " + applet.works[i][1] + "", t + 70 + (28 * i), 55);
                else
                    g.drawString("" + applet.works[i][0] + ", " + applet.works[i][1] + ", " + applet.works[i][2] + "", t + 63 + (28 * i), 55);
            }
        }

        /**
         * Blocks are time * tt (40) px wide and resurs * ta (10) px high, to the same scale as
         * paintCoords. Nothing is drawn at step 0. cv 0 gives the block a blue outline.
         */
        private void paintPixel(Graphics g, int x, int y, int cv, int col) {
            if (applet.step > 0) {
                g.setColor(new Color(200, 210, 250));
                g.fillRect(x, y, applet.time[col] * applet.tt, applet.resurs[col] * applet.ta);
                g.setColor(Color.black);
                if (cv == 0) {
                    g.setColor(Color.blue);
                }
                g.drawRect(x, y, applet.time[col] * applet.tt, applet.resurs[col] * applet.ta);
                g.setFont(new Font("SansSerif", Font.BOLD, 8));
                g.setColor(Color.black);
                // The label is the 1-based activity number.
                g.drawString("" + (col + 1) + "", x + 5, y + 9);
            }
        }

        /**
         * Draws the section captions and four white boxes with blue borders: the table at (60,
         * 15), the chart at (0, 120), the editor at (0, 355), which holds the text field and
         * buttons, and the solution area at (0, 425), where the comment and verdict appear at y
         * 440 and 460.
         */
        private void paintTable(Graphics g) {
            g.setFont(new Font("SansSerif", java.awt.Font.BOLD | java.awt.Font.ITALIC, 12));
            g.setColor(new Color(180, 0, 60));
            int t = 60;
            if (applet.language == 0) {
                g.drawString("Table:", t + 5, 10);
                g.drawString("Graphical illustration:", 5, 117);
                g.drawString("Editor:", 5, 353);
                g.drawString("Solution:", 5, 423);
            } else {
                g.drawString("Таблица:", t + 5, 10);
                g.drawString("Графическая иллюстрация:", 5, 117);
                g.drawString("Редактор:", 5, 353);
                g.drawString("Решение:", 5, 423);
            }
            g.setColor(new Color(255, 255, 255));
            g.fillRect(t + 0, 15, 300, 85);
            g.fillRect(0, 120, 424, 215);
            g.fillRect(0, 355, 424, 50);
            g.fillRect(0, 425, 424, 45);
            g.setColor(new Color(157, 187, 255));
            g.drawRect(t + 0, 15, 300, 85);
            g.drawRect(0, 120, 424, 215);
            g.drawRect(0, 355, 424, 50);
            g.drawRect(0, 425, 424, 45);
            g.setColor(new Color(0, 0, 80));
            g.setFont(new Font("SansSerif", Font.PLAIN, 10));
            if (applet.language == 0) {
                g.drawString("N: activity", t + 14, 34);
                g.drawString("Previous", t + 14, 48);
                g.drawString("activities", t + 14, 57);
                g.drawString("Duration of", t + 12, 68);
                g.drawString("activities", t + 14, 77);
                g.drawString("Resources", t + 14, 91);
            } else {

                g.drawString("N: работы", t + 14, 34);
                g.drawString("Предшест.", t + 14, 48);
                g.drawString("  работы", t + 14, 57);
                g.drawString("Длит-сть", t + 14, 68);
                g.drawString("   работ", t + 14, 77);
                g.drawString("Ресурсы", t + 14, 91);
            }
        }

        /**
         * Writes the prompt in the editor box; step 0 also gets the step < 5 prompt, and the
         * caller skips step 6.
         */
        void pixel(Graphics g) {
            g.setColor(new Color(0, 0, 80));
            g.setFont(new Font("SansSerif", Font.PLAIN, 14));
            if (applet.language == 0) {
                if (applet.step < 5) {
                    g.drawString("Fix the activity, enter its height.", 5, 385);
                }
                if (applet.step == 5) {
                    g.drawString("Move the activity, enter its number.", 5, 385);
                }
            } else {
                if (applet.step < 5) {
                    g.drawString("Установите работу, указав её высоту.", 5, 385);
                }
                if (applet.step == 5) {
                    g.drawString("Переместите работу, указав её номер.", 5, 385);
                }

            }

        }

        /**
         * Highlights the table column of 1-based activity n at x = 60 + 64 + (n - 1) * 28; for
         * example, n 5 gives 236.
         */
        public void selection(Graphics g, int n) {
            g.setColor(new Color(255, 220, 230));
            int t = 60;
            g.fillRect(t + 64 + (n - 1) * 28, 19, 28, 78);
        }
    }

    JLabel jLabel2 = new JLabel();

    /**
     * Returns the index of the line entry whose segment lies nearest to (x, y), or -1. Each pair
     * gives the line A x + B y + C = 0 through its two points, and the distance is |A x + B y + C|
     * / sqrt(A² + B²). For ends (0, 0) and (10, 10), A = 10, B = -10 and C = 0, so point (5, 7) is
     * 20 / 14.14 ≈ 1.41 px away.
     */
    public int yourSelect(int x, int y) {
        int result = -1;
        double min = 5000;
        double distance;
        int lineA, lineB, lineC;
        for (int i = 0; i < 100; i++) {
            lineA = dy[line[i][1]] - dy[line[i][0]];
            lineB = dx[line[i][0]] - dx[line[i][1]];
            lineC = -dx[line[i][0]] * dy[line[i][1]] + dy[line[i][0]] * dx[line[i][1]];
            distance = Math.abs(lineA * x + lineB * y + lineC) / Math.sqrt(lineA * lineA + lineB * lineB);
            // min is updated before the span test, so a nearer line whose span misses the point
            // still raises the bar for the lines after it.
            if (distance <= min) {
                min = distance;
                if (Math.round(min) <= 10) {
                    // A hit needs x strictly between the ends, with the first end on the left, or,
                    // for a vertical segment, y strictly between the ends.
                    if ((dx[line[i][0]] < x && x < dx[line[i][1]]) || (dx[line[i][1]] == dx[line[i][0]] && ((dy[line[i][0]] < y && y < dy[line[i][1]]) || (dy[line[i][0]] > y && y > dy[line[i][1]]))))
                        result = i;
                }
            }
        }
        return result;
    }

    /**
     * Starts a new round at step 1. repaint only queues a paint that runs after this handler
     * returns, so aNew and ss = 0 are already in place when the paint calls timeWork.
     */
    void jBtnNew_actionPerformed(ActionEvent e) {
        step = 1;
        if (language == 0) {
            jBtnNew.setText("Refresh");
        } else jBtnNew.setText("Обновить");
        strela = 1;
        jPanel1.repaint();
        btnCheck.setVisible(true);
        btnCheck.setEnabled(true);
        btnCheck1.setVisible(false);
        jBtnNext.setEnabled(false);
        txtbegin.setVisible(true);
        txtbegin.setEnabled(true);
        // Hides the result checkbox and resets it to checked, with fflag 1, for the next round.
        chbRez.setVisible(false);
        chbRez.setSelected(true);
        fflag = 1;
        mist = 0;
        ss = 0;
        aNew();
    }

    void jPanel1_mousePressed(MouseEvent e) {
        // The block in play is step + 3 at steps 1 to 4 and rez[0] - 1 at step 5.
        int id = step + 3;
        ss = 1;
        if (step == 5)
            id = rez[0] - 1;
        // At step 5, presses are ignored until the activity number has been confirmed. Otherwise
        // only a press within 10 px of the block's top-left corner starts a drag, and any other
        // press before step 6, where flag shows the result box, ends it.
        if (step == 5 && strela == 1) {
        } else if (inOval(dx[id], dy[id], e.getX(), e.getY(), 10)) {
            flag = true;
        } else if (step < 6) {
            flag = false;
        }
        jPanel1.repaint();
    }

    /**
     * Moves the block only while flag is set and btnCheck1 is enabled, that is, after a press near
     * its corner and before checks accepts the placement.
     */
    void jPanel1_mouseDragged(MouseEvent e) {
        int id = step + 3;
        ss = 1;
        if (step == 5)
            id = rez[0] - 1;
        if (flag && btnCheck1.isEnabled()) {
            // Snaps to the grid: x 137 gives (122 / 40) * 40 + 15 = 135, and y 247 gives (127 /
            // 10) * 10 + 120 = 240. Integer division truncates toward zero, so x 5 gives (-10) /
            // 40 = 0 and snaps to 15.
            dx[id] = (e.getX() - 15) / tt * tt + 15;
            dy[id] = (e.getY() - 120) / ta * ta + 120;
        }
        // The limits apply on every drag event, even when the block does not move, and keep the
        // corner within x 10 to 410 and y 130 to 300.
        if (dx[id] > 410) {
            dx[id] = 410;
        }
        if (dx[id] < 10) {
            dx[id] = 10;
        }
        if (dy[id] > 300) {
            dy[id] = 300;
        }
        if (dy[id] < 130) {
            dy[id] = 130;
        }
        RW = "";
        jPanel1.repaint();
    }

    /**
     * True when the points are at most radius apart, boundary included; (0, 0) and (6, 8) are 10
     * apart, which counts for radius 10.
     */
    public boolean inOval(int x1, int y1, int x2, int y2, int radius) {
        if (Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= radius) {
            return true;
        } else return false;

    }

    /**
     * Compares the current block's corner with its target within 5 px. At step 5 the block is
     * rez[0] - 1, but the target is go[8] (step + 3). Dragged corners snap to x = 15 + 40k and y =
     * 120 + 10k, and the targets lie on the same grid, so only the exact cell passes.
     */
    public void checks() {
        int id = step + 3;
        if (step == 5)
            id = rez[0] - 1;
        if (Math.abs(dx[id] - go[step + 3][0]) <= 5 && Math.abs(dy[id] - go[step + 3][1]) <= 5) {

            if (language == 0) {
                RW = "Correct";
            } else RW = "Правильно";
            priem = 0;
            // Disabling btnCheck1 also stops dragging, because jPanel1_mouseDragged requires it to
            // be enabled.
            jBtnNext.setEnabled(true);
            btnCheck1.setEnabled(false);
        } else {
            if (language == 0) {
                RW = "Move the node";
            } else RW = "Переместите вершину";
            // priem always reflects the most recent check, whether it passed or failed.
            priem = 1;
        }
    }

}
