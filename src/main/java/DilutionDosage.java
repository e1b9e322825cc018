/**
 * Fits one model parameter to a measured value through the least-squares solver it extends.
 * Setters parse text inputs into fixed-point fields. computeParameters derives rate, ratio,
 * ketoRate and doseRate, passes ratio to initialize as the single prior estimate with its
 * variance, and runs optimize; during the fit, evaluate is called repeatedly at the current pc[1].
 * updateStageOne and updateStageTwo apply the same bracketed exponential term in opposite
 * directions, turning steadyState into outflowVolume and back. Every input that evaluate reads
 * must be set before computeParameters, because initialize evaluates the model at once.
 */
public final class DilutionDosage extends NumericSolver {
    /**
     * Fixed at 0.3 by computeParameters and used as the second exponential rate, beside
     * pc[1]/ketoRate.
     */
    private long     rate;
    private long     surfaceArea;
    private long    	 dosageTime;
    private long     doseRate;

    private long     dilution;
    private long     ratio;

    private long     bodyMass;
    private long     inflow;
    private long     outflowVolume;
    /**
     * Holds 4·bodyMass and divides pc[1] to form the first exponential rate, so bodyMass must be
     * nonzero.
     */
    private long     ketoRate;
    private long    	 elimination;
    private long     steadyState;

    DilutionDosage() {}

    /**
     * bodyMass, dilution, dosageTime, surfaceArea, elimination and inflow must be set first.
     * elimination becomes the solver target, and the fitted value ends up in pc[1].
     */
    public final void computeParameters()
    {
        String F[] = new String[1];
        String G[] = new String[1];

        this.rate = FixedPointMath.parseFixed("0.3");

        // Prior estimate for pc[1] is 0.281·bodyMass·dilution. Example: bodyMass 70 and dilution 2
        // give 39.34.
        this.ratio = FixedPointMath.multiply(FixedPointMath.parseFixed("0.281"), FixedPointMath.multiply(this.bodyMass, this.dilution));
        this.ketoRate = FixedPointMath.multiply(FixedPointMath.parseFixed("4"), this.bodyMass);

        // doseRate = 0.2 + 10·|dosageTime − 7|/((dosageTime + 10)·60). Example: dosageTime 12
        // gives 50/1320 ≈ 0.0379, so doseRate ≈ 0.2379. At dosageTime 7 the added term is zero and
        // doseRate is exactly 0.2.
        long Base = FixedPointMath.multiply(FixedPointMath.parseFixed("10"),FixedPointMath.absValue(FixedPointMath.subtract(this.dosageTime, FixedPointMath.parseFixed("7"))));
        long Exp = FixedPointMath.multiply(FixedPointMath.add(this.dosageTime, FixedPointMath.parseFixed("10")),FixedPointMath.parseFixed("60"));

        this.doseRate = FixedPointMath.add(FixedPointMath.parseFixed("0.2"), FixedPointMath.divide(Base, Exp));
        F[0] = FixedPointMath.formatFixed((long)this.ratio);      //estimates
        // Prior variance is (0.204·ratio)². Example: ratio 39.34 gives 8.025² ≈ 64.4.
        G[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.204"), this.ratio), 
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.204"), this.ratio)));      //variance

               // rate, ketoRate and doseRate must already be assigned here, because initialize
               // evaluates the model immediately.
               initialize(F, G, this.surfaceArea, this.elimination);
               optimize();

    }

    public final void updateStageOne()
    {
        long     C2;

        // Inverse of updateStageTwo. With k = pc[1]/ketoRate, C2 = steadyState·ketoRate·(rate −
        // k)/(doseRate·rate·1000), and outflowVolume is C2 divided by the bracket below.
        C2 = FixedPointMath.divide(FixedPointMath.multiply(this.steadyState, FixedPointMath.multiply(this.ketoRate, FixedPointMath.subtract(this.rate, FixedPointMath.divide((long)this.pc[1], this.ketoRate)))), 
                    FixedPointMath.multiply(FixedPointMath.multiply(this.doseRate, this.rate), FixedPointMath.parseFixed("1000")));

        // The bracket is e^(−k·surfaceArea)/(1 − e^(−k·surfaceArea)) − e^(−rate·surfaceArea)/(1 −
        // e^(−rate·surfaceArea)). It is zero when k equals rate, and each term's denominator is
        // zero when surfaceArea is zero.
        this.outflowVolume = FixedPointMath.divide(C2, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], this.ketoRate), this.surfaceArea))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], this.ketoRate), this.surfaceArea))))), 
                    FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.rate, this.surfaceArea))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.rate, this.surfaceArea)))))));
    }

        public final void updateStageTwo()
        {
        long     C2;

        // steadyState = doseRate·outflowVolume·1000·rate/(ketoRate·(rate − k)), times the same
        // bracket. updateStageOne undoes this up to rounding.
        C2 = FixedPointMath.divide(FixedPointMath.multiply(this.doseRate, FixedPointMath.multiply(FixedPointMath.multiply(this.outflowVolume, FixedPointMath.parseFixed("1000")), this.rate)), FixedPointMath.multiply(this.ketoRate, FixedPointMath.subtract(this.rate, FixedPointMath.divide((long)this.pc[1], this.ketoRate)))); 

        this.steadyState = FixedPointMath.multiply(C2, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], this.ketoRate), this.surfaceArea))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], this.ketoRate), this.surfaceArea))))), 
                    FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.rate, this.surfaceArea))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.rate, this.surfaceArea)))))));

    }

    public final long evaluate()
    {
        long     Epi;
        long     C2;

        // This is the updateStageTwo formula with inflow in place of outflowVolume, recomputed at
        // the current pc[1] on every solver call and fitted to elimination.
        C2 = FixedPointMath.divide(FixedPointMath.multiply(this.doseRate, FixedPointMath.multiply(FixedPointMath.multiply(this.inflow, FixedPointMath.parseFixed("1000")), this.rate)), FixedPointMath.multiply(this.ketoRate, FixedPointMath.subtract(this.rate, FixedPointMath.divide((long)this.pc[1], this.ketoRate)))); 

        Epi = FixedPointMath.multiply(C2, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], this.ketoRate), this.surfaceArea))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], this.ketoRate), this.surfaceArea))))), 
                    FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.rate, this.surfaceArea))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.rate, this.surfaceArea)))))));
        return Epi;
    }

    public final String getValueA(int digits)
    {
        return FixedPointMath.roundTo(this.outflowVolume, digits);
    }

    public final String getValueB(int digits)
    {
        return FixedPointMath.roundTo(this.steadyState, digits);
    }

    public final void setValueA(String F)
    {
        this.outflowVolume = FixedPointMath.parseFixed(F);
    }

    public final void setValueB(String F)
    {
        this.steadyState = FixedPointMath.parseFixed(F);
    }

    public final void setValueD(String F)
    {
        this.bodyMass = FixedPointMath.parseFixed(F);
    }

    public final String getValueD(int digits)
    {
        return FixedPointMath.roundTo(this.bodyMass, digits);
    }

    public final String getValueE(int digits)
    {
        // Always rounds to 4 digits; digits is not read.
        return FixedPointMath.roundTo(this.doseRate, 4);    
    }

    /**
     * Also resets outflowVolume to 450, so call this before setValueA if a different outflowVolume
     * is wanted.
     */
    public final void setValueF(String F)
    {
        this.inflow = FixedPointMath.parseFixed(F);
        this.outflowVolume = FixedPointMath.parseFixed("450");
    }

    public final String getValueG(int digits)
    {
        return FixedPointMath.roundTo(this.inflow, digits);
    }

    public final void setValueG(String F)
    {
        this.surfaceArea = FixedPointMath.parseFixed(F);
    }

    public final String getValueH(int digits)
    {
        return FixedPointMath.roundTo(this.surfaceArea, digits);
    }

    /**
     * Also resets steadyState to 200, so call this before setValueB if a different steadyState is
     * wanted.
     */
    public final void setValueH(String F)
    {
        this.elimination = FixedPointMath.parseFixed(F);
        this.steadyState = FixedPointMath.parseFixed("200");
    }

    public final String getValueI(int digits)
    {
        return FixedPointMath.roundTo(this.elimination, digits);
    }

    public final void setValueP(String dilution)
    {
        this.dilution = FixedPointMath.parseFixed(dilution); 
        // Echoes the parsed dilution to standard output.
        System.out.println(new StringBuffer().append("dil:").append(FixedPointMath.formatFixed(this.dilution)).toString());
    }

    /**
     * tcol is 1-based. This model has one parameter, so only tcol 1 is in range.
     */
    public final String lookupA(int nd, int tcol)
    {
        return NumericSolver.formatPcValues(nd)[tcol - 1];
    }

    public final String lookupB(int nd, int tcol)
    {
        return NumericSolver.formatStdErrors(nd)[tcol - 1];
    }

    public final void setValueC(String dosageTime)
    {
        this.dosageTime = FixedPointMath.parseFixed(dosageTime);
    }

    public final String getValueC(int digits)
    {
        return FixedPointMath.roundTo(this.dosageTime, digits);
    }

}
