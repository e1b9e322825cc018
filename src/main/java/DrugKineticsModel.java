/**
 * Warfarin, five parameters fitted against one measured INR: pc[1] m (%), pc[2] Cmax (mg/L),
 * pc[3] k (/day), pc[4] Cl (L/day) and pc[5] V (L). The dose is in mg and tau in days.
 * <p>
 * Relation: the steady-state trough C of an oral one-compartment model (absorption k, elimination
 * ke = Cl/V) drives an inhibitory Emax on prothrombin complex synthesis,
 * PCA(%) = 100*Cmax/(Cmax + (m/100)*C), and the INR is taken as 100/PCA, which gives
 * INR = 1 + (m/100)*C/Cmax. Cmax is the level that halves PCA at m = 100%, and m is the patient's
 * sensitivity in % of that. This is the general Emax model (Rowland M, Tozer TN, Clinical
 * Pharmacokinetics, on warfarin and prothrombin complex activity); the help screen's reference,
 * Dalere GM, et al., Pharmacotherapy 1999;19(4):461-467, is for the dosage graphic.
 * <p>
 * Priors for a 70 kg adult: Cl 0.045 mL/min/kg = 4.5 L/day and V 0.14 L/kg = 10 L (half-life
 * about 37 hr), from the pharmacokinetic data appendix of Goodman and Gilman's The Pharmacological
 * Basis of Therapeutics; k 24 /day (1 /hr, peak within about 4 hr). m 100% and Cmax 0.6 mg/L put
 * 5 mg daily, trough 0.897 mg/L, at INR 2.49.
 */
public final class DrugKineticsModel extends NumericSolver {

    private long     dose;
    private long     tau;
    private long     inr;
    private long     targetDose;
    private long     targetInr;

    DrugKineticsModel() {}

    /**
     * dose, tau and inr must be set first, because initialize already calls evaluate.
     */
    public final void computeParameters()
    {
        String F[] = new String[5];
        String G[] = new String[5];

        long m    = FixedPointMath.parseFixed("100");
        long cmax = FixedPointMath.parseFixed("0.6");
        long k    = FixedPointMath.parseFixed("24");
        long cl   = FixedPointMath.parseFixed("4.5");
        long v    = FixedPointMath.parseFixed("10");

        // Each variance is the square of a share of its estimate: 0.1% for m, 300% for Cmax, 5% for
        // k, 10% for Cl and 2% for V. m and Cmax act only as a ratio, so Cmax carries the patient's
        // sensitivity that one INR can show, while m, k, Cl and V stay near the population values.
        // For example, Cl 4.5 gives (0.1*4.5)^2 = 0.2025.
        F[0] = FixedPointMath.formatFixed(m);      //estimates
        G[0] = variance("0.001", m);      //variance
        F[1] = FixedPointMath.formatFixed(cmax);
        G[1] = variance("3", cmax);
        F[2] = FixedPointMath.formatFixed(k);
        G[2] = variance("0.05", k);
        F[3] = FixedPointMath.formatFixed(cl);
        G[3] = variance("0.1", cl);
        F[4] = FixedPointMath.formatFixed(v);
        G[4] = variance("0.02", v);

        initialize(F, G, this.tau, this.inr);
        optimize();
    }

    /**
     * The square of share × value, as text for initialize. For example, share 0.1 and Cl 4.5 give
     * 0.2025.
     */
    private static String variance(String share, long value)
    {
        long sd = FixedPointMath.multiply(FixedPointMath.parseFixed(share), value);
        return FixedPointMath.formatFixed(FixedPointMath.multiply(sd, sd));
    }

    /**
     * Steady-state trough (mg/L) of amount given every tau days, from the current pc:
     * amount*k/(V*(k-ke)) * (e^-ke*tau/(1-e^-ke*tau) - e^-k*tau/(1-e^-k*tau)) with ke = Cl/V.
     * e^-k*tau is taken as (e^-k*tau/8)^8, so exp stays in range up to a tau of about 9 days. At
     * the priors, 5 mg every day gives 0.897 mg/L.
     */
    private long trough(long amount)
    {
        long ke  = FixedPointMath.divide(this.pc[4], this.pc[5]);
        long eke = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(ke, this.tau)));
        long eka = FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.divide(FixedPointMath.multiply(this.pc[3], this.tau), FixedPointMath.parseFixed("8"))));
        eka = FixedPointMath.multiply(eka, eka);
        eka = FixedPointMath.multiply(eka, eka);
        eka = FixedPointMath.multiply(eka, eka);
        return FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.multiply(amount, this.pc[3]), FixedPointMath.multiply(this.pc[5], FixedPointMath.subtract(this.pc[3], ke))),
                FixedPointMath.subtract(FixedPointMath.divide(eke, FixedPointMath.subtract(FixedPointMath.parseFixed("1"), eke)),
                        FixedPointMath.divide(eka, FixedPointMath.subtract(FixedPointMath.parseFixed("1"), eka))));
    }

    /**
     * INR = 1 + (m/100)*C/Cmax for the trough C.
     */
    private long inrAt(long conc)
    {
        return FixedPointMath.add(FixedPointMath.parseFixed("1"),
                FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.divide(this.pc[1], FixedPointMath.parseFixed("100")), conc), this.pc[2]));
    }

    /**
     * Dose for the target INR: C = (INR-1)*Cmax/(m/100), divided by the trough of 1 mg. Inverse of
     * updateStageTwo for the same pc and tau. A target of 1 or less gives a dose of 0 or less.
     */
    public final void updateStageOne()
    {
        long conc = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.subtract(this.targetInr, FixedPointMath.parseFixed("1")), this.pc[2]),
                FixedPointMath.divide(this.pc[1], FixedPointMath.parseFixed("100")));
        this.targetDose = FixedPointMath.divide(conc, trough(FixedPointMath.parseFixed("1")));
    }

    /**
     * INR for the target dose at the fitted pc and tau, by the same relation as evaluate.
     */
    public final void updateStageTwo()
    {
        this.targetInr = inrAt(trough(this.targetDose));
    }

    /**
     * Steady-state INR for dose every tau days. At the priors, 5 mg every day gives INR 2.49.
     */
    public final long evaluate()
    {
        return inrAt(trough(this.dose));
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
        return FixedPointMath.roundTo(this.targetInr, digits);
    }

    public final void setValueB(String F)
    {
        this.targetInr = FixedPointMath.parseFixed(F);
    }

    public final void setValueF(String F)
    {
        this.dose = FixedPointMath.parseFixed(F);
        // Every dose change also resets the converter dose to the entered dose.
        this.targetDose = this.dose;
    }

    public final String getValueG(int digits)
    {
        return FixedPointMath.roundTo(this.dose, digits);
    }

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
        this.inr = FixedPointMath.parseFixed(F);
        // Every INR change also resets the converter INR to 2.5, the middle of the usual 2-3 range.
        this.targetInr = FixedPointMath.parseFixed("2.5");
    }

    public final String getValueI(int digits)
    {
        return FixedPointMath.roundTo(this.inr, digits);
    }

    /**
     * tcol counts from 1: m, Cmax, k, Cl, V.
     */
    public final String lookupA(int nd, int tcol)
    {
        return NumericSolver.formatPcValues(nd)[tcol - 1];
    }

    public final String lookupB(int nd, int tcol)
    {
        return NumericSolver.formatStdErrors(nd)[tcol - 1];
    }

}
