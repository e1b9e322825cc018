/**
 * Builds a three-entry starting set from body mass and a yes/no value kept in sex, and passes it
 * with heightCm and creatinineLevel to the inherited solver. It then uses pc[1], pc[2] and pc[3]
 * in a saturable relation between intercept and slope. updateStageOne and updateStageTwo solve
 * that relation in opposite directions, and evaluate integrates the same terms over time with a
 * fourth-order Runge–Kutta loop. setValueF and setValueH reset intercept to 300 and slope to 15,
 * so they must run before setValueA or setValueB if the given values are to survive.
 */
public final class DosageCalculator extends NumericSolver {
    private long bodyMass;
    private long ageYears;
    private long heightCm;
    private long creatinineLevel;
    private long intercept;
    private long slope;
    private long firstEstimate;
    private long secondEstimate;
    private long iterations;
    private long dailyDose;
    private long maxDose;
    private long firstFactor;
    private long secondFactor;
    private String sex;

    DosageCalculator() {
    }

    public final void computeParameters() {
        String[] values = new String[3];
        String[] errors = new String[3];
        // Only the exact string "No" yields a factor of 1; any other value, including "no", yields
        // 0.245, and the same rule sets secondFactor below. sex must be set before this call, or
        // equals throws a NullPointerException.
        if (sex.equals("No")) {
            firstFactor = FixedPointMath.parseFixed("1");
        } else {
            firstFactor = FixedPointMath.parseFixed("0.245");
        }
        // bodyMass 70 gives firstEstimate 505.4, whose error entry below is (0.238 × 505.4)².
        firstEstimate = FixedPointMath.multiply(FixedPointMath.parseFixed("7.22"), bodyMass);
        secondEstimate = FixedPointMath.parseFixed("4.44");
        FixedPointMath.multiply(FixedPointMath.multiply(ageYears, firstFactor), FixedPointMath.divide(FixedPointMath.parseFixed("24"), heightCm));
        values[0] = FixedPointMath.formatFixed(firstEstimate);
        errors[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.238"), firstEstimate), FixedPointMath.multiply(FixedPointMath.parseFixed("0.238"), firstEstimate)));
        values[1] = FixedPointMath.formatFixed(secondEstimate);
        errors[1] = "5.76";
        if (sex.equals("No")) {
            secondFactor = FixedPointMath.parseFixed("1");
        } else {
            secondFactor = FixedPointMath.parseFixed("0.245");
        }
        values[2] = FixedPointMath.formatFixed(secondFactor);
        // The error is the square of half the factor: 0.245 gives 0.1225² ≈ 0.015, and 1 gives
        // 0.25.
        errors[2] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), secondFactor), FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), secondFactor)));
        initialize(
                values, errors, heightCm, creatinineLevel);
        optimize();

    }


    /**
     * Solves intercept·pc[3]·(24/heightCm) = pc[1]·slope/(pc[2] + slope) for intercept. A zero
     * heightCm, a zero pc[3] or a zero pc[2] + slope makes divide throw ArithmeticException.
     */
    public final void updateStageOne() {
        intercept = FixedPointMath.divide(FixedPointMath.divide(FixedPointMath.divide(FixedPointMath.multiply(pc[1], slope), FixedPointMath.add(pc[2], slope)), FixedPointMath.divide(FixedPointMath.parseFixed("24"), heightCm)), pc[3]);
    }

    /**
     * Rearranges the same relation for slope. With product1 = intercept·pc[3]·24/heightCm, slope =
     * product1·pc[2]/(pc[1] − product1), so stage one followed by stage two returns the starting
     * slope up to fixed-point rounding. When product1 equals pc[1], divide throws; when it exceeds
     * pc[1], slope turns negative.
     */
    public final void updateStageTwo() {
        long product1 = FixedPointMath.multiply(FixedPointMath.multiply(intercept, pc[3]), FixedPointMath.divide(FixedPointMath.parseFixed("24"), heightCm));
        slope = FixedPointMath.divide(FixedPointMath.multiply(product1, pc[2]), FixedPointMath.subtract(pc[1], product1));
    }

    /**
     * Integrates dV/dt = C − K·V/(H + V) from V = 0. Here C = ageYears·pc[3]·24/heightCm/liters, K
     * = pc[1]/liters, H = pc[2] and liters = 0.65·bodyMass, so bodyMass 100 gives liters 65. For a
     * whole iterations value n, the loop runs 100·n steps covering n time units.
     */
    public final long evaluate() {
        long result = 0;
        FixedPointMath.parseFixed("1");
        long liters = FixedPointMath.multiply(FixedPointMath.parseFixed("0.65"), bodyMass);
        long mg_L = FixedPointMath.parseFixed("1");
        long V = FixedPointMath.parseFixed("0");
        // fourth-order Runge-Kutta steps of size 0.01
        for (int i = 0; i < FixedPointMath.multiply(iterations, 100); i++) {
            // C, K and H do not depend on V, so every step computes the same values.
            long C = FixedPointMath.divide(FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.multiply(ageYears, pc[3]), FixedPointMath.parseFixed("24")), heightCm), liters);
            long K = FixedPointMath.divide(pc[1], liters);
            long H = FixedPointMath.divide(pc[2], mg_L);
            // At the first step V is 0, so the saturable term drops out and k1 is 0.01·C.
            long k1 = FixedPointMath.subtract(C, FixedPointMath.divide(FixedPointMath.multiply(K, V), FixedPointMath.add(H, V)));
            k1 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.01"), k1);
            // k2 and k3 take the rate at V plus half the previous increment, while k4 below uses
            // the full k3 increment.
            long k2 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), k1);
            k2 = FixedPointMath.subtract(C, FixedPointMath.divide(FixedPointMath.multiply(K, FixedPointMath.add(V, k2)), FixedPointMath.add(H, FixedPointMath.add(V, k2))));
            k2 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.01"), k2);
            long k3 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), k2);
            k3 = FixedPointMath.subtract(C, FixedPointMath.divide(FixedPointMath.multiply(K, FixedPointMath.add(V, k3)), FixedPointMath.add(H, FixedPointMath.add(V, k3))));
            k3 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.01"), k3);
            long k4 = FixedPointMath.subtract(C, FixedPointMath.divide(FixedPointMath.multiply(K, FixedPointMath.add(V, k3)), FixedPointMath.add(H, FixedPointMath.add(V, k3))));
            k4 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.01"), k4);

            // Adds the weighted mean (k1 + 2k2 + 2k3 + k4)/6. Each divisor is a whole number, so
            // divide uses plain integer division and truncates.
            V += FixedPointMath.add(FixedPointMath.divide(k1, FixedPointMath.parseFixed("6")), FixedPointMath.add(FixedPointMath.divide(k2, FixedPointMath.parseFixed("3")), FixedPointMath.add(FixedPointMath.divide(k3, FixedPointMath.parseFixed("3")), FixedPointMath.divide(k4, FixedPointMath.parseFixed("6")))));
        }
        // Multiplying by one takes one of multiply's whole-number branches and returns V
        // unchanged.
        result = FixedPointMath.multiply(V, FixedPointMath.parseFixed("1"));
        return result;
    }

    public final String getValueA(int precision) {
        return FixedPointMath.roundTo(intercept, precision);
    }

    public final String getValueB(int precision) {
        return FixedPointMath.roundTo(slope, precision);
    }

    public final void setValueA(String data) {
        intercept = FixedPointMath.parseFixed(data);
    }

    public final void setValueB(String data) {
        slope = FixedPointMath.parseFixed(data);
    }

    public final void setValueD(String data) {
        bodyMass = FixedPointMath.parseFixed(data);
    }

    public final String getValueD(int precision) {
        return FixedPointMath.roundTo(bodyMass, precision);
    }

    public final void setValueF(String data) {
        ageYears = FixedPointMath.parseFixed(data);
        // Setting ageYears also resets intercept to 300, overwriting any earlier setValueA.
        intercept = FixedPointMath.parseFixed("300");
    }

    public final String getValueG(int precision) {
        return FixedPointMath.roundTo(ageYears, precision);
    }

    public final void setValueG(String data) {
        heightCm = FixedPointMath.parseFixed(data);
    }

    public final String getValueH(int precision) {
        return FixedPointMath.roundTo(heightCm, precision);
    }

    public final void setValueR(String data) {
        iterations = FixedPointMath.parseFixed(data);
    }

    /**
     * Uses one decimal place whatever precision is passed.
     */
    public final String getValueM(int precision) {
        return FixedPointMath.roundTo(iterations, 1);
    }

    public final void setValueH(String data) {
        creatinineLevel = FixedPointMath.parseFixed(data);
        // Setting creatinineLevel also resets slope to 15, overwriting any earlier setValueB.
        slope = FixedPointMath.parseFixed("15");
    }

    public final String getValueI(int precision) {
        return FixedPointMath.roundTo(creatinineLevel, precision);
    }

    public final void setValueP(String data) {
        sex = data;
    }

    /**
     * j is one-based, so j = 1 returns element 0; lookupB works the same way.
     */
    public final String lookupA(int i, int j) {
        String q[] = formatPcValues(i);
        return q[j - 1];
    }

    public final String lookupB(int i, int j) {
        String q[] = formatStdErrors(i);
        return q[j - 1];
    }

    public final String getValueT(int precision) {
        // Applies updateStageTwo's formula with ageYears in place of intercept and stores it in
        // dailyDose, leaving slope untouched. getValueR computes the identical formula into
        // maxDose.
        long product1 = FixedPointMath.multiply(FixedPointMath.multiply(ageYears, pc[3]), FixedPointMath.divide(FixedPointMath.parseFixed("24"), heightCm));
        dailyDose = FixedPointMath.divide(FixedPointMath.multiply(product1, pc[2]), FixedPointMath.subtract(pc[1], product1));
        return FixedPointMath.roundTo(dailyDose, 4);
    }

    public final String getValueR(int precision) {
        long product1 = FixedPointMath.multiply(FixedPointMath.multiply(ageYears, pc[3]), FixedPointMath.divide(FixedPointMath.parseFixed("24"), heightCm));
        maxDose = FixedPointMath.divide(FixedPointMath.multiply(product1, pc[2]), FixedPointMath.subtract(pc[1], product1));
        return FixedPointMath.roundTo(maxDose, 4);
    }
}
