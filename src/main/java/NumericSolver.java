/**
 * Minimizes a penalized least-squares objective over a subclass's model parameters by linearized
 * Gauss–Newton steps with step halving, then estimates standard errors from the inverted normal
 * matrix. initialize stores prior estimates pi and variances pv (slot 0 unused), copies pi into
 * the working parameters pc, and records the target; the subclass's evaluate supplies the model
 * value at the current pc. optimize alternates solveLinearSystem, which calls buildMatrices and
 * solves for a step, with computeObjective to judge each step. pi, pv, pc, weights and stdErrors
 * are static, so every instance shares one set and the last initialize determines their contents.
 */
public
abstract
class NumericSolver {

    /**
     * Prior estimates from F, indexed 1..size−1. Slot 0 stays zero, so loops over all indices add
     * nothing for it.
     */
    public static long pi[];
    private static long pv[];
    /**
     * Working parameters, read by subclass evaluate methods as pc[1], pc[2]. Because the array is
     * public and static, subclasses and formatPcValues all read the same values.
     */
    public static long pc[];
    /**
     * Residual weights: 0.5 for the model residual in slot 1, then 0.5/pv[i] for each prior
     * residual. These match the two halves of computeObjective.
     */
    private static long    weights[];
    private static long    stdErrors[];
    /**
     * Rows 1..size hold residuals: row 1 is the model and rows 2.. are the priors. Column 0 holds
     * residual values and columns 1.. hold their derivatives.
     */
    private long    jacobian[][];
    /**
     * Column 0 holds the current pc, columns 1..size−1 the weighted normal matrix, and column size
     * the right-hand side, later overwritten by the solved step. After optimize the array holds
     * the inverse used for the standard errors.
     */
    private long    hessian[][];
    /**
     * Set from xmkt in initialize; evaluate is driven toward this value.
     */
    private long    target;
    private long    objective;
    /**
     * Counts solveLinearSystem calls; optimize stops once the count reaches 30.
     */
    private int             loopCount;
    private int             size;
    /**
     * Counts step halvings across the whole run; it is not reset for each iteration.
     */
    private int             dampCount;

    // constructor
    NumericSolver() {}

    /**
     * Must run before optimize and before any format method, since it allocates every array. size
     * is one more than the parameter count so that index 0 can stay unused. Example: one estimate
     * gives size 2, a 2×3 hessian and a 3×2 jacobian. xmkt becomes the target.
     */
    public final void initialize(String F[], String G[], long epsam, long xmkt)
    {
        int  i;
        size = F.length + 1;
        loopCount = 0;
        dampCount = 0;
        target    = xmkt;
        hessian   = new long[size][size + 1];
        weights   = new long[size + 1];
        jacobian  = new long[size + 1][size];
        pc        = new long[size];
        pi        = new long[size];
        stdErrors = new long[size - 1];
        pv        = new long[size];

        pi[0] = FixedPointMath.parseFixed("0");
        pc[0] = FixedPointMath.parseFixed("0");
        for (i = 1; i < pc.length; ++i) {
            pi[i] = FixedPointMath.parseFixed(F[i - 1]);
            pc[i] = pi[i];
        } // i

        pv[0] = 0;
        for (i = 1; i < pv.length; ++i) {
            pv[i] = FixedPointMath.parseFixed(G[i - 1]);
        } // i

        // pc equals pi at this point, so the prior term is zero and the starting objective is
        // 0.5·(target − evaluate())². Every field the subclass evaluate reads must already be set.
        objective = computeObjective();
    }

    public void updateStageOne() {}
    public void updateStageTwo()   {}
    public abstract long evaluate();
    public abstract void   computeParameters();
    
    public String getValueA(int digits) { return ""; }
    public void   setValueA(String F)   {}
    public String getValueB(int digits) { return ""; }
    public void   setValueB(String F)   {}
    public String getValueC(int digits) { return ""; }
    public void   setValueC(String F)   {}
    public String getValueD(int digits) { return ""; }
    public void   setValueD(String F)   {}
    public String getValueE(int digits) { return ""; }
    public void   setValueE(String F)   {}
    public String getValueF(int digits) { return ""; }
    public void   setValueF(String F)   {}
    public String getValueG(int digits) { return ""; }
    public void   setValueG(String F)   {}
    public String getValueH(int digits) { return ""; }
    public void   setValueH(String F)   {}
    public String getValueI(int digits) { return ""; }
    public void setValueI(String F)     {}
    public void setValueJ(String F)     {}
    public void setValueK(String F)     {}
    public void setValueL(String F)     {}
    public void setValueM(String F)     {}
    public void setValueN(String F)     {}
    public void setValueO(String F)     {}
    public void setValueP(String F)     {}

    public String lookupA(int nd, int trow) { return ""; }

    /**
     * Returns 0.5·(target − evaluate())² + 0.5·Σ(pi[i] − pc[i])²/pv[i]. Example: target 10,
     * evaluate 8 and one prior with pi 2, pc 3, pv 4 give 0.5·4 + 0.5·0.25 = 2.125.
     */
    private long computeObjective()
    {
        long Epi;
        long cumpc2;
        String       temp = "";

        Epi = evaluate();
        cumpc2 = FixedPointMath.subtract(target, Epi);
        cumpc2 = FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), FixedPointMath.multiply(cumpc2, cumpc2));

        long           pc3;
        long           cumpc3  = 0L;
        for (int i = 0; i < pi.length; ++i) {
            pc3 = FixedPointMath.subtract(pi[i], pc[i]);
            temp = new StringBuffer().append("calss-p3 (pi[").append(i).append("]-pc[").append(i).append("]= ").toString();
            // A zero difference is skipped instead of divided. This also keeps index 0, where pv
            // is zero and pi and pc stay zero, out of the division.
            if (pc3 == FixedPointMath.parseFixed("0")) {
                cumpc3 = FixedPointMath.add(cumpc3, FixedPointMath.parseFixed("0"));
            } else {
                cumpc3 = FixedPointMath.add(cumpc3, FixedPointMath.divide(FixedPointMath.multiply(pc3, pc3), pv[i]));
                temp = new StringBuffer().append("calss-p2 (p2+(p3*p3)/pv[").append(i).append("]=").toString();
            }    // end if...else
        }    // end for

        long obj;
        obj = FixedPointMath.add(cumpc2, FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), cumpc3));

        return obj;
    }

    /**
     * Linearizes the residuals at the current pc and adds the weighted normal equations into
     * hessian. The sums add onto whatever hessian already holds, so callers must start from zeros;
     * optimize clears the matrix before each later rebuild.
     */
    private void buildMatrices()
    {
        long    [][]C = hessian;
        long    [][]B = jacobian;
        long    []D = weights;
        long    []A = pc;
        int             i;
        int             j;
        int             k;

        // build jacobian
        B[1][0] = FixedPointMath.subtract(target, evaluate());
        for (i = 1; i < pi.length; ++i) {
            // Each prior residual pi[i] − pc[i] goes one row below its parameter index.
            B[i + 1][0] = FixedPointMath.subtract(pi[i], A[i]);
        } // i

        for (i = 1; i < pi.length; ++i) {
            long    t;
            long      t1;
            long      t2;

            // Central difference with step 0.001: evaluate at pc[i]+0.001 and at pc[i]−0.001, then
            // divide the difference by 0.002. Example: 5.004 and 4.996 give slope 4. pc[i] is
            // restored afterwards so later columns are taken at the original point.
            t       = A[i];
            A[i]    = FixedPointMath.add(A[i], FixedPointMath.parseFixed("0.001"));
            t1      = evaluate();
            A[i]    = FixedPointMath.add(A[i], FixedPointMath.parseFixed("-0.002"));
            t2      = evaluate();
            B[1][i] = FixedPointMath.divide(FixedPointMath.subtract(t1, t2), FixedPointMath.parseFixed("0.002"));
            A[i]    = t;
        } // i

        for (i = 1; i < B.length - 1; ++i) {
            // Each prior row treats pc[i] as the fitted value against pi[i], so its slope with
            // respect to its own parameter is 1.
            B[i + 1][i] = FixedPointMath.parseFixed("1");
        } // i

        D[1] = FixedPointMath.parseFixed("0.5");
        for (i = 1; i < pv.length; ++i) {
            D[i + 1] = FixedPointMath.divide(FixedPointMath.parseFixed("0.5"), pv[i]);
        } // i

        // build hessian
        for (i = 1; i < C.length; ++i) {
            // Saves the current pc in column 0 so that a step can later be rescaled from the same
            // starting point.
            C[i][0] = A[i];
        }    // i

        for (i = 1; i < C.length; ++i) {
            for (j = 1; j < C.length; ++j) {
                for (k = 1; k < C.length + 1; ++k) {
                    // C[i][j] = Σ_k B[k][i]·B[k][j]·D[k] over all size residual rows, which makes
                    // C symmetric.
                    C[i][j] = FixedPointMath.add(C[i][j],
                                FixedPointMath.multiply(FixedPointMath.multiply(B[k][j], B[k][i]), D[k]));
                }    // k
            }    // j
        }    // i

        for (i = 1; i < C.length; ++i) {
            for (k = 1; k < C.length + 1; ++k) {
                // The right-hand side is Σ_k B[k][i]·B[k][0]·D[k], weighting each derivative
                // against its residual value.
                C[i][size] = FixedPointMath.add(C[i][size],
                            FixedPointMath.multiply(FixedPointMath.multiply(B[k][i], B[k][0]), D[k]));
            }    // k
        }    // i
    }

    /**
     * Solves hessian[1..n][1..n]·step = hessian[·][size] for n = size−1, writes the step into
     * column size, and sets pc to column 0 plus the step. The elimination reads only entries on or
     * above the diagonal, relying on the symmetry that buildMatrices gives.
     */
    private void solveLinearSystem()
    {
        long LU[][] = new long[size][size + 1];
        long bigSum = FixedPointMath.parseFixed("0");
        long bigSum2;
        loopCount++;
        buildMatrices();

// linear equation solve LU method
        if (size - 1 == 1) {
            // With one parameter the step is the right-hand side divided by the single normal
            // entry. The loops below then do no work, since LU has only index 1.
            this.hessian[1][2] = FixedPointMath.divide(this.hessian[1][2], this.hessian[1][1]);
        }

        for (int i = 1; i < this.hessian.length; ++i) {
            LU[1][i] = this.hessian[1][i];
        }

        // Forward elimination: row i subtracts, for each earlier pivot row k, LU[k][i]/LU[k][k]
        // times that row. Because the matrix is symmetric, LU[k][i] stands in for the lower entry.
        for (int i = 2; i < LU.length; ++i) {
            for (int l = i; l < LU.length; ++l) {
                bigSum = FixedPointMath.parseFixed("0");
                for (int k = 1; k < i; ++k) {
                    bigSum = FixedPointMath.add(bigSum, FixedPointMath.divide(FixedPointMath.multiply(LU[k][i], LU[k][l]), LU[k][k]));
                }    // k

                LU[i][l] = FixedPointMath.subtract(this.hessian[i][l], bigSum);
            }    // l
        }    // i

        LU[1][size] = this.hessian[1][size];
        // Applies the same elimination to the right-hand-side column.
        for (int i = 2; i < LU.length; ++i) {
            bigSum = FixedPointMath.parseFixed("0");
            for (int l = 1; l < i; ++l) {
                bigSum = FixedPointMath.add(bigSum, FixedPointMath.divide(FixedPointMath.multiply(LU[l][i], LU[l][size]), LU[l][l]));
            }    // l
            LU[i][size] = FixedPointMath.subtract(this.hessian[i][size], bigSum);
        }    // i

        if (size - 1 != 1)
            this.hessian[size - 1][size] = FixedPointMath.divide(LU[size - 1][size], LU[size - 1][size - 1]);

        // Back-substitution from the second-to-last unknown up to the first, using the solved
        // values already stored in column size.
        for (int i = LU.length - 2; i > 0; --i) {
            bigSum2 = FixedPointMath.parseFixed("0");
            for (int l = i + 1; l < LU.length; ++l) {
                bigSum2 = FixedPointMath.add(bigSum2, FixedPointMath.multiply(LU[i][l], hessian[l][size]));
            }    // l

            hessian[i][size] = FixedPointMath.divide(FixedPointMath.subtract(LU[i][size], bigSum2), LU[i][i]);
        }    // i

// linear equation solve LU method
        for (int i = 1; i < this.hessian.length; ++i) {
            // pc becomes the previous value plus the full step; optimize may halve the step
            // afterwards, starting again from column 0.
            this.pc[i] = FixedPointMath.add(this.hessian[i][0], this.hessian[i][size]);
        }    // i
    }    // end sub

// The Main part
    public final void optimize()
    {
        FixedPointMath.parseFixed("0");
        FixedPointMath.parseFixed("0");
        long det = 0;    
        FixedPointMath.parseFixed("0");
        long piv = 0;    
        FixedPointMath.parseFixed("0");
        long t = 0;    
        FixedPointMath.parseFixed("0");
        long mx = 0;
        long sign = FixedPointMath.parseFixed("1");
        // Records the column swaps made during pivoting so that rows can be reordered back
        // afterwards; index 0 is unused.
        int plmt[] = new int[size];
        int rho = 0;

        // Takes a first step, then iterates while the objective changes by more than 0.0001 of its
        // previous value. Example: with objective 2.0 the loop continues only while the new value
        // differs by more than 0.0002.
        solveLinearSystem();
        long obj2 = computeObjective();
        while (FixedPointMath.absValue(FixedPointMath.subtract(objective, obj2)) > FixedPointMath.multiply(FixedPointMath.parseFixed("0.0001"), objective)) {

            
            // A step that raises the objective is halved in column size and pc is rebuilt from
            // column 0. This repeats until the objective no longer exceeds the previous one or the
            // halving count reaches 30.
            while (obj2 > objective) {
                dampCount++;
                for  (int i = 1; i < this.hessian.length; ++i) {
                    // pull the pc back in half way
                    this.hessian[i][size] = FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"), this.hessian[i][size]);
                }    // i

                for (int i = 1; i < pc.length; ++i) {
                    this.pc[i] = FixedPointMath.add(this.hessian[i][0], this.hessian[i][size]);
                }    // i
                obj2 = computeObjective();
                new StringBuffer().append("Damp: ").append(dampCount).toString();
                if (dampCount == 30) {
                    break;    
                }
            }    
            
           
          
            // buildMatrices accumulates, so the matrix is zeroed before the next step; column 0 is
            // refilled there with the accepted pc.
            for (int i = 0; i < this.hessian.length; ++i) {
	            for (int j = 0; j < this.hessian[0].length; ++j) {
	                this.hessian[i][j] = FixedPointMath.parseFixed("0");
	            }    // j
            }    // i
            
          
            // The possibly damped objective becomes the reference for the next step.
            objective = obj2;
            
            
            solveLinearSystem();
            
            obj2 = computeObjective();
            new StringBuffer().append("Loop: ").append(loopCount).toString();
            // Caps the run at 30 solveLinearSystem calls, including the first call made before the
            // loop.
            if (loopCount == 30) {
                break;    
            }
          
        }
       
        objective = obj2;
        // one last invert
        for (int i = 0; i < this.hessian.length; ++i) {
            for (int j = 0; j < this.hessian[0].length; ++j) {
                this.hessian[i][j] = FixedPointMath.parseFixed("0");
            }    // j
        }    // i
        // Rebuilds the normal matrix at the final pc so that its inverse describes the fitted
        // point.
        this.buildMatrices();
       

		// begin linear system
        for (int i = 1; i < plmt.length; ++i) {
            plmt[i] = i;
        }    // i

	    // In-place Gauss–Jordan inversion of hessian[1..n][1..n]. For each j the pivot is the
	    // largest-magnitude entry in row j from column j on, and columns are swapped to bring it
	    // onto the diagonal.
	    for (int j = 1; j < this.hessian.length; ++j) {
            mx = FixedPointMath.parseFixed("0");
		    //----- find pivot element
		    for (int i = j; i < this.hessian.length; ++i) {
		        if (FixedPointMath.absValue(mx) < FixedPointMath.absValue(this.hessian[j][i])) {
		            rho = i;
		            mx  = this.hessian[j][i];
		        }    
		    }    // i
		
		    // sign holds the running product of the pivots and is set to zero when no nonzero
		    // pivot is found.
		    if (mx == FixedPointMath.parseFixed("0")) {
		        sign = FixedPointMath.parseFixed("0");
		    }    // matrix is singular.  During iteration must adjust
		
		    if (rho != j) {
		        int itemp = plmt[j];
		        plmt[j] = plmt[rho];
		        plmt[rho] = itemp;
		
		        for (int k = 1; k < this.hessian.length; ++k) {
		            t = this.hessian[k][j];
		            this.hessian[k][j] = this.hessian[k][rho];
		
		            this.hessian[k][rho] = t;
		        }    // k
	    }

	    piv = mx;
	    // Setting the diagonal to 1 before dividing the row by the pivot leaves 1/piv there, which
	    // is the inverse's entry. The same device below leaves −mx/piv in column j of every other
	    // row.
	    this.hessian[j][j] = FixedPointMath.parseFixed("1");
	    sign = FixedPointMath.multiply(sign, piv);
	    for (int i = 1; i < this.hessian.length + 1; ++i) {
	            // ---- pivot row
	        this.hessian[j][i] = FixedPointMath.divide(this.hessian[j][i], piv);
	    }    // i
	
	    for (int i = 1; i < this.hessian.length; ++i) {
	        if (i != j) {
	            mx = this.hessian[i][j];
	            this.hessian[i][j] = FixedPointMath.parseFixed("0");
		
	            for (int k = 1; k < this.hessian.length; ++k) {
	                this.hessian[i][k] = FixedPointMath.subtract(this.hessian[i][k], FixedPointMath.multiply(mx, this.hessian[j][k]));
	            }    // k
	        }    // if
	    }    // i
	
	}    // j
	
	// Swaps rows according to plmt to undo the column swaps made during pivoting.
	for (int j = 1; j < plmt.length - 1; ++j) {
	    rho = plmt[j];
	    if (rho != j) {
	        int itemp = plmt[rho];
	        plmt[rho] = plmt[j];
	        plmt[j] = itemp;
	
	        for (int k = 1; k < this.hessian.length + 1; ++k) {
	            t = this.hessian[rho][k];
	            this.hessian[rho][k] = this.hessian[j][k];
	            this.hessian[j][k] = t;
	        }    // k
	    }
	}    // j

	// end of linear equation system

	//---  calculating standard errors */
	for (int i = 1; i < this.pc.length; ++i) {
	    // Each standard error is the square root of the parameter's diagonal entry in the inverse,
	    // times the final objective.
	    stdErrors[i - 1] = FixedPointMath.sqrt(FixedPointMath.multiply(this.hessian[i][i], objective));
	}    // d = diag(hess "^" )

        return;
    }

    /**
     * Always rounds to 4 digits; d is not read.
     */
    public final String formatObjective(int d)
    {
        String       obstr   = "";
        obstr   = FixedPointMath.roundTo(objective, 4);

        return obstr;
    }
    public final String formatEvaluation(int d)
    {
        String       estr    = "";
        estr    = FixedPointMath.roundTo(evaluate(), 4);

        return estr;
    }

    /**
     * Static, so it reads the shared array left by the last optimize; entry i belongs to pc[i+1].
     */
    public static String[] formatStdErrors(int d)
    {
        String       str[] = new String[stdErrors.length];
        for (int i = 0; i < stdErrors.length; ++i) {
           str[i] = FixedPointMath.roundTo(stdErrors[i], d);
        }
        return str;
    }

    /**
     * The length comes from stdErrors, which is size−1, so this lists pc[1..size−1] and requires
     * initialize to have run.
     */
    public static String[] formatPcValues(int d)
    {
        String       str[] = new String[stdErrors.length];
        for (int i = 0; i < stdErrors.length; ++i) {
           str[i] = FixedPointMath.roundTo(pc[i + 1], d);
        }
        return str;
    }

    public String lookupB(int trow, int tcol)
    {
        return "";
    }

    public String getValueL(int digits)
    {
        return "";
    }

    public void setValueQ(String F)
   {
    }

    public void setValueR(String F)
   {
    }

    public String getValueM(int digits)
    {
        return "";
    }
    public String getValueN(int digits)
    {
        return "";
    }
    public String getValueO(int digits)
    {
        return "";
    }
    public String getValueP(int digits)
    {
        return "";
    }

    public void setValueS(String F)
    {
    }

    public void setValueT(String F)
    {
    }

    public String getValueQ(int digits)
    {
        return "";
    }

    public String getValueR(int digits)
    {
        return "";
    }

    public String getValueS(int digits)
    {
        return "";
    }

    public String getValueT(int digits)
    {
        return "";
    }

    public String getValueU(int digits)
    {
        return "";
    }




}
