/**
 * Estimates a clearance from ideal body weight, actual weight, smoking and disease flags and a
 * salt factor. It hands that clearance as the single starting entry, with rateConstant and
 * halfLife, to the inherited solver. upperLevel and lowerLevel are then related through pc[1],
 * rateConstant and saltFactor. sex, salt, smoker and disease must all be set before
 * computeParameters, since each is read with equals and a null throws NullPointerException.
 * setValueF and setValueH reset upperLevel to 900 and lowerLevel to 10, so setValueA and setValueB
 * only hold when called after them.
 */
public final class TheophyllineDosing extends NumericSolver {
    private long weight;
    private long height;
    private long age;
    private long volume;
    private long rateConstant;
    private long halfLife;
    private long idealBodyWeight;
    private long saltFactor;
    private long smokingFlag;
    private long diseaseFlag;
    private long clearance;
    private long lowerLevel;
    private long upperLevel;
    private String sex;
    private String salt;
    private String smoker;
    private String disease;

    TheophyllineDosing() {
    }

    public final void computeParameters() {
        String[] values = new String[1];
        String[] errors = new String[1];
        // Only these four exact names set saltFactor. Any other string leaves the earlier value, 0
        // on a new object, and a zero factor makes updateStageOne's divide throw.
        if (salt.equals("Aminophylline anhydrous")) {
            saltFactor = FixedPointMath.parseFixed("0.85");
        } else if (salt.equals("Aminophylline dihydrous")) {
            saltFactor = FixedPointMath.parseFixed("0.8");
        } else if (salt.equals("Oxtriphylline")) {
            saltFactor = FixedPointMath.parseFixed("0.65");
        } else if (salt.equals("Theophylline")) {
            saltFactor = FixedPointMath.parseFixed("1");
        }
        if (sex.equals("Male")) {
            // Ideal body weight is 50, or 45.5 for "Female", plus 2.3 per unit of height/2.54
            // above 60: height 180 gives 50 + 2.3 × 10.87 ≈ 75. Any other sex string leaves
            // idealBodyWeight unchanged.
            idealBodyWeight = FixedPointMath.add(FixedPointMath.parseFixed("50"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"), FixedPointMath.subtract(FixedPointMath.divide(height, FixedPointMath.parseFixed("2.54")), FixedPointMath.parseFixed("60"))));
        } else if (sex.equals("Female")) {
            idealBodyWeight = FixedPointMath.add(FixedPointMath.parseFixed("45.5"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"), FixedPointMath.subtract(FixedPointMath.divide(height, FixedPointMath.parseFixed("2.54")), FixedPointMath.parseFixed("60"))));
        }
        if (smoker.equals("Yes")) {
            smokingFlag = FixedPointMath.parseFixed("1");
        } else if (smoker.equals("No")) {
            smokingFlag = FixedPointMath.parseFixed("0");
        }
        if (disease.equals("Yes")) {
            diseaseFlag = FixedPointMath.parseFixed("1");
        } else if (disease.equals("No")) {
            diseaseFlag = FixedPointMath.parseFixed("0");
        }
        // clearance = (0.037·IBW − 0.006·weight)·1.284^smoking·0.751^disease. IBW 75, weight 80, a
        // smoker and no disease give (2.775 − 0.48) × 1.284 ≈ 2.947. A smoker or disease string
        // other than "Yes" or "No" leaves that flag unchanged.
        clearance = FixedPointMath.multiply(FixedPointMath.subtract(FixedPointMath.multiply(FixedPointMath.parseFixed("0.037"), idealBodyWeight), FixedPointMath.multiply(FixedPointMath.parseFixed("0.006"), weight)), FixedPointMath.multiply(FixedPointMath.power(FixedPointMath.parseFixed("1.284"), smokingFlag), FixedPointMath.power(FixedPointMath.parseFixed("0.751"), diseaseFlag)));
        values[0] = FixedPointMath.formatFixed(clearance);
        // The error entry is (0.36·clearance)², about 1.13 for a clearance of 2.947.
        errors[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.36"), clearance), FixedPointMath.multiply(FixedPointMath.parseFixed("0.36"), clearance)));
        initialize(
                values, errors, rateConstant, halfLife);
        optimize();
    }


    public final void updateStageOne() {
        // upperLevel = lowerLevel·pc[1]·rateConstant/saltFactor; updateStageTwo solves the same
        // relation back for lowerLevel.
        upperLevel = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.multiply(lowerLevel, pc[1]), rateConstant), saltFactor);
    }

    public final void updateStageTwo() {
        lowerLevel = FixedPointMath.multiply(saltFactor, FixedPointMath.divide(upperLevel, FixedPointMath.multiply(pc[1], rateConstant)));
    }

    public final long evaluate() {
        // Uses updateStageTwo's formula with volume in place of upperLevel and returns the value
        // without storing it. A zero product pc[1]·rateConstant makes divide throw.
        return FixedPointMath.multiply(saltFactor, FixedPointMath.divide(volume, FixedPointMath.multiply(pc[1], rateConstant)));
    }

    public final String getValueA(int precision) {
        return FixedPointMath.roundTo(upperLevel, precision);
    }

    public final void setValueA(String data) {
        upperLevel = FixedPointMath.parseFixed(data);
    }

    public final String getValueB(int precision) {
        return FixedPointMath.roundTo(lowerLevel, precision);
    }

    public final void setValueB(String data) {
        lowerLevel = FixedPointMath.parseFixed(data);
    }

    public final String getValueC(int precision) {
        // Uses one decimal place whatever precision is passed, as getValueL does for height.
        return FixedPointMath.roundTo(weight, 1);
    }

    public final void setValueC(String data) {
        weight = FixedPointMath.parseFixed(data);
    }

    public final void setValueQ(String data) {
        height = FixedPointMath.parseFixed(data);
    }

    public final String getValueL(int precision) {
        return FixedPointMath.roundTo(height, 1);
    }

    public final void setValueD(String data) {
        age = FixedPointMath.parseFixed(data);
    }

    public final String getValueD(int precision) {
        return FixedPointMath.roundTo(age, precision);
    }

    public final void setValueF(String data) {
        volume = FixedPointMath.parseFixed(data);
        // Setting volume also resets upperLevel to 900.
        upperLevel = FixedPointMath.parseFixed("900");
    }

    public final String getValueG(int precision) {
        return FixedPointMath.roundTo(volume, precision);
    }

    public final void setValueG(String data) {
        rateConstant = FixedPointMath.parseFixed(data);
    }

    public final String getValueH(int precision) {
        return FixedPointMath.roundTo(rateConstant, precision);
    }

    public final void setValueH(String data) {
        halfLife = FixedPointMath.parseFixed(data);
        // Setting halfLife also resets lowerLevel to 10.
        lowerLevel = FixedPointMath.parseFixed("10");
    }

    public final String getValueI(int precision) {
        return FixedPointMath.roundTo(halfLife, precision);
    }

    public final void setValueP(String data) {
        sex = data;
    }

    public final void setValueJ(String data) {
        salt = data;
    }

    public final void setValueK(String data) {
        smoker = data;
    }

    public final void setValueL(String data) {
        disease = data;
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

}
