/*
 * Drives the MIDlet through MicroEmulator with the Phone helper, pressing the same commands and
 * List entries a user would and reading the screens back. Most tests enter the trial main menu
 * through Phone.trialMenu, pick a drug and sometimes a numbered method, type into the form and
 * fire Calc. The result form is then read as numbers through Phone.number. From a result, Next
 * opens a converter list: entry [1] turns a wanted level into a dose, and the D->C and C->D
 * commands switch between the two directions. convertersInvert checks that round trip for most
 * drugs.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

/**
 * One test a job of the program, each from a fresh start of the MIDlet in the emulator, behind the
 * trial gate of a first run.
 */
public class JobsTest {

    /**
     * Without the splash, the Register form is the first screen on start. Its Back goes to an
     * ImageCanvas, and that screen's Exit must leave the emulator with no context for this MIDlet,
     * which the test takes as the MIDlet having ended.
     */
    @Test
    public void startShowsRegisterFormAndBackLeadsToExpiredThenExit() throws Exception {
        Phone p = Phone.start();
        assertEquals("Register", p.title());
        p.fire("Back");
        assertTrue(p.current() instanceof ImageCanvas);
        p.fire("Exit");
        assertNull(org.microemu.MIDletBridge.getMIDletContext(p.midlet));
    }

    @Test
    public void registrationRefusesEveryCode() throws Exception {
        Phone p = Phone.start();
        // type returns the Phone, so Register fires on the filled form. The refusal comes as an
        // Alert, which alert reads while fire still aims at the form beneath it.
        p.type("User Name:", "Dr. Lee", "Reg. Code:", "12345").fire("Register");
        assertEquals("Serial# is Not correct! Please try again.", p.alert());
    }

    @Test
    public void acceptOnFirstRunAsksToRegisterThenOpensTrialMenu() throws Exception {
        Phone p = Phone.start();
        p.splash();
        p.fire("Run");
        // On a first run, Accept leads to a List titled Register, not the Register form seen at
        // start. Its '-2- Register latter' entry opens the trial main menu, titled ' (c)' and
        // carrying a ticker.
        p.fire("Accept");
        assertEquals("Register", p.title());
        assertTrue(p.current() instanceof List);
        p.select("-2- Register latter");
        assertEquals(" (c)", p.title());
        assertNotNull(p.current().getTicker());

        // A second, separate start checks the other answer: Disagree on the disclaimer ends the
        // MIDlet.
        Phone q = Phone.start();
        q.splash();
        q.fire("Run");
        q.fire("Disagree");
        assertNull(org.microemu.MIDletBridge.getMIDletContext(q.midlet));
    }

    @Test
    public void mainMenuListsElevenDrugsAndShowsAbout() throws Exception {
        Phone p = Phone.trialMenu();
        assertEquals(11, ((List) p.current()).size());
        // The test does not go back from About, so a fresh start is made before trying Register.
        p.fire("About");
        assertEquals("About", p.title());
        p = Phone.trialMenu();
        // Reached from the main menu, the Register form's Back returns to the menu, not to the
        // ImageCanvas it leads to when reached at start.
        p.fire("Register");
        assertEquals("Register", p.title());
        p.fire("Back");
        assertEquals(" (c)", p.title());
        p.fire("Exit");
        assertNull(org.microemu.MIDletBridge.getMIDletContext(p.midlet));
    }

    /**
     * Selects Gentamicin and then the method entry beginning with the given prefix, such as [1] or
     * [2]; select matches an entry by its start.
     */
    private static Phone gentamicin(String algorithm) throws Exception {
        Phone p = Phone.trialMenu();
        p.select("Gentamicin");
        p.select(algorithm);
        return p;
    }

    /**
     * Fills the first Gentamicin method with Cp 6 mg/L at Tp 0.5 h and Ct 1 mg/L at Tt 6.5 h, for
     * 120 mg over Tin 1 h every 8 h, and calculates. Several tests start from this result.
     */
    private static Phone sawchukZaskeResult() throws Exception {
        Phone p = gentamicin("[1]");
        p.type("Bw(kg):", "70", "Dose(mg):", "120", "Tau(hr):", "8", "Tin(hr):", "1",
                "Tp(hr):", "0.5", "Cp(mg/L):", "6", "Tt(hr):", "6.5", "Ct(mg/L):", "1").fire("Calc.");
        return p;
    }

    @Test
    public void sawchukZaskeGivesTrueLevelsAndParameters() throws Exception {
        Phone p = sawchukZaskeResult();
        // True Cp must come out above the measured 6 mg/L and True Ct below the measured 1 mg/L.
        // Only the signs of kel and Vd are checked, not their sizes.
        assertTrue(p.number("True Cp: ") > 6);
        assertTrue(p.number("True Ct: ") < 1);
        assertTrue(p.number("kel: ") > 0);
        assertTrue(p.number("Vd: ") > 0);
    }

    @Test
    public void bayesianAminoglycosideGivesClearanceAndVolume() throws Exception {
        // The second method works from one level, Cs 5 mg/L at Ts 2 h, with Age, Bw, Ht and Scr.
        // The test checks only that Cl and Vd are positive and that Cmax-ss lies above Cmin-ss.
        Phone p = gentamicin("[2]");
        p.type("Age(yr):", "50", "Bw(kg):", "70", "Ht(cm):", "170", "Scr(mg/dl):", "1", "Dose(mg):", "120",
                "Tau(hr):", "8", "Tin(hr):", "1", "Ts(hr):", "2", "Cs(mg/L):", "5").fire("Calc.");
        assertTrue(p.number("Cl: ") > 0);
        assertTrue(p.number("Vd: ") > 0);
        assertTrue(p.number("Cmax-ss: ") > p.number("Cmin-ss: "));
    }

    @Test
    public void aminoglycosideConvertersSwitchBetweenDoseAndLevels() throws Exception {
        Phone p = sawchukZaskeResult();
        p.fire("Next");
        p.select("[1]");
        // Entry [1] turns the wanted levels, Cp 7 and Ct 1 mg/L, into a dose. Dose(c) is read up
        // to its first space, which drops its unit.
        p.type("Cp(mg/L):", "7", "Ct(mg/L):", "1").fire("Calc.");
                assertEquals(" Results, Conc.--> Dose", p.title());
        double dose = p.number("Dose(c): ");
        assertTrue(dose > 0);
        // Calc. fires with nothing typed, so getting back a Cp within 0.2 of 7 shows the dose form
        // arrives holding the dose just found.
        p.fire("D->C");
                p.fire("Calc.");
                assertEquals(" Results, Dose --> Conc.", p.title());
        assertEquals(7, p.number("Cp(c): "), 0.2);
        // C->D leads back to the level form, titled ' Enter desired'.
        p.fire("C->D");
        assertEquals(" Enter desired", p.title());
    }

    @Test
    public void graphPlotsLevelsAndZooms() throws Exception {
        Phone p = sawchukZaskeResult();
        p.fire("Next");
        // Entry [2] is the dose-to-level direction. Its Calc. runs on what the form already holds,
        // and Graph opens the plot.
        p.select("[2]");
        p.fire("Calc.");
        p.fire("Graph");
        assertTrue(p.current() instanceof ConcentrationPlot);
        p.fire("ZmOt");
        p.fire("ZmIn");
        // After zooming out and back in, Back from the plot returns to the converter's result, not
        // to the list.
        p.fire("Back");
        assertEquals(" Results, Dose --> Conc.", p.title());
    }

    /**
     * Opens a drug from the trial main menu and then each further List entry in order, such as a
     * method number. With no entries it stops on the drug's own first screen.
     */
    private static Phone drug(String name, String... list) throws Exception {
        Phone p = Phone.trialMenu();
        p.select(name);
        for (String entry : list) p.select(entry);
        return p;
    }

    /**
     * Next on a result, then level to dose ([1]) and the dose found back to its level ([2]) through
     * the D->C switch; C->D returns to the level form.
     */
    private static void convertersInvert(Phone p, String levelField, String level, String dose,
            String doseField, String levelOut) {
        p.fire("Next");
        p.select("[1]");
        p.type(levelField, level).fire("Calc.");
        assertNull(p.alert());
        assertTrue(p.title().startsWith(" Results, "));
        // The dose text is cut at its first space to drop the unit. It is typed back exactly as
        // displayed, so the round trip also covers the rounding of the shown dose.
        String found = p.value(dose).trim().split(" ")[0];
        assertTrue(Double.parseDouble(found) > 0);
        p.fire("D->C");
        p.type(doseField, found).fire("Calc.");
        assertNull(p.alert());
        // The level must come back within 5% of the wanted one: for 1.5 ng/mL that is ±0.075.
        assertEquals(Double.parseDouble(level), p.number(levelOut), 0.05 * Double.parseDouble(level));
        p.fire("C->D");
        // levelLabelOf reads the first item's label, which on the level form is the level field,
        // so a match shows C->D returned there.
        assertEquals(levelField, levelLabelOf(p));
    }

    private static String levelLabelOf(Phone p) {
        // Reads the current displayable, not Phone's remembered screen, so the cast to Form fails
        // if an Alert or List is on display.
        return ((javax.microedition.lcdui.Form) p.current()).get(0).getLabel();
    }

    @Test
    public void digoxin() throws Exception {
        // Digoxin opens its form directly, with no method list, so drug gets no further entries.
        Phone p = drug("Digoxin");
        p.type("Age(yr):", "60", "Bw(kg):", "70", "Scr(mg/dl):", "1", "Dose(mg):", "0.25", "Tau(hr):", "24",
                "Css(ng/mL):", "1.2").fire("Calc.");
        assertTrue(p.number("Cl/F: ") > 0);
        // Css 1.5 lies inside the converter's accepted range of above 0.1 and below 6 ng/mL, which
        // RulesTest checks.
        convertersInvert(p, "Css(ng/mL):", "1.5", "Dose(c):", "Dose(mg):", "Css(c): ");
    }

    @Test
    public void carbamazepine() throws Exception {
        Phone p = drug("Carbamazepine");
        p.type("Age(yr):", "40", "Bw(kg):", "70", "Dose(mg):", "400", "Tau(hr):", "12", "Ts(hr):", "10",
                "Cs(mg/L):", "8");
        // Each interacting drug is set to No. RulesTest checks how the inducers change this model.
        p.choose("also use Phenytoin?", "No");
        p.choose("also use Phenobarb.?", "No");
        p.choose("also use Valproate?", "No");
        p.fire("Calc.");
        assertTrue(p.number("Vd/F: ") > 0);
        // Cs-pr must land within 0.5 of the typed Cs of 8 mg/L, and Ct-pr must be positive.
        assertEquals(8, p.number("Cs-pr: "), 0.5);
        assertTrue(p.number("Ct-pr: ") > 0);
        convertersInvert(p, "Ct(mg/L):", "6", "Dose(c):", "Dose(mg):", "Ct(c): ");
    }

    @Test
    public void cyclosporin() throws Exception {
        Phone p = drug("Cyclosporin-A");
        p.type("Bw(kg):", "70", "Dose(mg):", "150", "Tau(hr):", "12", "PTD(day):", "30", "Ct(mcg/L):", "200");
        // The diltiazem ChoiceGroup must be set before Calc., since choose and type only change
        // the form and fire the command afterwards.
        p.choose("also use diltiazem?", "No");
        p.fire("Calc.");
        assertTrue(p.number("Cl/F: ") > 0);
        convertersInvert(p, "Ct(mcg/L):", "250", "Dose(c):", "Dose(mg):", "Ct(c): ");
    }

    @Test
    public void lithium() throws Exception {
        Phone p = drug("Lithium");
        // Labels are matched exactly, so Lithium's 'Scr(mg/dL):' with a capital L must be written
        // as it is. Digoxin uses 'Scr(mg/dl):'.
        p.type("Age(yr):", "40", "Bw(kg):", "70", "Scr(mg/dL):", "1", "Dose(mg):", "300", "Tau(hr):", "12",
                "Css(mEq/L):", "0.8").fire("Calc.");
        assertTrue(p.number("Cl/F: ") > 0);
        convertersInvert(p, "Css(mEq/L):", "1", "Dose(c):", "Dose(mg):", "Css(c): ");
    }

    @Test
    public void phenytoinAtSteadyState() throws Exception {
        // Method [1] takes one Css of 12 mg/L on 300 mg every 24 h and gives Vmax. Its Cpr-ss must
        // reproduce the 12 within 0.5.
        Phone p = drug("Phenytoin", "[1]");
        p.type("Bw(kg):", "70", "Dose(mg):", "300", "Tau(hr):", "24", "Css(mg/L):", "12").fire("Calc.");
        assertTrue(p.number("Vmax: ") > 0);
        assertEquals(12, p.number("Cpr-ss: "), 0.5);
        convertersInvert(p, "Css(mg/L):", "15", "Dose(c):", "Dose(mg):", "Css(c): ");
    }

    @Test
    public void phenytoinNotAtSteadyState() throws Exception {
        Phone p = drug("Phenytoin", "[2]");
        // Method [2] labels its dose 'Dose(mg; PO):' and takes the time on therapy in days.
        p.type("Bw(kg):", "70", "Dose(mg; PO):", "300", "Tau(hr):", "24", "Ts(day):", "5", "Cs(mg/L):", "8");
        p.choose("with NG tube feeding?", "No");
        p.fire("Calc.");
        assertTrue(p.number("Vmax: ") > 0);
        assertTrue(p.number("F: ") > 0);
        convertersInvert(p, "Css(mg/L):", "15", "Dose(c):", "Dose(mg):", "Css(c): ");

        p = drug("Phenytoin", "[2]");
        // A level of 40 mg/L after one day on 100 mg is rejected on the result form itself, as an
        // 'Error Message' item rather than an Alert.
        p.type("Bw(kg):", "70", "Dose(mg; PO):", "100", "Tau(hr):", "24", "Ts(day):", "1", "Cs(mg/L):", "40");
        p.choose("with NG tube feeding?", "No");
        p.fire("Calc.");
        assertTrue(p.value("Error Message").contains("not reasonable"));

        p = drug("Phenytoin", "[2]");
        // With NG tube feeding set to Yes, the converter's [2] form must mention the tube
        // somewhere among the labels and texts that text gathers.
        p.type("Bw(kg):", "70", "Dose(mg; PO):", "300", "Tau(hr):", "24", "Ts(day):", "5", "Cs(mg/L):", "8");
        p.choose("with NG tube feeding?", "Yes");
        p.fire("Calc.");
        p.fire("Next");
        p.select("[2]");
        assertTrue(p.text().contains("NG tube"));
    }

    /**
     * Sets the three ChoiceGroups that Theophylline methods [1] to [3] share. Each test picks its
     * salt form, and method [4] uses choices labelled with a colon instead.
     */
    private static Phone theophyllineForm(String entry) throws Exception {
        Phone p = drug("Theophylline", entry);
        p.choose("Gender?", "Male");
        p.choose("Smoking?", "No");
        p.choose("CHF?", "No");
        return p;
    }

    @Test
    public void theophyllineImmediateRelease() throws Exception {
        // Method [1] takes one level at Ts 4 h and must reproduce it within 1 mg/L as Cs-pr. Its
        // converter works on the trough Ct.
        Phone p = theophyllineForm("[1]");
        p.choose("Salt Form?", "Theophylline");
        p.type("Age(yr):", "40", "Ht(cm):", "175", "Bw(kg):", "70", "Dose(mg):", "300", "Tau(hr):", "12",
                "Ts(hr):", "4", "Cs(mg/L):", "10").fire("Calc.");
        assertTrue(p.number("Vd/F: ") > 0);
        assertEquals(10, p.number("Cs-pr: "), 1);
        convertersInvert(p, "Ct(mg/L):", "12", "Dose(c):", "Dose(mg):", "Ct(c): ");
    }

    @Test
    public void theophyllineControlledRelease() throws Exception {
        // Method [2] takes a steady-state Css instead of a timed level.
        Phone p = theophyllineForm("[2]");
        p.choose("Salt Form?", "Theophylline");
        p.type("Age(yr):", "40", "Ht(cm):", "175", "Bw(kg):", "70", "Dose(mg):", "300", "Tau(hr):", "12",
                "Css(mg/L):", "10").fire("Calc.");
        assertTrue(p.number("Cl/F: ") > 0);
        convertersInvert(p, "Css(mg/L):", "12", "Dose(c):", "Dose(mg):", "Css(c): ");
    }

    @Test
    public void aminophyllineInfusionBayesian() throws Exception {
        // Method [3] is an infusion, LD over Tin and then the rate Ro. Its converter returns a
        // rate Ro(c), so the found value goes back into Ro(mg/hr).
        Phone p = theophyllineForm("[3]");
        p.choose("Salt Form?", "Aminophylline anhydrous");
        p.type("Age(yr):", "40", "Ht(cm):", "175", "Bw(kg):", "70", "LD(mg):", "400", "Tin(hr):", "0.5",
                "Ro(mg/hr):", "40", "Ts(hr):", "12", "Cs(mg/L):", "12").fire("Calc.");
        assertTrue(p.number("Vd: ") > 0);
        assertEquals(12, p.number("Cs-pr: "), 1);
        assertTrue(p.number("Css-pr: ") > 0);
        convertersInvert(p, "Css(mg/L):", "15", "Ro(c):", "Ro(mg/hr):", "Css(c): ");
    }

    @Test
    public void aminophyllineInfusionChiou() throws Exception {
        // Method [4] works from two levels on a constant 40 mg/hr infusion: 10 mg/L at 2 h and 8
        // mg/L at 8 h.
        Phone p = drug("Theophylline", "[4]");
        p.choose("Salt Form:", "Aminophylline dihydrous");
        p.choose("Gender:", "Male");
        p.type("Ht(cm):", "175", "Bw(kg):", "70", "Ro(mg/hr):", "40", "T1(hr):", "2", "C1(mg/L):", "10",
                "T2(hr):", "8", "C2(mg/L):", "8").fire("Calc.");
                assertEquals(4.85, p.number("CL/F: "), 0.01);
        assertEquals(35.0, p.number("Vd/F: "), 0.001);
        // t1/2 agrees with ln 2 × Vd/F ÷ CL/F = 0.693 × 35.0 / 4.85 ≈ 5.0.
        assertEquals(5.0, p.number("t1/2: "), 0.05);
        // Back, Help, Back and Calc. again must give the same CL/F and Vd/F, so neither leaving
        // the result nor visiting Help loses the typed inputs.
        p.fire("Back");
        p.fire("Help");
        p.fire("Back");
        p.fire("Calc.");
        assertEquals(4.85, p.number("CL/F: "), 0.01);
        assertEquals(35.0, p.number("Vd/F: "), 0.001);
        p.fire("Next");
        p.select("[1]");
        p.type("Css(mg/L):", "10").fire("Calc.");
        assertEquals(60.6, p.number("Ro(c): "), 0.1);
        p.fire("C->D");
        p.type("Ro(mg/hr):", "40").fire("Calc.");
        // The two converters agree with each other: 40 mg/hr × 10 / 60.6 ≈ 6.6 mg/L.
        assertEquals(6.6, p.number("Css(c): "), 0.05);
        // Three Backs must lead back to the Chiou result with its Vd/F unchanged.
        p.fire("Back");
        p.fire("Back");
        p.fire("Back");
        assertEquals(35.0, p.number("Vd/F: "), 0.001);
    }

    @Test
    public void helpShowsAndBackKeepsTypedValues() throws Exception {
        Phone p = drug("Digoxin");
        // Help on a half-filled Digoxin form, then Back, must keep the typed strings exactly as
        // entered.
        p.type("Age(yr):", "60", "Bw(kg):", "70", "Dose(mg):", "0.25");
        p.fire("Help");
        assertEquals("Digoxin Help", p.title());
        p.fire("Back");
        assertEquals("60", p.field("Age(yr):"));
        assertEquals("70", p.field("Bw(kg):"));
        assertEquals("0.25", p.field("Dose(mg):"));

        p = sawchukZaskeResult();
        // On the Gentamicin result and on its converter's level form, Help shows a screen titled
        // just 'Help', and Back returns to where it was.
        p.fire("Help");
        assertEquals("Help", p.title());
        p.fire("Back");
        assertTrue(p.number("kel: ") > 0);
        p.fire("Next");
        p.select("[1]");
        p.fire("Help");
        assertEquals("Help", p.title());
        p.fire("Back");
        assertEquals(" Enter desired", p.title());

        for (String name : new String[] {"Amikacin", "Vancomycin"}) {
            p = drug(name, "[2]");
            // Only Tin, Ts and Cs are typed on the [2] form of each drug. Help followed by Back
            // must keep them.
            p.type("Tin(hr):", "0.5", "Ts(hr):", "1.0", "Cs(mg/L):", "24.5");
            p.fire("Help");
            p.fire("Back");
            assertEquals("0.5", p.field("Tin(hr):"));
            assertEquals("1.0", p.field("Ts(hr):"));
            assertEquals("24.5", p.field("Cs(mg/L):"));
        }
    }

    @Test
    public void warfarin() throws Exception {
        Phone p = drug("Warfarin");
        // Warfarin works from an INR, not a drug level. INR-pr must reproduce the typed 2.5 within
        // 0.05.
        p.type("INR:", "2.5", "Dose(mg):", "5", "Tau(day):", "1").fire("Calc.");
        assertTrue(p.number("Cmax: ") > 0);
        assertTrue(p.number("V: ") > 0);
        assertEquals(2.5, p.number("INR-pr: "), 0.05);
        p.fire("Next");
        p.select("[1]");
        p.type("INR:", "3").fire("Calc.");
        // Labels are matched exactly, so this one is written without the trailing space the other
        // result labels carry.
        assertTrue(p.number("Dose(c):") > 5);
        p.fire("D->C");
        p.type("Dose(mg):", "5").fire("Calc.");
        // Typing back the original 5 mg must return the measured INR of 2.5, closing the loop from
        // the first result.
        assertEquals(2.5, p.number("INR(c): "), 0.05);
    }
}
