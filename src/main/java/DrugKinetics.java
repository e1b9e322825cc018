public final class DrugKinetics {
    private long fieldY;
    private long fieldZ;
    private long fieldA;
    private long fieldB;
    public long pH;
    public long pW;
    public long pU;
    public long pT;
    public long pQ;
    public long pL;
    public long pP;
    public long pS;
    public long pM;
    public long pR;
    public long pO;
    public long pN;
    public long pV;
    public long pI;
    public long pJ;
    public long pK;
    public long pA;
    public long pB;
    public long pC;
    public long pD;
    public long pE;
    public long pF;
    public long pG;
    public long pX;
    String label;

    public DrugKinetics() {
    }

    /**
     * Copies every numeric field but not label, which keeps its own value.
     */
    public final void copyFrom(DrugKinetics kineticsParams) {
        fieldY = kineticsParams.fieldY;
        fieldZ = kineticsParams.fieldZ;
        fieldA = kineticsParams.fieldA;
        fieldB = kineticsParams.fieldB;
        pA = kineticsParams.pA;
        pB = kineticsParams.pB;
        pC = kineticsParams.pC;
        pD = kineticsParams.pD;
        pE = kineticsParams.pE;
        pF = kineticsParams.pF;
        pG = kineticsParams.pG;
        pH = kineticsParams.pH;
        pI = kineticsParams.pI;
        pJ = kineticsParams.pJ;
        pK = kineticsParams.pK;
        pL = kineticsParams.pL;
        pM = kineticsParams.pM;
        pN = kineticsParams.pN;
        pO = kineticsParams.pO;
        pQ = kineticsParams.pQ;
        pR = kineticsParams.pR;
        pS = kineticsParams.pS;
        pT = kineticsParams.pT;
        pV = kineticsParams.pV;
        pW = kineticsParams.pW;
        pX = kineticsParams.pX;
        pP = kineticsParams.pP;
        pU = kineticsParams.pU;
        new StringBuffer().append("copy_tin: ").append(FixedPointMath.formatFixed(pH)).toString();
    }

    public final void setPA(String data) {
        pA = FixedPointMath.parseFixed(data);
    }

    public final void setPG(String data) {
        pG = FixedPointMath.parseFixed(data);
    }

    public final void setPE(String data) {
        pE = FixedPointMath.parseFixed(data);
    }

    /**
     * Scales pE by exp(pM × time), so a negative pM shrinks it. Example: pM −0.1, time 5 and pE 10
     * give 10 × 0.6065 = 6.065.
     */
    public final void adjustCalDown(int time) {
        long factor = FixedPointMath.exp(FixedPointMath.multiply(pM, FixedPointMath.parseFixed(Integer.toString(time))));
        new StringBuffer().append("calDownC.p1=").append(FixedPointMath.formatFixed(factor)).toString();
        pE = FixedPointMath.multiply(pE, factor);
        new StringBuffer().append("calDownC.cmax=").append(FixedPointMath.formatFixed(pE)).toString();
    }

    /**
     * Ignores precision and always gives four places, as formatL does.
     */
    public final String formatK(int precision) {
        return FixedPointMath.roundTo(pK, 4);
    }

    public final String formatL(int precision) {
        return FixedPointMath.roundTo(pL, 4);
    }

    public final String formatQ(int precision) {
        return FixedPointMath.roundTo(pQ, precision);
    }

    public final String formatH(int precision) {
        return FixedPointMath.roundTo(pH, precision);
    }

    public final String formatV(int precision) {
        return FixedPointMath.roundTo(pV, precision);
    }

    /**
     * Returns pH × time rounded to a whole number. Example: pH 1.2 and time "2.5" give 3. The
     * zero-place string ends in a bare point, which parseFixed reads as a whole number. A product
     * beyond int range is cut by the cast. parseB and parseE follow the same steps.
     */
    public final int parseH(String time) {
        String s = FixedPointMath.roundTo(FixedPointMath.multiply(pH, FixedPointMath.parseFixed(time)), 0);
        return (int) FixedPointMath.toWhole(FixedPointMath.parseFixed(s));
    }

    public final int parseB(String time) {
        String s = FixedPointMath.roundTo(FixedPointMath.multiply(pB, FixedPointMath.parseFixed(time)), 0);
        return (int) FixedPointMath.toWhole(FixedPointMath.parseFixed(s));
    }

    public final int parseE(String time) {
        String s = FixedPointMath.roundTo(FixedPointMath.multiply(pE, FixedPointMath.parseFixed(time)), 0);
        return (int) FixedPointMath.toWhole(FixedPointMath.parseFixed(s));
    }

    public final String formatW(int precision) {
        return FixedPointMath.roundTo(pW, precision);
    }

    public final String formatE(int precision) {
        return FixedPointMath.roundTo(pE, precision);
    }

    public final String formatA(int precision) {
        return FixedPointMath.roundTo(pA, precision);
    }

    public final String formatB(int precision) {
        return FixedPointMath.roundTo(pB, precision);
    }
}
