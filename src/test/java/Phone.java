import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MainGui in MicroEmulator's headless phone (memory record stores) and moves
 * on as a user does, through the screens' own commands.
 */
public class Phone {
    final MainGui midlet;
    private final DisplayAccess access;
    /** The last screen that is not an Alert: an Alert's commands belong to the screen below it. */
    private Displayable screen;

    private Phone(MainGui midlet) {
        this.midlet = midlet;
        this.access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        settle();
    }

    static Phone start() throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--appclassloader", "system", "MainGui"});
        for (int i = 0; i < 200; i++) {
            MIDlet m = MIDletBridge.getCurrentMIDlet();
            if (m instanceof MainGui && m != before && MIDletBridge.getMIDletAccess(m).getDisplayAccess() != null) {
                return new Phone((MainGui) m);
            }
            Thread.sleep(25);
        }
        throw new IllegalStateException("MainGui did not start");
    }

    /** Starts the MIDlet and walks through the trial gate of a first run to the trial main menu. */
    static Phone trialMenu() throws InterruptedException {
        Phone p = start();
        p.splash();
        p.fire("Run");
        p.fire("Accept");
        p.select("-2- Register latter");
        return p;
    }

    /**
     * Puts up the copyright splash again: startApp covers it with the Register form at once, and
     * its Close ("Run") leads to the disclaimer.
     */
    void splash() {
        run(new Runnable() { public void run() { midlet.copyright(); } });
    }

    /** Waits until the emulator's event queue has shown what the last action set current. */
    void settle() {
        Display display = access.getDisplay();
        final CountDownLatch done = new CountDownLatch(1);
        display.callSerially(new Runnable() { public void run() { done.countDown(); } });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Displayable d = access.getCurrent();
        if (!(d instanceof Alert)) screen = d;
    }

    void run(Runnable r) {
        r.run();
        settle();
    }

    Displayable current() {
        return access.getCurrent();
    }

    String title() {
        return current().getTitle();
    }

    /** The text of the Alert on display, or null when none is. */
    String alert() {
        Displayable d = current();
        return d instanceof Alert ? ((Alert) d).getString() : null;
    }

    @SuppressWarnings("unchecked")
    static Vector<Command> commands(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<Command>) m.invoke(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fires the command with this label on the screen below any Alert. */
    void fire(String label) {
        for (Command c : commands(screen)) {
            if (c.getLabel().equals(label)) {
                access.commandAction(c, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    /** Chooses the entry of the List on display that starts with this text. */
    void select(String entry) {
        List list = (List) screen;
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).startsWith(entry)) {
                list.setSelectedIndex(i, true);
                access.commandAction(List.SELECT_COMMAND, list);
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " on " + list.getTitle());
    }

    private Item item(String label) {
        Form form = (Form) screen;
        for (int i = 0; i < form.size(); i++) {
            if (label.equals(form.get(i).getLabel())) return form.get(i);
        }
        throw new AssertionError("no item " + label + " on " + form.getTitle());
    }

    /** Types into the form's fields: label, text, label, text, ... */
    Phone type(String... labelsAndTexts) {
        for (int i = 0; i < labelsAndTexts.length; i += 2) {
            ((TextField) item(labelsAndTexts[i])).setString(labelsAndTexts[i + 1]);
        }
        return this;
    }

    String field(String label) {
        return ((TextField) item(label)).getString();
    }

    void choose(String label, String choice) {
        ChoiceGroup g = (ChoiceGroup) item(label);
        for (int i = 0; i < g.size(); i++) {
            if (g.getString(i).equals(choice)) {
                g.setSelectedIndex(i, true);
                return;
            }
        }
        throw new AssertionError("no choice " + choice + " in " + label);
    }

    /** The text a StringItem with this label shows on the form on display. */
    String value(String label) {
        return ((StringItem) item(label)).getText();
    }

    /** Every label and text on the form on display, one after another. */
    String text() {
        Form form = (Form) screen;
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            all.append(item.getLabel()).append(' ');
            if (item instanceof StringItem) all.append(((StringItem) item).getText()).append(' ');
        }
        return all.toString();
    }

    /** A StringItem's text as a number, up to its first space. */
    double number(String label) {
        String v = value(label).trim();
        int sp = v.indexOf(' ');
        return Double.parseDouble(sp < 0 ? v : v.substring(0, sp));
    }
}
