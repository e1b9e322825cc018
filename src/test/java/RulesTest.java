/*
 * Checks the layers under the screens directly. FixedPointMath is tested through text going in and
 * out, and the NumericSolver fit through a small subclass whose answer is known in closed form.
 * The models are driven by their setters and computeParameters. Phone is used to see the Alert
 * texts of the input checks and the trial gate on later starts, and the LicenseManager store is
 * opened directly. Model results are read as strings and parsed to doubles.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The rules the jobs rest on: fixed-point arithmetic, the Bayesian fit, the models' covariates,
 * the input checks' messages and the licence and trial rules.
 */
public class RulesTest {

    /**
     * Parses decimal text into FixedPointMath's long representation.
     */
    private static long f(String s) {
        return FixedPointMath.parseFixed(s);
    }

    /**
     * Goes back through the formatted text, so the checks compare doubles and never depend on the
     * internal scale.
     */
    private static double d(long v) {
        return Double.parseDouble(FixedPointMath.formatFixed(v));
    }

    @Test
    public void fixedPointParsesFormatsAndRounds() {
        // formatFixed writes eight decimals, and parseFixed accepts a leading minus with no digit
        // before the point.
        assertEquals("0.50000000", FixedPointMath.formatFixed(f("0.5")));
        assertEquals("-0.50000000", FixedPointMath.formatFixed(f("-.5")));
        assertEquals("0.06250000", FixedPointMath.formatFixed(f("0.0625")));
        // roundTo rounds to the nearest shown digit (12.346 to 12.35, -1.46 to -1.5) and keeps the
        // point when no decimals are asked for. toWhole rounds 12.5 up to 13.
        assertEquals("12.35", FixedPointMath.roundTo(f("12.346"), 2));
        assertEquals("12.", FixedPointMath.roundTo(f("12.4"), 0));
        assertEquals("-1.5", FixedPointMath.roundTo(f("-1.46"), 1));
        assertEquals(13, FixedPointMath.toWhole(f("12.5")) );
    }

    @Test
    public void fixedPointMultipliesAndDivides() {
        assertEquals(3.75, d(FixedPointMath.multiply(f("1.5"), f("2.5"))), 1e-6);
        assertEquals(-3.75, d(FixedPointMath.multiply(f("-1.5"), f("2.5"))), 1e-6);
        assertEquals(2.0, d(FixedPointMath.divide(f("1"), f("0.5"))), 1e-6);
        assertEquals(-1.5, d(FixedPointMath.divide(f("-3"), f("2"))), 1e-6);
        assertEquals(0.3333333, d(FixedPointMath.divide(f("1"), f("3"))), 1e-6);
        // Dividing by zero must raise ArithmeticException rather than return a value.
        try {
            FixedPointMath.divide(f("1"), f("0"));
            fail("division by zero");
        } catch (ArithmeticException expected) {
        }
        // The product, about 9 × 10^16, must be refused with ArithmeticException instead of
        // wrapping around the long range.
        try {
            FixedPointMath.multiply(f("300000000.5"), f("300000000.5"));
            fail("overflow");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void fixedPointExpLnPowerAndSqrt() {
        assertEquals(Math.E, d(FixedPointMath.exp(f("1"))), 1e-5);
        assertEquals(Math.exp(-2.31), d(FixedPointMath.exp(f("-2.31"))), 1e-5);
        // exp(5.5) is near 244.7, so its absolute tolerance is looser than for the smaller
        // results.
        assertEquals(Math.exp(5.5), d(FixedPointMath.exp(f("5.5"))), 1e-2);
        assertEquals(Math.log(10), d(FixedPointMath.ln(f("10"))), 1e-5);
        assertEquals(Math.log(0.25), d(FixedPointMath.ln(f("0.25"))), 1e-5);
        assertEquals(Math.sqrt(2), d(FixedPointMath.power(f("2"), f("0.5"))), 1e-5);
        // A negative exponent works too: 2^-3 = 0.125.
        assertEquals(0.125, d(FixedPointMath.power(f("2"), f("-3"))), 1e-6);
        assertEquals(1.5, d(FixedPointMath.sqrt(f("2.25"))), 1e-6);
        try {
            // ln receives the raw long 0, which is the fixed-point zero under any scaling.
            FixedPointMath.ln(0);
            fail("ln of zero");
        } catch (ArithmeticException expected) {
        }
        try {
            FixedPointMath.sqrt(f("-1"));
            fail("sqrt of a negative");
        } catch (ArithmeticException expected) {
        }
    }

    /**
     * Builds a TheophyllineDosage from its setters, with the figures of the immediate-release test
     * in JobsTest and only the measured level varying, and runs its fit.
     */
    private static TheophyllineDosage theophylline(String level) {
        TheophyllineDosage m = new TheophyllineDosage();
        m.setValueJ("Theophylline");
        m.setValueP("Male");
        m.setValueK("No");
        m.setValueL("No");
        m.setValueC("40");
        m.setValueQ("175");
        m.setValueD("70");
        m.setValueF("300");
        m.setValueG("12");
        m.setValueR("4");
        m.setValueH(level);
        m.computeParameters();
        return m;
    }

    @Test
    public void bayesianFitMovesTheParametersTowardTheMeasuredLevel() {
        // pc is shared by all models, so each fit is read before the next one runs.
        TheophyllineDosage low = theophylline("5");
        double lowLevel = Double.parseDouble(low.formatEvaluation(4));
        double lowClearance = Double.parseDouble(low.lookupA(4, 1));
        TheophyllineDosage high = theophylline("15");
        double highLevel = Double.parseDouble(high.formatEvaluation(4));
        double highClearance = Double.parseDouble(high.lookupA(4, 1));
        // The fitted level must follow the measurement, 5 versus 15, straying by no more than 0.01
        // outside them. A higher level must give a lower lookupA(4, 1) figure.
        assertTrue(lowLevel >= 4.99 && lowLevel < highLevel && highLevel <= 15.01);
        assertTrue(highClearance < lowClearance);
        assertTrue(Double.parseDouble(high.lookupB(4, 1)) > 0);
        assertTrue(Double.parseDouble(high.formatObjective(4)) > 0);
    }

    /** The level is the sum of three parameters, so the fit's result is known in closed form. */
    private static final class SumOfThree extends NumericSolver {
        public long evaluate() {
            // The model's level is pc[1] + pc[2] + pc[3]; the parameters are counted from index 1.
            return FixedPointMath.add(pc[1], FixedPointMath.add(pc[2], pc[3]));
        }

        public void computeParameters() {
            // Prior means are 1, 2 and 3, prior variances 1, 4 and 9, and the measured level is
            // 20.
            initialize(new String[] {"1", "2", "3"}, new String[] {"1", "4", "9"}, 0, f("20"));
            optimize();
        }
    }

    @Test
    public void fitWithThreeParametersReachesThePosteriorMode() {
        new SumOfThree().computeParameters();
        // Each parameter moves by its prior variance times (20 - 6) / (1 + 1 + 4 + 9).
        String[] p = NumericSolver.formatPcValues(4);
        // formatPcValues is zero-based, so p[0] is pc[1]. With 14/15 ≈ 0.933 the results are about
        // 1.933, 5.733 and 11.4, whose sum of 19.07 falls short of 20 because the prior pulls
        // back.
        assertEquals(1 + 14.0 / 15, Double.parseDouble(p[0]), 1e-3);
        assertEquals(2 + 4 * 14.0 / 15, Double.parseDouble(p[1]), 1e-3);
        assertEquals(3 + 9 * 14.0 / 15, Double.parseDouble(p[2]), 1e-3);
    }

    /**
     * Builds the carbamazepine model directly. Here the interaction setters take '0' or '1'.
     */
    private static RenalClearanceModel carbamazepine(String phenytoin, String phenobarbital) {
        RenalClearanceModel m = new RenalClearanceModel();
        m.setValueC("40");
        m.setValueD("70");
        m.setValueF("400");
        m.setValueG("12");
        m.setValueR("10");
        m.setValueH("8");
        m.setValueJ(phenytoin);
        m.setValueK(phenobarbital);
        m.setValueL("0");
        m.computeParameters();
        return m;
    }

    @Test
    public void enzymeInducersRaiseCarbamazepineClearance() {
        // Each inducer alone, set to '1', must give a larger lookupA(4, 1) figure than neither.
        double none = Double.parseDouble(carbamazepine("0", "0").lookupA(4, 1));
        assertTrue(Double.parseDouble(carbamazepine("1", "0").lookupA(4, 1)) > none);
        assertTrue(Double.parseDouble(carbamazepine("0", "1").lookupA(4, 1)) > none);
    }

    /**
     * Runs Theophylline method [4] with the given height, weight and T2, keeping the other Chiou
     * inputs of JobsTest.
     */
    private static Phone chiou(String height, String weight, String t2) throws Exception {
        Phone p = Phone.trialMenu();
        p.select("Theophylline");
        p.select("[4]");
        p.choose("Gender:", "Male");
        p.type("Ht(cm):", height, "Bw(kg):", weight, "Ro(mg/hr):", "40", "T1(hr):", "2", "C1(mg/L):", "10",
                "T2(hr):", t2, "C2(mg/L):", "8").fire("Calc.");
        return p;
    }

    @Test
    public void chiouChecksAndWeightCap() throws Exception {
        // An empty height and heights on either side of the range each give their own Alert. T2 of
        // 5 against T1 of 2 leaves a gap of 3, under the 4 required.
        assertEquals("No Ht?", chiou("", "70", "8").alert());
        assertEquals("Ht should be > 40.", chiou("-175", "70", "8").alert());
        assertEquals("Ht should be < 210.", chiou("250", "70", "8").alert());
        assertEquals("(T2-T1) should be = or > 4.", chiou("175", "70", "5").alert());
        // Above 130% of the ideal weight (70.47 kg at 175 cm) the ideal weight is used instead.
        double capped = chiou("175", "100", "8").number("CL/F: ");
        assertEquals(chiou("175", "70.47", "8").number("CL/F: "), capped, 0.01);
        assertTrue(chiou("175", "90", "8").number("CL/F: ") > capped);
    }

    private static Phone sawchukZaske(String tau, String cp, String tt, String ct) throws Exception {
        Phone p = Phone.trialMenu();
        p.select("Gentamicin");
        p.select("[1]");
        p.type("Bw(kg):", "70", "Dose(mg):", "120", "Tau(hr):", tau, "Tin(hr):", "1",
                "Tp(hr):", "0.5", "Cp(mg/L):", cp, "Tt(hr):", tt, "Ct(mg/L):", ct).fire("Calc.");
        return p;
    }

    @Test
    public void sawchukZaskeAndItsConverterCheckTheirTimes() throws Exception {
        // Cp 1 below Ct 6 is refused. Then Tt 7.5 exceeds Tau minus Tin, 8 - 1 = 7.
        assertEquals("Cp should be > Ct.", sawchukZaske("8", "1", "6.5", "6").alert());
        assertEquals("Tt should be = or < (Tau-Tin).", sawchukZaske("8", "6", "7.5", "1").alert());
        Phone p = sawchukZaske("8", "6", "6.5", "1");
        p.fire("Next");
        p.select("[2]");
        // The converter's own Tin is checked, not the Tin of the input form (1 hr).
        p.type("Tin(hr):", "3").fire("Calc.");
        assertEquals("Tin should be = or < 2.", p.alert());
    }

    @Test
    public void converterInputChecks() throws Exception {
        Phone p = Phone.trialMenu();
        p.select("Digoxin");
        p.type("Age(yr):", "60", "Bw(kg):", "70", "Scr(mg/dl):", "1", "Dose(mg):", "0.25", "Tau(hr):", "24",
                "Css(ng/mL):", "1.2").fire("Calc.");
        p.fire("Next");
        p.select("[1]");
        // The Digoxin converter checks its level in three stages (empty, not positive, then out of
        // range), each with its own Alert.
        p.type("Css(ng/mL):", "").fire("Calc.");
        assertEquals("No Css?", p.alert());
        p.type("Css(ng/mL):", "-1").fire("Calc.");
        assertEquals("Css should be > 0.", p.alert());
        p.type("Css(ng/mL):", "7").fire("Calc.");
        assertEquals("Css should be > 0.1 and < 6.", p.alert());

        p = Phone.trialMenu();
        p.select("Phenytoin");
        p.select("[1]");
        p.type("Bw(kg):", "70", "Dose(mg):", "300", "Tau(hr):", "24", "Css(mg/L):", "12").fire("Calc.");
        p.fire("Next");
        p.select("[2]");
        // 3000 mg every 24 h is reported as the daily rate '3000. mg/day', with a trailing point
        // as roundTo writes for no decimals, once it exceeds the fitted Vmax.
        p.type("Dose(mg):", "3000", "Tau(hr):", "24").fire("Calc.");
        assertTrue(p.alert().startsWith("*** The Dosing Rate (3000. mg/day) has been greater than Vmax ("));

        p = Phone.trialMenu();
        p.select("Warfarin");
        // Warfarin checks the INR on its input form, before any result is shown.
        p.type("INR:", "12", "Dose(mg):", "5", "Tau(day):", "1").fire("Calc.");
        assertEquals("INR should be < 10.", p.alert());
    }

    @Test
    public void licenceStoreKeepsTheTrialStartAndRefusesEveryCode() throws Exception {
        // Phone.start has the app open and fill the 'jpk' store. A second LicenseManager on that
        // store must then see no first run and a trial begun within the last minute.
        Phone.start();
        LicenseManager again = new LicenseManager("jpk");
        again.openStore();
        assertFalse(again.firstRun);
        assertTrue(System.currentTimeMillis() - again.trialStart < 60000);
        assertFalse(again.isTrialExpired());
        assertFalse(again.register("0000-0000"));
        assertFalse(again.registered);
        // One millisecond past TRIAL_PERIOD already counts as expired.
        again.trialStart -= LicenseManager.TRIAL_PERIOD + 1;
        assertTrue(again.isTrialExpired());
        again.closeStore();
    }

    /** A later start of the same install, its trial begun the given time ago. */
    private static Phone laterRun(long age) throws Exception {
        // The first start creates the store. Record 1 is then overwritten with a start time age
        // milliseconds ago, as decimal text, and startApp runs again on the same MIDlet before the
        // gate is walked.
        Phone p = Phone.start();
        RecordStore store = RecordStore.openRecordStore("jpk", false);
        byte[] start = Long.toString(System.currentTimeMillis() - age).getBytes();
        store.setRecord(1, start, 0, start.length);
        store.closeRecordStore();
        MIDletBridge.getMIDletAccess(p.midlet).startApp();
        p.settle();
        p.splash();
        p.fire("Run");
        p.fire("Accept");
        return p;
    }

    @Test
    public void laterRunsEnterTheTrialUntilItExpires() throws Exception {
        // One day in, the gate leads to the trial main menu, titled ' (c)'. A minute past
        // TRIAL_PERIOD it leads to the ImageCanvas, whose Register command still opens the
        // Register form.
        assertEquals(" (c)", laterRun(24L * 60 * 60 * 1000).title());
        Phone p = laterRun(LicenseManager.TRIAL_PERIOD + 60000);
        assertTrue(p.current() instanceof ImageCanvas);
        p.fire("Register");
        assertEquals("Register", p.title());
    }
}
