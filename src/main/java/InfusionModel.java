/**
 * Phenytoin at steady state: fits Vmax (mg/day) and Km (mg/L) of Michaelis-Menten elimination to
 * one measured Css, then converts between dose and Css at a given tau (hr). The non-steady-state
 * model is DosageCalculator.
 */
public final class InfusionModel extends NumericSolver {
    private long bodyMass;
    private long dose;
    private long interval;
    private long measuredLevel;
    private long maxRate;
    private long constant;
    private long targetDose;
    private long targetLevel;

    InfusionModel() {
    }

    public final void computeParameters() {
        String[] values = new String[2];
        String[] errors = new String[2];
        // Same population priors as DosageCalculator: Vmax 7.22 mg/kg/day with a 23.8% S.D., Km
        // 4.44 mg/L with variance 5.76 (S.D. 2.4). They sit close to the adult phenytoin values
        // (Vmax about 7 mg/kg/day, Km about 4 mg/L) in M. E. Winter, "Basic Clinical
        // Pharmacokinetics". Example: bodyMass 70 gives Vmax 505.4 and errors[0] ≈ 14468.5.
        maxRate = FixedPointMath.multiply(FixedPointMath.parseFixed("7.22"), bodyMass);
        constant = FixedPointMath.parseFixed("4.44");
        values[0] = FixedPointMath.formatFixed(maxRate);
        errors[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.238"), maxRate), FixedPointMath.multiply(FixedPointMath.parseFixed("0.238"), maxRate)));
        values[1] = FixedPointMath.formatFixed(constant);
        errors[1] = "5.76";
        initialize(
                values, errors, interval, measuredLevel);
        optimize();
    }

    /**
     * Dose (A) for a target Css (B): R = Vmax·Css / (Km + Css) mg/day, dose = R × tau / 24.
     * Example: Vmax 505.4, Km 4.44, Css 15 and tau 24 give about 390 mg.
     */
    public final void updateStageOne() {
        long rate = FixedPointMath.divide(FixedPointMath.multiply(pc[1], targetLevel), FixedPointMath.add(pc[2], targetLevel));
        targetDose = FixedPointMath.divide(FixedPointMath.multiply(rate, interval), FixedPointMath.parseFixed("24"));
    }

    /**
     * Css (B) for a dose (A), the inverse of updateStageOne. A daily rate equal to Vmax divides by
     * zero and throws; MainGui stops rates at or above Vmax before calling this.
     */
    public final void updateStageTwo() {
        long rate = FixedPointMath.multiply(targetDose, FixedPointMath.divide(FixedPointMath.parseFixed("24"), interval));
        targetLevel = FixedPointMath.divide(FixedPointMath.multiply(pc[2], rate), FixedPointMath.subtract(pc[1], rate));
    }

    /**
     * Steady-state Css = Km·R / (Vmax − R) with R = dose × 24 / tau in mg/day. Example: 300 mg
     * every 24 h with Vmax 505.4 and Km 4.44 gives 6.48 mg/L.
     */
    public final long evaluate() {
        long rate = FixedPointMath.multiply(dose, FixedPointMath.divide(FixedPointMath.parseFixed("24"), interval));
        return FixedPointMath.divide(FixedPointMath.multiply(pc[2], rate), FixedPointMath.subtract(pc[1], rate));
    }

    public final String getValueA(int precision) {
        return FixedPointMath.roundTo(targetDose, precision);
    }

    public final String getValueB(int precision) {
        return FixedPointMath.roundTo(targetLevel, precision);
    }

    public final void setValueA(String data) {
        targetDose = FixedPointMath.parseFixed(data);
    }

    public final void setValueB(String data) {
        targetLevel = FixedPointMath.parseFixed(data);
    }

    public final void setValueD(String data) {
        bodyMass = FixedPointMath.parseFixed(data);
    }

    public final String getValueD(int precision) {
        return FixedPointMath.roundTo(bodyMass, precision);
    }

    /**
     * Resets targetDose to 300, so call this before setValueA.
     */
    public final void setValueF(String data) {
        dose = FixedPointMath.parseFixed(data);
        targetDose = FixedPointMath.parseFixed("300");
    }

    public final String getValueG(int precision) {
        return FixedPointMath.roundTo(dose, precision);
    }

    public final void setValueG(String data) {
        interval = FixedPointMath.parseFixed(data);
    }

    public final String getValueH(int precision) {
        return FixedPointMath.roundTo(interval, precision);
    }

    /**
     * Resets targetLevel to 15, so call this before setValueB.
     */
    public final void setValueH(String data) {
        measuredLevel = FixedPointMath.parseFixed(data);
        targetLevel = FixedPointMath.parseFixed("15");
    }

    public final String getValueI(int precision) {
        return FixedPointMath.roundTo(measuredLevel, precision);
    }

    public final String lookupA(int i, int j) {
        String q[] = formatPcValues(i);
        return q[j - 1];
    }

    public final String lookupB(int i, int j) {
        String q[] = formatStdErrors(i);
        return q[j - 1];
    }
}
