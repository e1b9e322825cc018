/**
 * Holds the state of one dosing case as public FixedPointMath fixed-point fields, with label as
 * the only non-numeric field. copyFrom makes one instance mirror another field by field. The
 * setters parse decimal strings into dose, weight and peakConc, and the format methods round
 * fields back to strings. The parse methods turn a field times a decimal factor into a whole int.
 * adjustCalDown changes a stored value by calculation, scaling peakConc in place.
 */
public final class DrugKinetics {
    public long targetPeak;
    public long targetTrough;
    public long peakLimit;
    public long troughLimit;
    public long infusionTime;
    public long predictedTrough;
    public long vd;
    public long doseTau;
    public long desiredPeak;
    public long extrapolatedTrough;
    public long desiredTrough;
    public long newTau;
    public long negativeKel;
    public long newDose;
    public long infusionRate;
    public long clearance;
    public long predictedPeak;
    public long kel;
    public long halfLife;
    public long extrapolatedPeak;
    public long dose;
    public long tau;
    public long peakTime;
    public long troughTime;
    public long peakConc;
    public long troughConc;
    public long weight;
    public long relativeError;
    public long maxDose;
    public long initialInterval;
    public long currentInterval;
    String label;

    public DrugKinetics() {
    }

    /**
     * Copies all 31 long fields but not label, so the target keeps its own label. A new long field
     * has to be added here to be copied.
     */
    public final void copyFrom(DrugKinetics kineticsParams) {
        targetPeak = kineticsParams.targetPeak;
        targetTrough = kineticsParams.targetTrough;
        peakLimit = kineticsParams.peakLimit;
        troughLimit = kineticsParams.troughLimit;
        dose = kineticsParams.dose;
        tau = kineticsParams.tau;
        peakTime = kineticsParams.peakTime;
        troughTime = kineticsParams.troughTime;
        peakConc = kineticsParams.peakConc;
        troughConc = kineticsParams.troughConc;
        weight = kineticsParams.weight;
        infusionTime = kineticsParams.infusionTime;
        kel = kineticsParams.kel;
        halfLife = kineticsParams.halfLife;
        extrapolatedPeak = kineticsParams.extrapolatedPeak;
        extrapolatedTrough = kineticsParams.extrapolatedTrough;
        negativeKel = kineticsParams.negativeKel;
        clearance = kineticsParams.clearance;
        infusionRate = kineticsParams.infusionRate;
        desiredPeak = kineticsParams.desiredPeak;
        newDose = kineticsParams.newDose;
        newTau = kineticsParams.newTau;
        doseTau = kineticsParams.doseTau;
        predictedPeak = kineticsParams.predictedPeak;
        predictedTrough = kineticsParams.predictedTrough;
        relativeError = kineticsParams.relativeError;
        maxDose = kineticsParams.maxDose;
        initialInterval = kineticsParams.initialInterval;
        currentInterval = kineticsParams.currentInterval;
        desiredTrough = kineticsParams.desiredTrough;
        vd = kineticsParams.vd;
        new StringBuffer().append("copy_tin: ").append(FixedPointMath.formatFixed(infusionTime)).toString();
    }

    public final void setPA(String data) {
        // Setters store the parsed value with no range check. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        dose = FixedPointMath.parseFixed(data);
    }

    public final void setPG(String data) {
        weight = FixedPointMath.parseFixed(data);
    }

    public final void setPE(String data) {
        peakConc = FixedPointMath.parseFixed(data);
    }

    /**
     * Scales peakConc by exp(negativeKel × time), so a negative negativeKel shrinks it. Example: negativeKel −0.1, time 5 and peakConc 10
     * give 10 × 0.6065 = 6.065.
     */
    public final void adjustCalDown(int time) {
        // time goes through its decimal string, so it becomes a whole fixed-point number. A
        // negative time with a negative negativeKel gives a positive exponent and grows peakConc.
        long factor = FixedPointMath.exp(FixedPointMath.multiply(negativeKel, FixedPointMath.parseFixed(Integer.toString(time))));
        new StringBuffer().append("calDownC.p1=").append(FixedPointMath.formatFixed(factor)).toString();
        // Each call compounds on the current peakConc, so two calls with time 5 match one call
        // with time 10 up to rounding.
        peakConc = FixedPointMath.multiply(peakConc, factor);
        new StringBuffer().append("calDownC.cmax=").append(FixedPointMath.formatFixed(peakConc)).toString();
    }

    /**
     * Always uses four places whatever precision is passed; formatL does the same for
     * extrapolatedTrough.
     */
    public final String formatK(int precision) {
        return FixedPointMath.roundTo(extrapolatedPeak, 4);
    }

    public final String formatL(int precision) {
        return FixedPointMath.roundTo(extrapolatedTrough, 4);
    }

    public final String formatQ(int precision) {
        // Rounds to the caller's precision, which roundTo caps at eight places; the other format
        // methods that take precision behave the same.
        return FixedPointMath.roundTo(desiredPeak, precision);
    }

    public final String formatH(int precision) {
        return FixedPointMath.roundTo(infusionTime, precision);
    }

    public final String formatV(int precision) {
        return FixedPointMath.roundTo(predictedPeak, precision);
    }

    /**
     * Returns infusionTime × time rounded to a whole number. Example: infusionTime 1.2 and time "2.5" give 3. The
     * zero-place string ends in a bare point, which parseFixed reads as a whole number. A product
     * beyond int range is cut by the cast. parseB and parseE follow the same steps.
     */
    public final int parseH(String time) {
        String s = FixedPointMath.roundTo(FixedPointMath.multiply(infusionTime, FixedPointMath.parseFixed(time)), 0);
        return (int) FixedPointMath.toWhole(FixedPointMath.parseFixed(s));
    }

    public final int parseB(String time) {
        // tau 8 and time "0.5" give 4.
        String s = FixedPointMath.roundTo(FixedPointMath.multiply(tau, FixedPointMath.parseFixed(time)), 0);
        return (int) FixedPointMath.toWhole(FixedPointMath.parseFixed(s));
    }

    public final int parseE(String time) {
        // peakConc 12.3 and time "1" round to 12.
        String s = FixedPointMath.roundTo(FixedPointMath.multiply(peakConc, FixedPointMath.parseFixed(time)), 0);
        return (int) FixedPointMath.toWhole(FixedPointMath.parseFixed(s));
    }

    public final String formatW(int precision) {
        return FixedPointMath.roundTo(predictedTrough, precision);
    }

    public final String formatE(int precision) {
        return FixedPointMath.roundTo(peakConc, precision);
    }

    public final String formatA(int precision) {
        return FixedPointMath.roundTo(dose, precision);
    }

    public final String formatB(int precision) {
        return FixedPointMath.roundTo(tau, precision);
    }
}
