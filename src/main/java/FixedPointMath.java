/**
 * Performs signed fixed-point arithmetic on longs with 24 fractional bits, so 1.0 is 16777216, and
 * converts to and from decimal strings with eight digits after the point. Values enter through
 * parseFixed, are combined by add, subtract, multiply and divide, and leave through formatFixed,
 * roundTo or toWhole. exp, ln, sqrt and power are built on multiply and divide. When neither
 * operand is whole, multiply and divide shift large operands right so partial products fit, giving
 * up low bits for range.
 */
public abstract class FixedPointMath {
    /**
     * shiftBits is the binary point position. fractionBits is the number of decimal digits kept in
     * strings, which scaleFactor, 10^8, matches.
     */
    private static int shiftBits=24, fractionBits=8;
    private static long oneFixed=16777216L, fractionMask=16777215L,
            scaleFactor=100000000L,
            zeroFixed=0L, ePowerConstant=52707178L,
            powerTable[]={oneFixed, 45605201L, 123967790L, 336979391L, 916004956L};

    public static long toWhole(long f) {
        // Adds one half before the arithmetic shift, so 2.6 becomes 3.1 and then 3.
        f = roundHalfUp(f, 0);
        f >>= shiftBits;
        return f;
    }

    public static long parseFixed(String numericString) {
        int i=0, decimalPos;
        long wholePart=0, f;
        // With no point in the string, the sentinel "-1" parses to −1, which the increment below
        // turns into a zero fraction.
        String fractionalPart="-1";
        if (numericString.charAt(0)=='-') i = 1;
        if ((decimalPos=numericString.indexOf('.')) >= 0) {
            fractionalPart = numericString.substring(decimalPos+1, numericString.length());
            // The fraction is padded or cut to exactly eight digits, so "2.5" yields 50000000 and
            // digits past the eighth are dropped, not rounded.
            while (fractionalPart.length() < fractionBits)
                fractionalPart = fractionalPart + "0";
            if (fractionalPart.length() > fractionBits)
                fractionalPart = fractionalPart.substring(0, fractionBits);
        } else
            decimalPos = numericString.length();
        // Strings such as ".5" or "-.5" have nothing before the point, so the whole part stays 0.
        if (i!=decimalPos) wholePart = Long.parseLong(numericString.substring(i, decimalPos));
        f = Long.parseLong(fractionalPart);
        f++;
        // Converts the decimal fraction to 24 binary bits as f·2^24/10^8. For "2.5",
        // 50000001·16777216/10^8 truncates to 8388608, one half, giving 2·2^24 + 8388608.
        f = (wholePart <<shiftBits) +  ((f<<shiftBits) /scaleFactor);
        // The sign is applied to the whole value at the end, so "-2.5" parses to the exact
        // negative of "2.5".
        if (i==1) f = -f;
        return f;
    }

    public static String formatFixed(long fixedValue) {
        int negativeFlag=0;
        long fractionalPart;
        String fractionalStr;
        if (fixedValue < 0) {
            negativeFlag = 1;
            fixedValue = -fixedValue;
        }
        // Works on the magnitude and truncates. For 25165824 (1.5), the whole part is 1 and the
        // fraction 8388608; multiplied by 10^8 and shifted right 24 bits it becomes 50000000,
        // giving "1.50000000".
        long wholePart = fixedValue >>shiftBits;
        fractionalPart = fixedValue&fractionMask;
        fractionalPart *= scaleFactor;
        fractionalPart >>= shiftBits;
        fractionalStr = Long.toString(fractionalPart);
        while (fractionalStr.length() < fractionBits)
            fractionalStr = "0"+fractionalStr;
        return ( (negativeFlag!=0?"-":"")+Long.toString(wholePart)+"."+fractionalStr);
    }

    public static String roundTo(long f, int unitPlace) {
        String numericString;
        if (unitPlace > fractionBits)
            unitPlace = fractionBits;
        // Rounds the fixed value first, then cuts the string to unitPlace digits after the point.
        // With unitPlace 0, 2.6 becomes "3." with a trailing point.
        f = roundHalfUp(f, unitPlace);
        numericString = formatFixed(f);
        numericString =
                numericString.substring(0, numericString.length()-fractionBits+unitPlace);
        return (numericString);
    }

    private static long maxValue(long numA, long numB) {
        long larger;
        larger = numA < numB ? numB : numA;
        return (larger);
    }

    private static long roundHalfUp(long f, int roundingPlace) {
        int m;
        long m5up0, divisorVal, numericalVal, temp;
        // numericalVal ends as 10^(roundingPlace+1), so temp is 5/10^(roundingPlace+1): 0.5 for
        // zero places and 0.00005 for four. Negative values have it subtracted, so rounding moves
        // away from zero before formatFixed truncates the magnitude.
        for (m=0, numericalVal=10; m < roundingPlace; m++)
            numericalVal *= 10;
        m5up0 = 5;
        m5up0 <<= shiftBits;
        divisorVal = numericalVal;
        temp = (divide(m5up0, numericalVal << shiftBits));
        if (f < 0L)
            temp = -temp;
        return (f+temp);
    }

    public static long multiply(long f1, long f2) {
        int shiftCnt=shiftBits, carryFlg=0;
        long f, absf1, Af1=fractionMask, Af2=fractionMask;
        if((f1 & Af1) == 0) // Numeric values are in upper part
            return (f1 >> shiftCnt) * f2;
        else if((f2 & Af2) == 0) // Numeric values are in upper part
            return f1 * (f2 >> shiftCnt);
        // Works on magnitudes and restores the sign from carryFlg at the end.
        carryFlg = 0;
        if (f1 < 0 && f2 > 0) carryFlg = 1;
        else if (f1 > 0 && f2 < 0) carryFlg = 1;
        if (f1 < 0) f1 = -f1;
        if (f2 < 0) f2 = -f2;
        // Operands at or above 2^(63 − shiftCnt) are halved together and the point moved one bit
        // left, dropping low bits so the partial products stay within a long. The final left shift
        // restores the scale.
        while (maxValue(f1, f2) >= (1L<<(63-(shiftCnt)))) {
            f1 >>= 1;
            f2 >>= 1;
            Af1 >>= 1;
            Af2 >>= 1;
            shiftCnt -= 1;
        }
        // Splits each operand at the point into whole W and fraction F and sums W1·W2, F1·F2,
        // W1·F2 and F1·W2. For example, 1.5 × 2.5 gives 2 + 0.25 + 0.5 + 1 = 3.75.
        f = ((f1 >> shiftCnt) * (f2 >> shiftCnt)) << shiftCnt;
        absf1 = (f1 & Af1) * (f2 & Af2); // product of the fractional parts
        f += (absf1 >> shiftCnt);
        absf1 = ((f1 & ~Af1) * (f2 & Af2)) >> shiftCnt;
        f += absf1;
        absf1 = ((f1 & Af1) * (f2 & ~Af2)) >> shiftCnt;
        f += absf1;
        if (shiftCnt != shiftBits) {
            f <<= (shiftBits-shiftCnt);
        }
        // A product that wrapped past the long range shows up as negative and throws; the
        // whole-number fast paths above have no such check.
        if (f < 0)
            throw new ArithmeticException("Overflow");
        if (carryFlg == 1)
            f = -f;
        return (f);
    }

    public static long divide(long f1, long f2) {
        int carryFlg=0, shiftCnt=shiftBits;
        long f=0;
        // Dividing by exactly one returns f1. A divisor without fractional bits uses plain integer
        // division, which truncates toward zero and throws ArithmeticException for a zero divisor.
        if (f2==oneFixed) return (f1);
        if ((f2&fractionMask)==0) {
            f = f1/(f2>>shiftCnt);
            return (f);
        }
        carryFlg = 0;
        if (f1 < 0L && f2 > 0L) carryFlg = 1;
        else if (f1 > 0L && f2 < 0L) carryFlg = 1;
        if (f1 < 0L) f1 = -f1;
        if (f2 < 0L) f2 = -f2;
        while (maxValue(f1, f2) >= (1L<<(63-shiftCnt))) {
            f1 >>= 1;
            f2 >>=1;
            shiftCnt--;
        }
        // Pre-shifting the dividend gives a quotient already scaled by 2^shiftCnt: 1 / 1.5 is 2^48
        // / 25165824 = 11184810, about 0.6666666.
        f1 <<= shiftCnt;
        f1 /= f2;
        if (shiftCnt!=shiftBits) {
            f1 <<= (shiftBits-shiftCnt);
        }
        if (carryFlg==1) f1 = -f1;
        return (f1);
    }

    public static long add(long f1, long f2) {
        return (f1+f2);
    }

    public static long subtract(long f1, long f2) {
        return (f1-f2);
    }

    public static long absValue(long f) {
        if (f < 0) f = -f;
        return (f);
    }

    public static long sqrt(long f) {
        int k=24;
        long g=f;
        if (f < 0L)
            throw new ArithmeticException("Bad Input");
        if (g == 0L)
            return (0);
        // Newton iteration g = (g + f/g)/2, starting from (f + 1)/2 and run exactly 24 times with
        // no early stop.
        g = (g + oneFixed) >> 1;
        for (int i=0; i < k; i++) {
            g = ((g + divide(f, g)) >> 1);
        }
        if (g < 0)
            throw new ArithmeticException("Overflow");
        return (g);
    }

    public static long exp(long exponent) {
        long fraction, result, sumVal, currentTerm, factorialCoeff;
        if (exponent==0) return oneFixed;
        int sign=0, i, epwr;
        if (exponent < 0) sign=1;
        exponent = absValue(exponent);
        // The whole part of the exponent comes from powerTable: one factor of entry 4 per four
        // whole units, then one entry for the remainder. An exponent of 6 multiplies entry 4 once
        // and entry 2 once.
        epwr = (int)(exponent >> shiftBits);
        result = oneFixed;
        fraction = exponent&fractionMask;
        for (i=0; i < ((int)(epwr/4)); i ++) {
            result = multiply(result, powerTable[4]);
        }
        if (epwr%4 > 0) {
            result = multiply(result, powerTable[epwr%4]);
        }
        if (fraction > 0) {
            currentTerm = oneFixed;
            sumVal = 0;
            factorialCoeff = 1;
            // Sums the Taylor series for the fractional part, at most 16 terms. It stops once
            // factorialCoeff exceeds currentTerm, since the next term would truncate to zero, or
            // once either value has wrapped to non-positive.
            for (i=0; i < 16; i++) {
                sumVal += (currentTerm / factorialCoeff);
                currentTerm = multiply(currentTerm, fraction);
                factorialCoeff *= (i+1);
                if (factorialCoeff > currentTerm || currentTerm <=0L || factorialCoeff <=0)
                    break;
            }
            result = multiply(result, sumVal);
        }
        // A negative exponent gives the reciprocal of the result for its magnitude.
        if (sign==1)
            result = divide(oneFixed, result);
        return (result);
    }

    public static long ln(long f) {
        long fZ=0, x;
        long powZ, fZ0, mulFactor=0;
        int exponent, k, ndx;
        if (f <= 0L)
            throw new ArithmeticException("Bad Input");
        exponent=0;
        // Halves f until it is below 2, counting the halvings.
        while (f >= (oneFixed << 1)) {
            f = f>>1;
            exponent++;
        }
        // exponent * ln(2) in fixed point
        fZ = (((long)exponent) * 11629080);
        fZ0 = 0;
        // Inputs below one use ln f = −ln(1/f). This branch is reached only when exponent is 0, so
        // nothing computed above is discarded.
        if (f < oneFixed)
            return (-ln(divide(oneFixed, f)));
        x = f-oneFixed;
        // Sums the alternating series x − x²/2 + x³/3 − … for x = f − 1 in [0, 1), up to 19 terms
        // or until a power truncates to zero. ln 3 halves once to 1.5, giving ln 2 plus the series
        // at x = 0.5, about 0.405.
        for (ndx=1; ndx < 20; ndx++) {
            if (fZ0 == 0) powZ = x;
            else powZ = multiply(fZ0, x);
            if (powZ == 0) break;
            if ((k=ndx%2) == 0) k=-1;
            else k = 1;
            fZ += (k * powZ / ndx);
            fZ0 = powZ;
        }
        return (fZ);
    }

    public static long power(long base, long exponent) {
        long newBase, absFraction;
        int neg=0, i;

        neg = 0;
        if (exponent < 0L)
            neg = 1;
        newBase = oneFixed;
        // Applies the exponent's whole part by repeated multiplication and its fraction through
        // exp(ln(base)·fraction). ln runs even when the fraction is zero, so a negative base
        // throws. For flags of 0 or 1, power(1.284, flag) gives 1 or 1.284.
        i = (int)(absFraction=absValue(exponent))>>shiftBits;
        while (i-- > 0) {
            newBase = multiply(newBase, base);
        }
        if (newBase < 0L)
            throw new ArithmeticException("Overflow");
        // A zero base returns 0 for any non-negative exponent, including 0.
        if (base!=0)
            newBase = multiply(newBase, exp(multiply(ln(base),
                    absFraction&fractionMask)));
        else
            newBase = 0; // 0 to any positive power is 0
        // A negative exponent gives the reciprocal; with a zero base, this divides by zero and
        // throws.
        if (neg!=0)
            newBase = divide(oneFixed, newBase);
        return (newBase);
    }

}
