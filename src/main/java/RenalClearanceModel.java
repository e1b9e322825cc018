/**
 * Carbamazepine, oral dosing at steady state: one compartment with first-order absorption at a
 * fixed rate constant. Two parameters: pc[1] is Cl/F (L/hr) and pc[2] is Vd/F (L), both fitted
 * against the level measured Ts hours after a dose.
 */
public final class RenalClearanceModel extends NumericSolver {

    private long     age;
    private long     weight;
    private long     dose;
    private long     tau;
    private long     samplingTime;
    private long     measured;
    private long     targetDose;
    private long     targetConc;

    private long     clearance;
    private long     volume;
    private long     absorption;
    private long     result;

    private String          phenytoinFlag;
    private String          phenobarbitalFlag;

    RenalClearanceModel() {}

    /**
     * Adult population priors from Bauer, Applied Clinical Pharmacokinetics (carbamazepine
     * chapter): Cl/F 0.064 L/hr/kg on monotherapy and 0.1 L/hr/kg with an enzyme inducer
     * (phenytoin or phenobarbital), Vd/F 1.4 L/kg. For example, 70 kg gives Cl/F 4.48 L/hr
     * (7.0 with phenytoin) and Vd/F 98 L. Valproate does not raise carbamazepine clearance there,
     * so its flag (setValueL) is left to NumericSolver's no-op and changes nothing. Age is only
     * kept for the input form. Both flags must be set first, and a null string throws.
     */
    public final void computeParameters()
    {
        String F[] = new String[2];
        String G[] = new String[2];

        // Flags are "1" for yes and "0" for no. Both inducers together still give the one
        // polytherapy value.
        if (this.phenytoinFlag.equals("1") || this.phenobarbitalFlag.equals("1")) {
            clearance = FixedPointMath.multiply(FixedPointMath.parseFixed("0.1"), this.weight);
        } else {
            clearance = FixedPointMath.multiply(FixedPointMath.parseFixed("0.064"), this.weight);
        }
        volume = FixedPointMath.multiply(FixedPointMath.parseFixed("1.4"), this.weight);

        // Absorption rate constant (1/hr) for immediate-release tablets, held fixed. It must differ
        // from Cl/F / Vd/F (about 0.046 here), or the divisor in levelAt is zero.
        absorption = FixedPointMath.parseFixed("0.5");

        F[0] = FixedPointMath.formatFixed(this.clearance);      //estimates
        // Variance is the square of 30% of the estimate; 4.48 gives 1.806.
        G[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.3"), this.clearance),
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.3"), this.clearance)));      //variance

        F[1] = FixedPointMath.formatFixed(this.volume);      //estimates
        // Variance is the square of 25% of the estimate; 98 gives 600.25.
        G[1] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.25"), this.volume),
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.25"), this.volume)));      //variance
        // absorption must be set above, because initialize already calls evaluate.
        initialize(F, G, this.tau, this.measured);
        optimize();
    }

    /**
     * Steady-state level t hours after a dose of amount, given every tau hours, from the current
     * pc: amount*ka/(V*(ka-k)) * (e^-kt/(1-e^-k*tau) - e^-ka*t/(1-e^-ka*tau)) with k = Cl/V.
     * For example, 400 mg every 12 hr with Cl/F 4.48 and Vd/F 98 gives about 6.7 at 10 hr.
     */
    private long levelAt(long amount, long t)
    {
        long     k;
        long     C2;

        k  = FixedPointMath.divide(this.pc[1], this.pc[2]);
        C2 = FixedPointMath.divide(FixedPointMath.multiply(amount, this.absorption),
                    FixedPointMath.multiply(this.pc[2], FixedPointMath.subtract(this.absorption, k)));

        return FixedPointMath.multiply(C2, FixedPointMath.subtract(
                FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(k, t))),
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(k, this.tau))))),
                FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.absorption, t))),
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.absorption, this.tau)))))));
    }

    /**
     * Predicted level at the sampling time Ts (setValueR), the value fitted to Cs.
     */
    public final long evaluate()
    {
        return levelAt(this.dose, this.samplingTime);
    }

    /**
     * Dose (A) that gives the trough B at the tau last set, from the fitted pc. The trough is
     * proportional to the dose, so this divides B by the trough of a 1 mg dose.
     */
    public final void updateStageOne()
    {
        this.targetDose = FixedPointMath.divide(this.targetConc, levelAt(FixedPointMath.parseFixed("1"), this.tau));
    }

    /**
     * Trough (B) for dose A at the tau last set. It undoes updateStageOne up to rounding.
     */
    public final void updateStageTwo()
    {
        this.targetConc = levelAt(this.targetDose, this.tau);
    }

    public final String getValueA(int digits)
    {
        return FixedPointMath.roundTo(this.targetDose, digits);
    }

    public final void setValueA(String F)
    {
        this.targetDose = FixedPointMath.parseFixed(F);
    }

    public final String getValueB(int digits)
    {
        return FixedPointMath.roundTo(this.targetConc, digits);
    }

    public final void setValueB(String F)
    {
        this.targetConc = FixedPointMath.parseFixed(F);
    }

    public final String getValueC(int digits)
    {
        return FixedPointMath.roundTo(this.age, digits);
    }

    public final void setValueC(String F)
    {
        this.age = FixedPointMath.parseFixed(F);
    }

    public final String getValueD(int digits)
    {
        return FixedPointMath.roundTo(this.weight, digits);
    }

    public final void setValueD(String F)
    {
        this.weight = FixedPointMath.parseFixed(F);
    }

    public final void setValueF(String F)
    {
        this.dose = FixedPointMath.parseFixed(F);
        // Every dose change also resets the converter dose to the entered dose.
        this.targetDose = this.dose;
    }

    /**
     * The dose set by setValueF, which the input form restores.
     */
    public final String getValueG(int digits)
    {
        return FixedPointMath.roundTo(this.dose, digits);
    }

    /**
     * Dosing interval in hours, for the fit and for the converters.
     */
    public final void setValueG(String F)
    {
        this.tau = FixedPointMath.parseFixed(F);
    }

    public final String getValueH(int digits)
    {
        return FixedPointMath.roundTo(this.tau, digits);
    }

    public final void setValueH(String F)
    {
        this.measured = FixedPointMath.parseFixed(F);
        // Every level change also resets the converter trough to 8 mg/L.
        this.targetConc = FixedPointMath.parseFixed("8");
    }

    public final String getValueI(int digits)
    {
        return FixedPointMath.roundTo(this.measured, digits);
    }

    /**
     * Sampling time Ts in hours after the dose.
     */
    public final void setValueR(String F)
    {
        this.samplingTime = FixedPointMath.parseFixed(F);
    }

    public final String getValueM(int digits)
    {
        return FixedPointMath.roundTo(this.samplingTime, digits);
    }

    public final void setValueJ(String F)
    {
        this.phenytoinFlag = F;
    }

    public final void setValueK(String F)
    {
        this.phenobarbitalFlag = F;
    }

    /**
     * tcol counts from 1. Entry tcol-1 is pc[tcol].
     */
    public final String lookupA(int nd, int tcol)
    {
        return NumericSolver.formatPcValues(nd)[tcol - 1];
    }

    public final String lookupB(int nd, int tcol)
    {
        return NumericSolver.formatStdErrors(nd)[tcol - 1];
    }

    /**
     * Predicted trough, the level at tau. It stores the value in result and rounds to 4 places
     * whatever digits is.
     */
    public final String getValueT(int digits)
    {
        this.result = levelAt(this.dose, this.tau);
        return FixedPointMath.roundTo(this.result, 4);
    }

}
