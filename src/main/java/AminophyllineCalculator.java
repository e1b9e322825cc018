/**
 * Aminophylline IV: a loading dose LD (mg) infused over Tin (hr) together with a continuous
 * infusion Ro (mg/hr), both started at time 0. Two parameters, pc[1] clearance (L/hr) and pc[2]
 * volume (L), are fitted to one level Cs measured at Ts (hr). The converters go between Ro and
 * Css with the fitted clearance; there is no dosing interval.
 */
public final class AminophyllineCalculator extends NumericSolver {

    private long     age;
    private long     height;
    private long     weight;
    private long     loadingDose;
    private long     infusionTime;
    private long     infusionRate;
    private long     samplingTime;
    private long     measuredLevel;
    private long     tau;
    private long     targetRate;
    private long     targetLevel;

    private long     saltFactor;
    private long     idealWeight;
    private long     smokerFlag;
    private long     chfFlag;
    private long     clearanceRate;
    private long     volume;

    private String          sex;
    private String          saltName;
    private String          smokingStatus;
    private String          chfStatus;


    AminophyllineCalculator() {}

    /**
     * Priors are the ones TheophyllineDosage forms, with the CHF answer in the place of its
     * alcoholStatus: ideal body weight by the Devine formula, clearance
     * (0.037*IBW - 0.006*age)*1.284^smoking*0.751^CHF L/hr with a 36% S.D., and volume 0.42*IBW L
     * with a 23% S.D. This covariate model is the kind given for theophylline in M. E. Winter,
     * "Basic Clinical Pharmacokinetics"; the coefficients are the ones shared with
     * TheophyllineDosage. Example: Male, 175 cm, age 40, no smoking, no CHF gives IBW 70.47,
     * clearance 2.367 and volume 29.60.
     * All four strings and the numeric inputs must be set first.
     */
    public final void computeParameters()
    {
        String F[] = new String[2];
        String G[] = new String[2];

        if (this.saltName.equals("Aminophylline anhydrous")) {
            saltFactor = FixedPointMath.parseFixed("0.85");
        } else if (this.saltName.equals("Aminophylline dihydrous")) {
            saltFactor = FixedPointMath.parseFixed("0.8");
        }

        if (this.sex.equals("Male")) {
            // Height in cm divided by 2.54 gives inches; 175 gives 68.90, so 50+2.3*8.90 = 70.47.
            idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("50"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"), FixedPointMath.subtract(FixedPointMath.divide(height, FixedPointMath.parseFixed("2.54")), FixedPointMath.parseFixed("60"))));
        } else if (this.sex.equals("Female")) {
            idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("45.5"), FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"), FixedPointMath.subtract(FixedPointMath.divide(height, FixedPointMath.parseFixed("2.54")), FixedPointMath.parseFixed("60"))));
        }

        // Flags are 0 or 1, so each power below yields either its factor or 1.
        if (this.smokingStatus.equals("Yes")) {
            smokerFlag = FixedPointMath.parseFixed("1");
        } else if (this.smokingStatus.equals("No")) {
            smokerFlag = FixedPointMath.parseFixed("0");
        }

        if (this.chfStatus.equals("Yes")) {
            chfFlag = FixedPointMath.parseFixed("1");
        } else if (this.chfStatus.equals("No")) {
            chfFlag = FixedPointMath.parseFixed("0");
        }

        // With idealWeight 70.47 and age 40 this gives 2.607-0.24 = 2.367; a smoker gets *1.284.
        clearanceRate = FixedPointMath.multiply(FixedPointMath.subtract(FixedPointMath.multiply(FixedPointMath.parseFixed("0.037"), idealWeight), FixedPointMath.multiply(FixedPointMath.parseFixed("0.006"), age)),
                               FixedPointMath.multiply(FixedPointMath.power(FixedPointMath.parseFixed("1.284"), smokerFlag),
                                    FixedPointMath.power(FixedPointMath.parseFixed("0.751"), chfFlag)));
        volume = FixedPointMath.multiply(FixedPointMath.parseFixed("0.42"), idealWeight);

        F[0] = FixedPointMath.formatFixed(clearanceRate);      //estimates
        // Variance is the square of 36% of the estimate; 2.367 gives 0.726.
        G[0] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.36"), clearanceRate),
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.36"), clearanceRate)));      //variance
        F[1] = FixedPointMath.formatFixed(volume);      //estimates
        G[1] = FixedPointMath.formatFixed(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("0.23"), volume),
                       FixedPointMath.multiply(FixedPointMath.parseFixed("0.23"), volume)));      //variance

        initialize(F, G, this.samplingTime, this.measuredLevel);
        optimize();
    }

    /**
     * Ro (A) for a target Css (B): Ro = Css*CL/S mg/hr. Example: Css 15, CL 2.2 and S 0.85 give
     * 38.82.
     */
    public final void updateStageOne()
    {
        targetRate = FixedPointMath.divide(FixedPointMath.multiply(targetLevel, pc[1]), saltFactor);
    }

    /**
     * Css (B) for an Ro (A): Css = S*Ro/CL, the inverse of updateStageOne.
     */
    public final void updateStageTwo()
    {
        targetLevel = FixedPointMath.divide(FixedPointMath.multiply(saltFactor, targetRate), pc[1]);
    }

    /**
     * Level at Ts, one compartment with k = CL/V (Gibaldi and Perrier, "Pharmacokinetics"):
     * S*(LD/Tin)/CL*(1-e^(-k*t1))*e^(-k*(Ts-t1)) for the loading infusion, t1 being the smaller
     * of Ts and Tin, plus S*Ro/CL*(1-e^(-k*Ts)) for the continuous infusion.
     */
    public final long evaluate()
    {
        long     k;
        long     t1;
        long     loading;
        long     maintenance;

        k = FixedPointMath.divide(pc[1], pc[2]);
        t1 = samplingTime < infusionTime ? samplingTime : infusionTime;

        loading = FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.divide(loadingDose, infusionTime), pc[1]),
                    FixedPointMath.multiply(FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(k, t1)))),
                        FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(k, FixedPointMath.subtract(samplingTime, t1))))));
        maintenance = FixedPointMath.multiply(FixedPointMath.divide(infusionRate, pc[1]),
                    FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.exp(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), FixedPointMath.multiply(k, samplingTime)))));

        return FixedPointMath.multiply(saltFactor, FixedPointMath.add(loading, maintenance));
    }

    /**
     * Css-pr, the steady state S*Ro/CL for the infusion rate that was fitted.
     */
    public final String getValueU(int digits)
    {
        return FixedPointMath.roundTo(FixedPointMath.divide(FixedPointMath.multiply(saltFactor, infusionRate), pc[1]), digits);
    }

    public final String getValueA(int digits)
    {
        return FixedPointMath.roundTo(this.targetRate, digits);
    }

    public final void setValueA(String F)
    {
        this.targetRate = FixedPointMath.parseFixed(F);
    }

    public final String getValueB(int digits)
    {
        return FixedPointMath.roundTo(this.targetLevel, digits);
    }

    public final void setValueB(String F)
    {
        this.targetLevel = FixedPointMath.parseFixed(F);
    }

    public final String getValueC(int digits)
    {
        return FixedPointMath.roundTo(this.age, digits);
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
        return FixedPointMath.roundTo(this.height, digits);
    }

    public final void setValueD(String F)
    {
        this.weight = FixedPointMath.parseFixed(F);
    }

    public final String getValueD(int digits)
    {
        return FixedPointMath.roundTo(this.weight, digits);
    }

    public final void setValueS(String F)
    {
        this.loadingDose = FixedPointMath.parseFixed(F);
    }

    public final String getValueN(int digits)
    {
        return FixedPointMath.roundTo(this.loadingDose, digits);
    }

    public final void setValueT(String F)
    {
        this.infusionTime = FixedPointMath.parseFixed(F);
    }

    public final String getValueO(int digits)
    {
        return FixedPointMath.roundTo(this.infusionTime, digits);
    }

    public final void setValueF(String F)
    {
        this.infusionRate = FixedPointMath.parseFixed(F);
    }

    public final String getValueG(int digits)
    {
        return FixedPointMath.roundTo(this.infusionRate, digits);
    }

    /**
     * The converters set tau from a hidden field that getValueH fills; the model does not use it.
     */
    public final void setValueG(String F)
    {
        this.tau = FixedPointMath.parseFixed(F);
    }

    public final String getValueH(int digits)
    {
        return FixedPointMath.roundTo(this.tau, digits);
    }

    public final void setValueR(String F)
    {
        this.samplingTime = FixedPointMath.parseFixed(F);
    }

    public final String getValueM(int digits)
    {
        return FixedPointMath.roundTo(this.samplingTime, digits);
    }

    public final void setValueH(String F)
    {
        this.measuredLevel = FixedPointMath.parseFixed(F);
    }

    public final String getValueI(int digits)
    {
        return FixedPointMath.roundTo(this.measuredLevel, digits);
    }

    public final void setValueP(String F)
    {
        this.sex = F;
    }

    public final void setValueJ(String F)
    {
        this.saltName = F;
    }

    public final void setValueK(String F)
    {
        this.smokingStatus = F;
    }

    public final void setValueL(String F)
    {
        this.chfStatus = F;
    }

    /**
     * tcol counts from 1: 1 is clearance, 2 is volume.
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
