/**
 * Values of the Chiou two-level method for a constant aminophylline infusion. MainGui fills the
 * inputs and the results of its calculation into these fields and reads them back for the result,
 * the Css and Ro converters and the restored input form. Numbers are FixedPointMath values.
 */
public final class Chiou {
    String drugForm;
    String sex;
    public long height;
    public long bodyWeight;
    public long infusionRate;
    public long t1;
    public long c1;
    public long t2;
    public long c2;
    public long factor;
    public long idealWeight;
    public long adjustedWeight;
    public long clearance;
    public long halfLife;
    public long volume;
    public long cssInput;
    public long doseRate;
    public long roInput;
    public long dailyDose;

    public Chiou() {
    }

    public final String formatInfusionRate(int digits) {
        return FixedPointMath.roundTo(infusionRate, digits);
    }

    /**
     * Steady state for the current rate: factor × infusionRate / clearance. Example: 0.8 × 40 /
     * 4.85 ≈ 6.6 mg/L.
     */
    public final String formatPredictedCss(int digits) {
        return FixedPointMath.roundTo(FixedPointMath.divide(FixedPointMath.multiply(factor, infusionRate), clearance), digits);
    }
}
