/**
 * Builds one starting value from creatinine, age, weight and factor, runs the inherited solver
 * with it, and then converts between stage1 and stage2 or predicts a value from the dose through
 * pc[1] and the interval. The dose is stored multiplied by 1000 and divided back on output.
 * setValueF resets stage1 to 0.2 and setValueH resets stage2 to 1, so values given earlier through
 * setValueA or setValueB are lost.
 */
public final class StagedDosing
  extends NumericSolver
{

  private long age;

  private long weight;

  private long creatinine;

  private long dose;

  private long interval;

  private long duration;

  private long factor;

  private long stage1;

  private long stage2;

  StagedDosing()
  {
  }

  public final void computeParameters()
  {
    String[] values = new String[1];
    String[] errors = new String[1];

    // The start value is 0.335 * (1 - 0.0058 * age) * weight * factor / creatinine^0.6; age 50,
    // weight 70, factor 1 and creatinine 1 give 0.335 * 0.71 * 70 ≈ 16.65.
    long n_fixed = FixedPointMath.power(creatinine, FixedPointMath.parseFixed("0.6"));
    long o_fixed = FixedPointMath.subtract(FixedPointMath.parseFixed("1"), FixedPointMath.multiply(FixedPointMath.parseFixed("0.0058"), age));

    long oa_fixed = FixedPointMath.multiply(FixedPointMath.parseFixed("0.335"),
            FixedPointMath.multiply(o_fixed,
            FixedPointMath.multiply(weight,
            factor)));

    values[0] = FixedPointMath.formatFixed(
            FixedPointMath.divide(oa_fixed, n_fixed));
    // The error is the constant 1000 whatever the inputs are.
    errors[0] = "1000";

    initialize(values, errors, interval, duration);
    optimize();
  }

  /**
   * stage1 = stage2 * pc[1] * interval / 1000, and updateStageTwo applies the inverse, so a round
   * trip changes stage2 only by fixed-point rounding while pc[1] and interval are unchanged.
   */
  public final void updateStageOne()
  {
    stage1 = FixedPointMath.divide(
        FixedPointMath.multiply(
            FixedPointMath.multiply(stage2, pc[1]),
            interval),
        FixedPointMath.parseFixed("1000"));
  }

  public final void updateStageTwo()
  {
    stage2 = FixedPointMath.multiply(
        FixedPointMath.divide(
            stage1,
            FixedPointMath.multiply(pc[1], interval)),
        FixedPointMath.parseFixed("1000"));
  }

  /**
   * Because dose carries the factor 1000, this equals updateStageTwo applied to the entered dose:
   * an entered 2 with pc[1] * interval = 4 gives 2000 / 4 = 500.
   */
  public final long evaluate()
  {
    return FixedPointMath.divide(
           dose,
           FixedPointMath.multiply(pc[1], interval));
  }

  public final String getValueA(int d)
  {
    return FixedPointMath.roundTo(stage1, d);
  }

  public final String getValueB(int d)
  {
    return FixedPointMath.roundTo(stage2, d);
  }

  public final void setValueA(String s)
  {
    stage1 = FixedPointMath.parseFixed(s);
  }

  public final void setValueB(String s)
  {
    stage2 = FixedPointMath.parseFixed(s);
  }

  public final void setValueC(String s)
  {
    age = FixedPointMath.parseFixed(s);
  }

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

  /**
   * Returns creatinine, which setValueE fills, always to one place.
   */
  public final String getValueF(int d)
  {
    return FixedPointMath.roundTo(creatinine, 1);
  }

  public final void setValueF(String s)
  {
    dose = FixedPointMath.multiply(
        FixedPointMath.parseFixed("1000"),
        FixedPointMath.parseFixed(s));
    stage1 = FixedPointMath.parseFixed("0.2");
  }

  public final String getValueG(int d)
  {
    return FixedPointMath.roundTo(
        FixedPointMath.divide(dose, FixedPointMath.parseFixed("1000")), d);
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
    stage2 = FixedPointMath.parseFixed("1");
  }

  public final String getValueI(int d)
  {
    return FixedPointMath.roundTo(duration, d);
  }

  public final void setValueP(String s)
  {
    factor = FixedPointMath.parseFixed(s);
  }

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

}
