/**
 * Estimates a creatinine clearance from age, weight, serum creatinine and sex, turns it into two
 * starting values with squared error terms for the inherited solver, runs that solver, and then
 * predicts a dose from the solver's pc entries. Setters parse text into fixed-point fields, and
 * getters round them back to text. getValueS, getValueR and getValueT share the auc and dailyDose
 * fields, so what each returns depends on which of them ran before it.
 */
public final class ClearanceDosing
  extends NumericSolver
{

  private long age;

  private long weight;

  private long creatinine;

  private long dose;

  private long interval;

  private long duration;

  private long factor;

  private long rate;

  private long time;

  private long clearance;

  private long peakConc;

  private long troughConc;

  private long peakRatio;

  private long auc;

  private long dailyDose;

  private long residual;

  private String sex;

  ClearanceDosing()
  {
  }

  public final void computeParameters()
  {
    String[] values = new String[2];
    String[] errors = new String[2];

    // Computes ((140 - age) * weight / (72 * creatinine)) * 60 / 1000; for example, age 40, weight
    // 72 and creatinine 1 give 7200 / 72 = 100, then 6000 / 1000 = 6.
    clearance = FixedPointMath.divide(
        FixedPointMath.multiply(
            FixedPointMath.divide(
                FixedPointMath.multiply(
                    FixedPointMath.subtract(FixedPointMath.parseFixed("140"), age), weight),
                FixedPointMath.multiply(FixedPointMath.parseFixed("72"), creatinine)),
            FixedPointMath.parseFixed("60")), FixedPointMath.parseFixed("1000"));

    // Only the exact, case-sensitive string Female takes the 0.85 factor, so 6 becomes 5.1. Any
    // other value keeps the full clearance, and a sex that was never set is null and throws
    // NullPointerException here.
    if (sex.equals("Female"))
    {
      clearance = FixedPointMath.multiply(FixedPointMath.parseFixed("0.85"), clearance);
    }
    System.out.print("Clcr=" + FixedPointMath.formatFixed(clearance));

    troughConc = FixedPointMath.multiply(FixedPointMath.parseFixed("0.98"), weight);
    peakRatio = FixedPointMath.multiply(FixedPointMath.parseFixed("1.08"), clearance);
    peakConc = FixedPointMath.divide(peakRatio, troughConc);

    values[0] = FixedPointMath.formatFixed(peakRatio);
    // Each error string is the square of a fixed fraction of its start value, which is 1.08 *
    // clearance for values[0] and 0.98 * weight for values[1]. A peakRatio of 6.48 gives (0.2816 *
    // 6.48)^2 = 1.8248^2 ≈ 3.33.
    errors[0] = FixedPointMath.formatFixed(
        FixedPointMath.multiply(
            FixedPointMath.multiply(FixedPointMath.parseFixed("0.2816"), peakRatio),
            FixedPointMath.multiply(FixedPointMath.parseFixed("0.2816"), peakRatio)));

    values[1] = FixedPointMath.formatFixed(troughConc);
    errors[1] = FixedPointMath.formatFixed(
        FixedPointMath.multiply(
            FixedPointMath.multiply(FixedPointMath.parseFixed("0.3715"), weight),
            FixedPointMath.multiply(FixedPointMath.parseFixed("0.3715"), weight)));

    // interval and duration are passed as they stand, which is zero if their setters were never
    // called.
    initialize(values, errors, interval, duration);
    optimize();

    // Replaces the earlier ratio with pc[1] / pc[2], the same rate term evaluate uses; getValueP,
    // getValueR and getValueT read it from here.
    peakConc = FixedPointMath.divide(pc[1], pc[2]);
  }

  /**
   * With k = pc[1] / pc[2], returns dose * (1 - e^(-k*time)) / (time * pc[1] * (1 -
   * e^(-k*interval))) * e^(-k*rate). As side effects it stores the quotient in auc and the final
   * product in dailyDose.
   */
  public final long evaluate()
  {
    long m_fixed = FixedPointMath.exp(
        FixedPointMath.multiply(
            FixedPointMath.parseFixed("-1"),
            FixedPointMath.multiply(
                FixedPointMath.divide(pc[1], pc[2]),
                time)));

    long n_fixed = FixedPointMath.multiply(
        dose,
        FixedPointMath.subtract(
            FixedPointMath.parseFixed("1"),
            m_fixed));

    long o_fixed = FixedPointMath.exp(
        FixedPointMath.multiply(
            FixedPointMath.parseFixed("-1"),
            FixedPointMath.multiply(
                FixedPointMath.divide(pc[1], pc[2]),
                interval)));

    long p_fixed = FixedPointMath.multiply(
        FixedPointMath.multiply(time, pc[1]),
        FixedPointMath.subtract(
            FixedPointMath.parseFixed("1"),
            o_fixed));

    long q_fixed = FixedPointMath.exp(
        FixedPointMath.multiply(
            FixedPointMath.parseFixed("-1"),
            FixedPointMath.multiply(
                FixedPointMath.divide(pc[1], pc[2]),
                rate)));

    auc = FixedPointMath.divide(n_fixed, p_fixed);

    dailyDose = FixedPointMath.multiply(auc, q_fixed);
    // Dividing and then multiplying by the same raw 100L leaves dailyDose unchanged except for
    // whatever truncation FixedPointMath.divide applies.
    dailyDose = FixedPointMath.divide(dailyDose, 100L);
    dailyDose = FixedPointMath.multiply(dailyDose, 100L);

    return dailyDose;
  }

  public final void setValueC(String s)
  {
    age = FixedPointMath.parseFixed(s);
  }

  /**
   * Rounds to one place whatever d is passed; getValueF, getValueL and getValueM do the same, and
   * getValueP through getValueT always use four places.
   */
  public final String getValueC(int d)
  {
    return FixedPointMath.roundTo(age, 1);
  }

  public final void setValueD(String s)
  {
    weight = FixedPointMath.parseFixed(s);
  }

  public final String getValueD(int d)
  {
    return FixedPointMath.roundTo(weight, d);
  }

  public final void setValueE(String s)
  {
    creatinine = FixedPointMath.parseFixed(s);
  }

  public final String getValueF(int d)
  {
    return FixedPointMath.roundTo(creatinine, 1);
  }

  public final void setValueF(String s)
  {
    dose = FixedPointMath.parseFixed(s);
  }

  public final String getValueG(int d)
  {
    return FixedPointMath.roundTo(dose, d);
  }

  public final void setValueG(String s)
  {
    interval = FixedPointMath.parseFixed(s);
  }

  public final String getValueH(int d)
  {
    return FixedPointMath.roundTo(interval, d);
  }

  public final void setValueH(String s)
  {
    duration = FixedPointMath.parseFixed(s);
  }

  public final String getValueI(int d)
  {
    return FixedPointMath.roundTo(duration, d);
  }

  public final void setValueP(String s)
  {
    sex = s;
  }

  /**
   * j counts from 1, so j = 1 reads element 0 and j = 0 throws ArrayIndexOutOfBoundsException.
   */
  public final String lookupA(int i, int j)
  {
    String[] pc_array = formatPcValues(i);
    return pc_array[j-1];
  }

  public final String lookupB(int i, int j)
  {
    String[] se_array = formatStdErrors(i);
    return se_array[j-1];
  }

  public final void setValueQ(String s)
  {
    factor = FixedPointMath.parseFixed(s);
  }

  public final String getValueL(int d)
  {
    return FixedPointMath.roundTo(factor, 1);
  }

  public final void setValueR(String s)
  {
    rate = FixedPointMath.parseFixed(s);
  }

  public final String getValueM(int d)
  {
    return FixedPointMath.roundTo(rate, 1);
  }

  public final void setValueT(String s)
  {
    time = FixedPointMath.parseFixed(s);
  }

  public final String getValueO(int d)
  {
    return FixedPointMath.roundTo(time, d);
  }

  public final String getValueP(int d)
  {
    return FixedPointMath.roundTo(peakConc, 4);
  }

  public final String getValueQ(int d)
  {
    return FixedPointMath.roundTo(troughConc, 4);
  }

  /**
   * Divides the last dailyDose by e^(-peakConc*rate) and writes the result into auc, so calling it
   * after getValueS undoes the last factor that evaluate applied.
   */
  public final String getValueR(int d)
  {
    long q_fixed = FixedPointMath.exp(
        FixedPointMath.multiply(
            FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), peakConc),
            rate));

    auc = FixedPointMath.divide(dailyDose, q_fixed);

    return FixedPointMath.roundTo(auc, 4);
  }

  public final String getValueS(int d)
  {
    evaluate();
    return FixedPointMath.roundTo(dailyDose, 4);
  }

  /**
   * Scales whichever auc was written last, by evaluate or by getValueR, by e^(-peakConc*(interval
   * - time)) and keeps the result in residual.
   */
  public final String getValueT(int d)
  {
    long q_fixed = FixedPointMath.exp(
        FixedPointMath.multiply(
            FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), peakConc),
            FixedPointMath.subtract(interval, time)));

    residual = FixedPointMath.multiply(auc, q_fixed);

    return FixedPointMath.roundTo(residual, 4);
  }

}
