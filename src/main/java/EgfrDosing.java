/**
 * Derives a starting value for one solver parameter from levelA, weight and creatinine, then runs
 * the inherited solver. Afterwards it uses pc[1] with the dosing interval to convert between
 * levelAValue and levelBValue, or to predict a value from the dose. updateStageOne and
 * updateStageTwo are inverses apart from fixed-point rounding while pc[1] and interval stay the
 * same, and each overwrites the other's input. setValueF resets levelAValue to 1650 and setValueH
 * resets levelBValue to 0.7, so a later setValueA or setValueB is needed to override those
 * defaults.
 */
public final class EgfrDosing
  extends NumericSolver
{

  private long levelA;

  private long weight;

  private long creatinine;

  private long dose;

  private long interval;

  private long duration;

  private long levelAValue;

  private long levelBValue;

  private long sexFactor;
  
  private long egfr;

  EgfrDosing()
  {
  }

  public final void computeParameters()
  {
    String[] values = new String[1];
    String[] errors = new String[1];

    // sexFactor turns the levelA term off below 50 and on at 50 or more; since the term is then
    // non-negative and is subtracted, it can only lower the result.
    if (levelA < FixedPointMath.parseFixed("50"))
    {
      sexFactor = FixedPointMath.parseFixed("0");
    }
    else
    {
      sexFactor = FixedPointMath.parseFixed("1");
    }

    long n_fixed = FixedPointMath.multiply(FixedPointMath.parseFixed("0.634"),
            FixedPointMath.multiply(
                    FixedPointMath.subtract(levelA, FixedPointMath.parseFixed("50")),
                    sexFactor));

    long o_fixed = FixedPointMath.divide(
            FixedPointMath.subtract(FixedPointMath.multiply(FixedPointMath.parseFixed("0.225"), weight),
                    FixedPointMath.parseFixed("7.79")),
            creatinine);

    n_fixed = FixedPointMath.add(FixedPointMath.subtract(FixedPointMath.parseFixed("31.6"), n_fixed), o_fixed);

    // Example: levelA 40, weight 70 and creatinine 1 give 31.6 - 0 + (15.75 - 7.79) = 39.56, so
    // egfr = 39.56 / 24 ≈ 1.648. A levelA of 60 subtracts another 6.34, giving about 1.384.
    egfr = FixedPointMath.divide(n_fixed,
            FixedPointMath.parseFixed("24"));

    values[0] = FixedPointMath.formatFixed(egfr);
    // The error is the square of 100 * egfr, about 164.83^2 ≈ 27169 for the example above.
    errors[0] = FixedPointMath.formatFixed(
        FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.parseFixed("100"), egfr),
        FixedPointMath.multiply(FixedPointMath.parseFixed("100"), egfr)));

    initialize(values, errors, interval, duration);
    optimize();
  }

  /**
   * levelAValue = levelBValue * pc[1] * interval * 300 / 8.12.
   */
  public final void updateStageOne()
  {
    levelAValue = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.multiply(FixedPointMath.multiply(
            levelBValue, pc[1]), interval), FixedPointMath.parseFixed("300")), FixedPointMath.parseFixed("8.12"));
  }

  public final void updateStageTwo()
  {
    levelBValue = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.divide(levelAValue,
            FixedPointMath.multiply(pc[1], interval)), FixedPointMath.parseFixed("8.12")), FixedPointMath.parseFixed("300"));
  }

  /**
   * Uses the same conversion as updateStageTwo with dose in place of levelAValue: dose 1000 and
   * pc[1] * interval = 10 give 100 * 8.12 / 300 ≈ 2.707.
   */
  public final long evaluate()
  {

    long n_fixed = FixedPointMath.multiply(
            FixedPointMath.divide(dose, FixedPointMath.multiply(pc[1], interval)), FixedPointMath.parseFixed("8.12"));

    return FixedPointMath.divide(n_fixed, FixedPointMath.parseFixed("300"));
  }

  public final String getValueA(int d)
  {
    return FixedPointMath.roundTo(levelAValue, d);
  }

  public final String getValueB(int d)
  {
    return FixedPointMath.roundTo(levelBValue, d);
  }

  public final void setValueA(String s)
  {
    levelAValue = FixedPointMath.parseFixed(s);
  }

  public final void setValueB(String s)
  {
    levelBValue = FixedPointMath.parseFixed(s);
  }

  public final void setValueC(String s)
  {
    levelA = FixedPointMath.parseFixed(s);
  }

  public final String getValueC(int d)
  {
    return FixedPointMath.roundTo(levelA, 1);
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
    dose = FixedPointMath.parseFixed(s);
    levelAValue = FixedPointMath.parseFixed("1650");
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
    levelBValue = FixedPointMath.parseFixed("0.7");
  }

  public final String getValueI(int d)
  {
    return FixedPointMath.roundTo(duration, d);
  }

  /**
   * j counts from 1; j = 0 throws ArrayIndexOutOfBoundsException.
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
}
