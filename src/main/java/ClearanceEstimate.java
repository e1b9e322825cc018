/**
 * Computes a two-entry starting set from age, creatinine, sex and BMI and passes it with albumin
 * and bilirubin to the inherited solver. It then reads pc[1] and pc[2] back to produce the
 * evaluated outputs. Inputs arrive as decimal strings through the setValue methods and are held as
 * FixedPointMath fixed-point longs. computeParameters needs sex set first, or sex.equals throws a
 * NullPointerException. evaluate, or getValueS, fills intermediate and result; getValueR and
 * getValueT rework those fields, so they depend on an earlier evaluation and on each other's call
 * order.
 */
public final class ClearanceEstimate extends NumericSolver {
    private long ageYears;
    private long heightCm;
    private long creatinine;
    private long weightKg;
    private long albumin;
    private long bilirubin;
    private long bmi;
    private long ratio;
    private long score;
    private long eGfr;
    private long baseline;
    private long lowerBound;
    private long upperBound;
    private long estimate;
    private long intermediate;
    private long result;
    private long adjusted; 
    private String sex;

    ClearanceEstimate() {
    }

    public final void computeParameters() {
        String[] values = new String[2];
        String[] errors = new String[2];
        // baseline = (293 − 2.03·age)·(0.5175 − 0.01685·creatinine)/creatinine. Age 50 and
        // creatinine 1 give 191.5 × 0.50065 ≈ 95.87. A creatinine of zero reaches divide's
        // whole-number branch and throws ArithmeticException.
        baseline = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.subtract(FixedPointMath.parseFixed("293"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.03"), ageYears)), FixedPointMath.subtract(FixedPointMath.parseFixed("0.5175"), FixedPointMath.multiply(FixedPointMath.parseFixed("0.01685"), creatinine))), creatinine);
        // Only the exact, case-sensitive string "Male" takes this branch. Every other value, such
        // as "male" or "Female", gets the second pair of coefficients and the 0.86 scaling of
        // baseline.
        if (sex.equals("Male")) {
            eGfr = FixedPointMath.subtract(FixedPointMath.multiply(FixedPointMath.parseFixed("0.73"), bmi), FixedPointMath.parseFixed("59.42"));
        } else {
            eGfr = FixedPointMath.subtract(FixedPointMath.multiply(FixedPointMath.parseFixed("0.65"), bmi), FixedPointMath.parseFixed("50.74"));
            baseline = FixedPointMath.multiply(FixedPointMath.parseFixed("0.86"), baseline);
        }
        // With the baseline of 95.87 above, lowerBound is 0.01 + 0.0024 × 95.87 ≈ 0.24. This value
        // feeds estimate only and is overwritten once optimize has run.
        lowerBound = FixedPointMath.add(FixedPointMath.parseFixed("0.01"), FixedPointMath.multiply(FixedPointMath.parseFixed("0.0024"), baseline));
        // upperBound = 0.25·(0.4·(heightCm − eGfr) + eGfr), so heightCm 170 and eGfr 20 give 0.25
        // × (60 + 20) = 20.
        upperBound = FixedPointMath.multiply(FixedPointMath.parseFixed("0.25"), FixedPointMath.add(FixedPointMath.multiply(FixedPointMath.parseFixed("0.4"), FixedPointMath.subtract(heightCm, eGfr)), eGfr));
        estimate = FixedPointMath.multiply(lowerBound, upperBound);
        values[0] = FixedPointMath.formatFixed(estimate);
        // Each error entry is the square of a fixed fraction of its value: an estimate of 10 gives
        // (0.55 × 10)² = 30.25. The upperBound entry below uses 0.3 the same way.
        errors[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.55"), estimate), FixedPointMath.multiply(FixedPointMath.parseFixed("0.55"), estimate)));
        values[1] = FixedPointMath.formatFixed(upperBound);
        errors[1] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.3"), upperBound), FixedPointMath.multiply(FixedPointMath.parseFixed("0.3"), upperBound)));
        initialize(
                values, errors, albumin, bilirubin);
        optimize();
        // lowerBound is replaced by the ratio pc[1]/pc[2] read after optimize. getValueP,
        // getValueR and getValueT use this ratio through lowerBound, while evaluate recomputes it
        // from pc directly.
        lowerBound = FixedPointMath.divide(pc[1], pc[2]);
    }

    /**
     * With k = pc[1]/pc[2], result = weightKg·(1 − e^(−k·score)) / (score·pc[1]·(1 −
     * e^(−k·albumin))) · e^(−k·ratio). The quotient before the last factor is stored in
     * intermediate and the final value in result. A score of zero makes factor1 zero, and divide
     * then throws ArithmeticException.
     */
    public final long evaluate() {
        long term1 = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(pc[1], pc[2]), score)));
        long term2 = FixedPointMath.multiply(weightKg, FixedPointMath.subtract(FixedPointMath.parseFixed("1"), term1));
        long term3 = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(pc[1], pc[2]), albumin)));
        long factor1 = FixedPointMath.multiply(FixedPointMath.multiply(score, pc[1]), FixedPointMath.subtract(FixedPointMath.parseFixed("1"), term3));
        long factor3 = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(pc[1], pc[2]), ratio)));
        intermediate = FixedPointMath.divide(term2, factor1);
        result = FixedPointMath.multiply(intermediate, factor3);
        result = FixedPointMath.divide(result, 100L);
        result = FixedPointMath.multiply(result, 100L);
        return result;
    }

    public final void setValueC(String data) {
        ageYears = FixedPointMath.parseFixed(data);
    }

    /**
     * Uses one decimal place whatever precision is passed, as do getValueF, getValueL and
     * getValueM. getValueP, getValueQ and getValueR through getValueT always use four.
     */
    public final String getValueC(int precision) {
        return FixedPointMath.roundTo(ageYears, 1);
    }

    public final void setValueD(String data) {
        heightCm = FixedPointMath.parseFixed(data);
    }

    public final String getValueD(int precision) {
        return FixedPointMath.roundTo(heightCm, precision);
    }

    public final void setValueE(String data) {
        creatinine = FixedPointMath.parseFixed(data);
    }

    public final String getValueF(int precision) {
        return FixedPointMath.roundTo(creatinine, 1);
    }

    public final void setValueF(String data) {
        weightKg = FixedPointMath.parseFixed(data);
    }

    public final String getValueG(int precision) {
        return FixedPointMath.roundTo(weightKg, precision);
    }

    public final void setValueG(String data) {
        albumin = FixedPointMath.parseFixed(data);
    }

    public final String getValueH(int precision) {
        return FixedPointMath.roundTo(albumin, precision);
    }

    public final void setValueH(String data) {
        bilirubin = FixedPointMath.parseFixed(data);
    }

    public final String getValueI(int precision) {
        return FixedPointMath.roundTo(bilirubin, precision);
    }

    public final void setValueP(String data) {
        sex = data;
    }

    /**
     * j is one-based: j = 1 returns element 0 of the formatted array, and any j outside 1 to its
     * length throws ArrayIndexOutOfBoundsException. lookupB indexes the same way.
     */
    public final String lookupA(int i, int j) {
        String q[] = formatPcValues(i);
        return q[j - 1];
    }

    public final String lookupB(int i, int j) {
        String q[] = formatStdErrors(i);
        return q[j - 1];
    }

    public final void setValueQ(String data) {
        bmi = FixedPointMath.parseFixed(data);
    }

    public final String getValueL(int precision) {
        return FixedPointMath.roundTo(bmi, 1);
    }

    public final void setValueR(String data) {
        ratio = FixedPointMath.parseFixed(data);
    }

    public final String getValueM(int precision) {
        return FixedPointMath.roundTo(ratio, 1);
    }

    public final void setValueT(String data) {
        score = FixedPointMath.parseFixed(data);
    }

    public final String getValueO(int precision) {
        return FixedPointMath.roundTo(score, precision);
    }

    public final String getValueP(int precision) {
        return FixedPointMath.roundTo(lowerBound, 4);
    }

    public final String getValueQ(int precision) {
        return FixedPointMath.roundTo(upperBound, 4);
    }

    public final String getValueR(int precision) {
        // Divides result by e^(−lowerBound·ratio), the same factor evaluate multiplied in, since
        // lowerBound equals pc[1]/pc[2] after computeParameters. It reads whatever result the most
        // recent evaluate stored and overwrites intermediate.
        long term1 = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), lowerBound), ratio));
        intermediate = FixedPointMath.divide(result, term1);
        return FixedPointMath.roundTo(intermediate, 4);
    }

    public final String getValueS(int precision) {
        // Runs evaluate first, so the result returned here is always fresh, unlike getValueR,
        // which reuses the last stored one.
        evaluate();
        return FixedPointMath.roundTo(result, 4);
    }

    public final String getValueT(int precision) {
        // Scales intermediate by e^(−lowerBound·(albumin − score)). intermediate holds whichever
        // of evaluate or getValueR wrote it last.
        long term1 = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), lowerBound), FixedPointMath.subtract(albumin, score)));
        adjusted = FixedPointMath.multiply(intermediate, term1);
        return FixedPointMath.roundTo(adjusted, 4);
    }
}
