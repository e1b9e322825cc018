/**
 * Fits two model parameters to a target value through the solver it extends, for a drug chosen by
 * name. Setters store numeric inputs as fixed-point values and four text choices as strings.
 * computeParameters maps the strings to factors, derives idealWeight, then clearanceRate and
 * leanMass as the two prior estimates with variances, and calls initialize and optimize; during
 * the fit, evaluate reads pc[1] and pc[2]. updateStageOne and updateStageTwo share one bracketed
 * exponential term to convert dosingRate into concentration and back. getValueT evaluates the
 * fitted model with sigma in every exponent.
 */
public final class TheophyllineDosage extends NumericSolver {

    private long     dosingRate;
    private long     concentration;
    private long     age;
    private long     weight;
    private long     height;
    private long     dose;
    private long     sigma;
    private long     tau;
    private long     idealWeight;
    /**
     * The multiplier picked from drugName is 0.85, 0.8, 0.65 or 1. An unmatched name keeps the
     * previous value, which is zero on a fresh object.
     */
    private long     drugFactor;
    /**
     * Holds 0 or 1 and is used as an exponent, so the factor 1.284 applies only when it is 1.
     */
    private long     smokerFlag;
    private long     alcoholFlag;

    private long     clearance;
    private long     clearanceRate;
    private long     leanMass;
    private long     result;
    
    /**
     * Set to 1.85 only by computeParameters and zero before that, so the update methods need
     * computeParameters to have run.
     */
    private long     constant;
    private String          sex;
    private String          drugName;
    private String          smokingStatus;
    private String          alcoholStatus;


    TheophyllineDosage() {}

    /**
     * setValueJ, setValueP, setValueK and setValueL must be called first, because each string
     * field is compared with equals, which throws NullPointerException while the field is null.
     * Height, age, dose, sigma, tau and clearance must also be set, since initialize runs
     * evaluate.
     */
    public final void computeParameters()
    {
        String F[] = new String[2];
        String G[] = new String[2];

        if (this.drugName.equals("Aminophylline anhydrous")) {
            drugFactor = FixedPointMath.parseFixed("0.85");
        } else if (this.drugName.equals("Aminophylline dihydrous")) {
            drugFactor = FixedPointMath.parseFixed("0.8");
        } else if (this.drugName.equals("Oxtriphylline")) {
            drugFactor = FixedPointMath.parseFixed("0.65");
        } else if (this.drugName.equals("Theophylline")) {
            drugFactor = FixedPointMath.parseFixed("1");
        }

        if (this.sex.equals("Male")) {
            // idealWeight = base + 2.3·(height/2.54 − 60), with base 50 for Male and 45.5 for
            // Female. Example: height 175 gives 68.90 − 60 = 8.90, times 2.3 ≈ 20.47, so about
            // 70.47 for Male. Any other string leaves idealWeight unchanged.
            idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("50"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"), FixedPointMath.subtract(FixedPointMath.divide(height, FixedPointMath.parseFixed("2.54")), FixedPointMath.parseFixed("60"))));
        } else if (this.sex.equals("Female")) {
            idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("45.5"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"), FixedPointMath.subtract(FixedPointMath.divide(height, FixedPointMath.parseFixed("2.54")), FixedPointMath.parseFixed("60"))));
        }

             if (this.smokingStatus.equals("Yes")) {
                 smokerFlag = FixedPointMath.parseFixed("1");
        } else if (this.smokingStatus.equals("No")) {
                 smokerFlag = FixedPointMath.parseFixed("0");
        }

             if (this.alcoholStatus.equals("Yes")) {
                 alcoholFlag = FixedPointMath.parseFixed("1");
        } else if (this.alcoholStatus.equals("No")) {
                 alcoholFlag = FixedPointMath.parseFixed("0");
        }

                constant      = FixedPointMath.parseFixed("1.85");
                // (0.037·idealWeight − 0.006·age), scaled by 1.284 for a smoker and by 0.751 for
                // alcohol. Example: idealWeight 70, age 40, smoker, no alcohol give 2.59 − 0.24 =
                // 2.35, times 1.284 ≈ 3.017.
                clearanceRate = FixedPointMath.multiply(FixedPointMath.subtract(FixedPointMath.multiply(FixedPointMath.parseFixed("0.037"), (long)idealWeight), FixedPointMath.multiply(FixedPointMath.parseFixed("0.006"), (long)age)), 
                                       FixedPointMath.multiply(FixedPointMath.power(FixedPointMath.parseFixed("1.284"), smokerFlag), 
                                            FixedPointMath.power(FixedPointMath.parseFixed("0.751"), alcoholFlag)));
                
        // 0.42·idealWeight, e.g. 29.4 for 70; this becomes the second prior estimate, pc[2].
        leanMass = FixedPointMath.multiply(FixedPointMath.parseFixed("0.42"), this.idealWeight);
        F[0] = FixedPointMath.formatFixed((long)this.clearanceRate);      //estimates
        // Each prior variance is the square of a fixed fraction of its estimate:
        // (0.36·clearanceRate)² and (0.23·leanMass)². Example: an estimate of 3 gives 1.08² =
        // 1.1664.
        G[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.36"), this.clearanceRate), 
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.36"), this.clearanceRate)));      //variance

        F[1] = FixedPointMath.formatFixed((long)this.leanMass);      //estimates
        G[1] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.23"), this.leanMass), 
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.23"), this.leanMass)));      //variance
               // tau is the target the model is fitted to; sigma is passed in the epsam slot.
               initialize(F, G, this.sigma, this.tau);
               optimize();
    }

    public final void updateStageOne()
    {
        // Starts from dosingRate·pc[2]·(constant − pc[1]/pc[2])/constant, then divides by the
        // bracket and by drugFactor. This inverts updateStageTwo, so running one after the other
        // returns the original value up to rounding.
        this.concentration = FixedPointMath.divide(FixedPointMath.multiply(this.dosingRate, FixedPointMath.multiply(this.pc[2], FixedPointMath.subtract(this.constant, FixedPointMath.divide((long)this.pc[1], (long)this.pc[2])))), this.constant);
        concentration = FixedPointMath.divide(concentration, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], (long)this.pc[2]), this.sigma))),
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], (long)this.pc[2]), this.sigma))))),
                    FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma))),
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma)))))));
        concentration = FixedPointMath.divide(concentration, this.drugFactor);
    }

    public final void updateStageTwo()
    {
        long     C2;

        // With k = pc[1]/pc[2], C2 = concentration·constant/(pc[2]·(constant − k)). The
        // denominator is zero when k equals constant.
        C2 = FixedPointMath.divide(FixedPointMath.multiply(this.concentration, this.constant), FixedPointMath.multiply(this.pc[2], FixedPointMath.subtract(this.constant, FixedPointMath.divide((long)this.pc[1], (long)this.pc[2]))));

        // dosingRate = drugFactor·C2·(e^(−k·sigma)/(1 − e^(−k·sigma)) − e^(−constant·sigma)/(1 −
        // e^(−constant·sigma))).
        this.dosingRate = FixedPointMath.multiply(this.drugFactor,
                    FixedPointMath.multiply(C2, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], (long)this.pc[2]), this.sigma))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide((long)this.pc[1], (long)this.pc[2]), this.sigma))))),
                    FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma))), 
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma))))))));
    }

    /**
     * Model value compared with tau during fitting. It is built like updateStageTwo with dose in
     * place of concentration. The numerator exponentials use clearance and the denominator ones
     * use sigma, so it equals getValueT's result only when clearance equals sigma.
     */
    public final long evaluate()
    {
        long      Epi;
        long     C2;

        C2 = FixedPointMath.divide(FixedPointMath.multiply(this.dose, this.constant), 
                    FixedPointMath.multiply(this.pc[2], FixedPointMath.subtract(constant, FixedPointMath.divide((long)this.pc[1], (long)this.pc[2]))));

        Epi = FixedPointMath.multiply(this.drugFactor,
                FixedPointMath.multiply(C2, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(this.pc[1], this.pc[2]), this.clearance))), 
                FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(this.pc[1], this.pc[2]), this.sigma))))), 
                FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.clearance))), 
                FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma))))))));
        return Epi;
    }

    public final String getValueA(int digits)
    {
        return FixedPointMath.roundTo(this.concentration, digits);
    }

    public final void setValueA(String F)
    {
        this.concentration = FixedPointMath.parseFixed(F);
    }

    public final String getValueB(int digits)
    {
        return FixedPointMath.roundTo(this.dosingRate, digits);
    }

    public final void setValueB(String F)
    {
        this.dosingRate = FixedPointMath.parseFixed(F);
    }

    public final String getValueC(int digits)
    {
        // Rounds to 1 digit whatever digits is; getValueL and getValueM do the same.
        return FixedPointMath.roundTo(this.age, 1);
    }
    public final void setValueC(String F)
    {
        this.age = FixedPointMath.parseFixed(F);
    }

    public final void setValueQ(String F)
    {
        this.height = FixedPointMath.parseFixed(F);
    }

    public final String getValueL(int digits)
    {
        return FixedPointMath.roundTo(this.height, 1);
    }

    public final void setValueD(String F)
    {
        this.weight = FixedPointMath.parseFixed(F);
    }

    public final String getValueD(int digits)
    {
        return FixedPointMath.roundTo(this.weight, digits);
    }

    /**
     * Also resets concentration to 900, so call this before setValueA if a different concentration
     * is wanted.
     */
    public final void setValueF(String F)
    {
        this.dose = FixedPointMath.parseFixed(F);
        this.concentration = FixedPointMath.parseFixed("900");
    }

    public final String getValueG(int digits)
    {
        return FixedPointMath.roundTo(this.dose, digits);
    }

    public final void setValueG(String F)
    {
        this.sigma = FixedPointMath.parseFixed(F);
    }

    public final String getValueH(int digits)
    {
        return FixedPointMath.roundTo(this.sigma, digits);
    }

    public final void setValueR(String F)
    {
        this.clearance = FixedPointMath.parseFixed(F);
    }

    public final String getValueM(int digits)
    {
        return FixedPointMath.roundTo(this.clearance, 1);
    }

    /**
     * Also resets dosingRate to 10, so set dosingRate after tau to keep a different value.
     */
    public final void setValueH(String F)
    {
        this.tau = FixedPointMath.parseFixed(F);
        this.dosingRate = FixedPointMath.parseFixed("10");
    }

    public final String getValueI(int digits)
    {
        return FixedPointMath.roundTo(this.tau, digits);
    }

    /**
     * Returns the prior estimate from computeParameters, not the fitted pc[2], always at 4 digits.
     */
    public final String getValueQ(int digits)
    {
        return FixedPointMath.roundTo(this.leanMass, 4);    
    }
    
   public final void setValueP(String F)
    {
        this.sex = F;
    }

   public final void setValueJ(String F)
    {
        this.drugName = F;
    }

   public final void setValueK(String F)
    {
        this.smokingStatus = F;
    }

   public final void setValueL(String F)
    {
        this.alcoholStatus = F;
    }

    /**
     * tcol is 1-based: 1 returns pc[1] and 2 returns pc[2]. The whole array is formatted on each
     * call.
     */
    public final String lookupA(int nd, int tcol)
    {
        return NumericSolver.formatPcValues(nd)[tcol - 1];
    }

    /**
     * tcol 1 and 2 give the standard errors computed at the end of optimize.
     */
    public final String lookupB(int nd, int tcol)
    {
        return NumericSolver.formatStdErrors(nd)[tcol - 1];
    }

    /**
     * Recomputes the model with sigma in all four exponentials, stores it in result, and returns
     * it rounded to 4 digits; digits is not read.
     */
    public final String getValueT(int digits)
    {
        long     C2;

        C2 = FixedPointMath.divide(FixedPointMath.multiply(this.dose, this.constant), 
                    FixedPointMath.multiply(this.pc[2], FixedPointMath.subtract(constant, FixedPointMath.divide(this.pc[1], this.pc[2]))));

        this.result = FixedPointMath.multiply(this.drugFactor,
                FixedPointMath.multiply(C2, FixedPointMath.subtract(FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(this.pc[1], this.pc[2]), this.sigma))), 
                FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(FixedPointMath.divide(this.pc[1], this.pc[2]), this.sigma))))), 
                FixedPointMath.divide(FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma))), 
                FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(this.constant, this.sigma))))))));

        return (FixedPointMath.roundTo(this.result, 4));
    }

}
