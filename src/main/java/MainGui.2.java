import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet is its own command listener, so the Back, Cancel and Help commands on the input form
 * are delivered to this object.
 */
public class MainGui extends MIDlet implements CommandListener {

    // ---------------------------------------------------------------
    // Instance fields
    // ---------------------------------------------------------------

    private Display display;

    private Command cancelCommand;
    private Command backCommand;
    private Command helpCommand;

    /**
     * theoList picks the Theophylline form: 0 is oral immediate release, 1 is oral controlled
     * release and 2 is IV infusion. Any other index adds no input items.
     */
    private List theoList;
    /**
     * fourthList picks the Phenytoin form: 0 is steady state and 1 is non-steady state. Any other
     * index adds no input items.
     */
    private List fourthList;
    /**
     * Holds "inputBayesian" once the input form is on screen.
     */
    private String currentScreen = "";

    // non-zero when previously entered data should be restored into the form
    private int dataFilled;

    // Gender & selection helper indices
    private int genderIndex;
    private int counterF;
    private int counterG;
    private int chfIndex;
    private int counterI;
    private int counterJ;
    private int counterK;
    private int counterL;

    private String drugName = "";

    private String aminoglycosideName = "";

    /**
     * Default texts for the input form. Which slot feeds which field depends on drugName and the
     * list selection. The Aminoglycoside form reads up to slot 8, so it needs at least nine
     * entries.
     */
    private String[] inputValues;

    /**
     * Source of previously entered values. It is read only when dataFilled is non-zero.
     */
    public NumericSolver bayesian;

    // Choice group option arrays
    private String[] genderOptions;
    /**
     * inputBayesian writes these arrays and genderOptions in place, so they must already be
     * allocated. Each needs two slots, and oralSaltOptions needs four. ChoiceGroup rejects null
     * elements, so any slot beyond those filled would make its constructor throw.
     */
    private String[] aminophyllineSaltChoices;
    private String[] smokingOptions;
    private String[] chfOptions;
    private String[] oralSaltOptions;
    private String[] phenytoinOptions;
    private String[] phenobarbOptions;
    private String[] valproateOptions;

    // ---------------------------------------------------------------
    // UI elements - Choice groups
    // ---------------------------------------------------------------
    private ChoiceGroup genderGroup;
    /**
     * Holds the Carbamazepine "also use Phenytoin?" question, whatever its name says.
     */
    private ChoiceGroup aminophyllineGroup;
    private ChoiceGroup inducerGroup2;
    private ChoiceGroup inducerGroup3;
    private ChoiceGroup aminophyllineChoice;
    /**
     * Holds the Smoking question on the Theophylline forms.
     */
    private ChoiceGroup routeGroup;
    private ChoiceGroup chfGroup;
    /**
     * Holds the four-way oral salt form choice on the Theophylline oral forms.
     */
    private ChoiceGroup choiceGroup2;

    // ---------------------------------------------------------------
    // UI elements - Text fields
    // ---------------------------------------------------------------
    private TextField ageField;
    private TextField bodyWeightField;
    private TextField creatinineField;
    /**
     * On the Theophylline IV form this field carries the infusion rate Ro (mg/hr), not a dose.
     */
    private TextField doseField;
    private TextField tauField;
    private TextField concField;
    private TextField heightField;
    /**
     * Holds the sampling time Ts, not a concentration. It is in hours on every form except
     * Phenytoin non-SS, where it is in days.
     */
    private TextField samplingConcField;
    private TextField loadingDoseField;
    private TextField dosingTinField;

    // ---------------------------------------------------------------
    // inputBayesian()
    // Builds the drug-specific input form and fills in its fields.
    // ---------------------------------------------------------------
    public void inputBayesian() {
        // Each branch builds new items and stores them in the fields. Fields a branch does not
        // touch keep the items from an earlier form, or stay null. An unknown drugName still
        // produces a form, holding only the title-less commands.
        printBanner("inputBayesian:" + drugName);

        Form form = new Form("Input data");

        // These labels are rewritten on every call, because genderOptions changes with drugName
        // below.
        aminophyllineSaltChoices[0] = "Aminophylline anhydrous";
        aminophyllineSaltChoices[1] = "Aminophylline dihydrous";

        smokingOptions[0] = "No";
        smokingOptions[1] = "Yes";

        chfOptions[0] = "No";
        chfOptions[1] = "Yes";

        oralSaltOptions[0] = "Theophylline";
        oralSaltOptions[1] = "Aminophylline anhydrous";
        oralSaltOptions[2] = "Aminophylline dihydrous";
        oralSaltOptions[3] = "Oxtriphylline";

        phenytoinOptions[0] = "No";
        phenytoinOptions[1] = "Yes";

        phenobarbOptions[0] = "No";
        phenobarbOptions[1] = "Yes";

        valproateOptions[0] = "No";
        valproateOptions[1] = "Yes";

        // Cyclosporin-A and Phenytoin reuse genderOptions and genderGroup for a yes/no question
        // (diltiazem, NG tube feeding), so the labels become No/Yes for them.
        if (drugName.equals("Cyclosporin-A") || drugName.equals("Phenytoin")) {
            genderOptions[0] = "No";
            genderOptions[1] = "Yes";
        } else {
            genderOptions[0] = "Female";
            genderOptions[1] = "Male";
        }

        if (drugName.equals("Digoxin")) {
            form.append(new StringItem("mobilePK:- Digoxin", ""));

            // A newly built exclusive group starts with its first option selected. genderIndex is
            // therefore 0 here, and the group opens on its first option. The same holds for every
            // choice group built below.
            genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
            genderIndex = genderGroup.getSelectedIndex();

            if (genderIndex == 0)
                genderGroup.setSelectedIndex(0, true);
            else {
                genderGroup.setSelectedIndex(1, true);
            }
            form.append(genderGroup);

            // Limits are 6 characters and constraint 5, which is TextField.DECIMAL. setString
            // throws IllegalArgumentException for text longer than 6 or not a valid decimal, so
            // both inputValues and the solver values must fit. A null string leaves the field
            // empty.
            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            // The inputValues text goes in first. When dataFilled is non-zero, the solver value
            // overwrites it, so restored data wins over the defaults.
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            creatinineField = new TextField("Scr(mg/dl):", null, 6, 5);
            form.append(creatinineField);
            creatinineField.setString(inputValues[2]);
            if (dataFilled != 0) {
                creatinineField.setString(bayesian.getValueF(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[3]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(4));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[4]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            concField = new TextField("Css(ng/mL):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[5]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }
        } else if (drugName.equals("Warfarin")) {
            form.append(new StringItem("mobilePK:- Warfarin", ""));

            // On the Warfarin form concField carries the INR, and it takes slot 0 ahead of dose
            // and tau.
            concField = new TextField("INR:", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[0]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[1]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(day):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[2]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }
        } else if (drugName.equals("Carbamazepine")) {
            form.append(new StringItem("mobilePK:- Carbamazepine", ""));

            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[2]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[3]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            samplingConcField = new TextField("Ts(hr):", null, 6, 5);
            form.append(samplingConcField);
            samplingConcField.setString(inputValues[4]);
            if (dataFilled != 0) {
                samplingConcField.setString(bayesian.getValueM(1));
            }

            concField = new TextField("Cs(mg/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[5]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }

            // The three inducer questions follow the six text fields, so their order on screen
            // differs from the Digoxin form.
            aminophyllineGroup = new ChoiceGroup("also use Phenytoin?", ChoiceGroup.EXCLUSIVE, phenytoinOptions, null);
            counterJ = aminophyllineGroup.getSelectedIndex();
            if (counterJ == 0)
                aminophyllineGroup.setSelectedIndex(0, true);
            else {
                aminophyllineGroup.setSelectedIndex(1, true);
            }
            form.append(aminophyllineGroup);

            inducerGroup2 = new ChoiceGroup("also use Phenobarb.?", ChoiceGroup.EXCLUSIVE, phenobarbOptions, null);
            counterK = inducerGroup2.getSelectedIndex();
            if (counterK == 0)
                inducerGroup2.setSelectedIndex(0, true);
            else {
                inducerGroup2.setSelectedIndex(1, true);
            }
            form.append(inducerGroup2);

            inducerGroup3 = new ChoiceGroup("also use Valproate?", ChoiceGroup.EXCLUSIVE, valproateOptions, null);
            counterL = inducerGroup3.getSelectedIndex();
            if (counterL == 0)
                inducerGroup3.setSelectedIndex(0, true);
            else {
                inducerGroup3.setSelectedIndex(1, true);
            }
            form.append(inducerGroup3);
        } else if (drugName.equals("Lithium")) {
            form.append(new StringItem("mobilePK:- Lithium", ""));

            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            creatinineField = new TextField("Scr(mg/dL):", null, 6, 5);
            form.append(creatinineField);
            creatinineField.setString(inputValues[2]);
            if (dataFilled != 0) {
                creatinineField.setString(bayesian.getValueF(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[3]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[4]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            concField = new TextField("Css(mEq/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[5]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }
        } else if (drugName.equals("Aminoglycoside")) {
            printBanner("Aminolycoside");
            // The title shows aminoglycosideName rather than drugName.
            form.append(new StringItem("mobilePK:- " + aminoglycosideName, ""));

            genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
            genderIndex = genderGroup.getSelectedIndex();
            if (genderIndex == 0)
                genderGroup.setSelectedIndex(0, true);
            else {
                genderGroup.setSelectedIndex(1, true);
            }
            form.append(genderGroup);

            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            heightField = new TextField("Ht(cm):", null, 6, 5);
            form.append(heightField);
            heightField.setString(inputValues[2]);
            if (dataFilled != 0) {
                heightField.setString(bayesian.getValueL(1));
            }

            creatinineField = new TextField("Scr(mg/dl):", null, 6, 5);
            form.append(creatinineField);
            creatinineField.setString(inputValues[3]);
            if (dataFilled != 0) {
                creatinineField.setString(bayesian.getValueF(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[4]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[5]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            // Infusion time Tin takes slot 6 and is restored from getValueO, the same source the
            // Theophylline IV form uses.
            dosingTinField = new TextField("Tin(hr):", null, 6, 5);
            form.append(dosingTinField);
            dosingTinField.setString(inputValues[6]);
            if (dataFilled != 0) {
                dosingTinField.setString(bayesian.getValueO(1));
            }

            samplingConcField = new TextField("Ts(hr):", null, 6, 5);
            form.append(samplingConcField);
            // Ts reads slot 8 while the Cs field below reads slot 7. This is the reverse of their
            // order on the form, so whatever fills inputValues must keep this mapping.
            samplingConcField.setString(inputValues[8]);
            if (dataFilled != 0) {
                samplingConcField.setString(bayesian.getValueM(1));
            }

            concField = new TextField("Cs(mg/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[7]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }
        } else if (drugName.equals("Cyclosporin-A")) {
            form.append(new StringItem("mobilePK:- Cyclosporin-A", ""));

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[0]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[1]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[2]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            // ageField carries PTD (days) on this form. It is restored from the same getValueC
            // slot that holds age on other forms.
            ageField = new TextField("PTD(day):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[3]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            concField = new TextField("Ct(mcg/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[4]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }

            // genderGroup holds the diltiazem yes/no question here. The labels were switched to
            // No/Yes above.
            genderGroup = new ChoiceGroup("also use diltiazem?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
            genderIndex = genderGroup.getSelectedIndex();
            if (genderIndex == 0)
                genderGroup.setSelectedIndex(0, true);
            else {
                genderGroup.setSelectedIndex(1, true);
            }
            form.append(genderGroup);
        } else if (drugName.equals("Phenytoin")) {
            // Phenytoin steady state needs only four text fields, in slots 0 to 3.
            if (fourthList.getSelectedIndex() == 0) {
                form.append(new StringItem("mobilePK:- Phenytoin (SS)", ""));

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                doseField = new TextField("Dose(mg):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                tauField = new TextField("Tau(hr):", null, 6, 5);
                form.append(tauField);
                tauField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    tauField.setString(bayesian.getValueH(1));
                }

                concField = new TextField("Css(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }
            } else {
                if (fourthList.getSelectedIndex() == 1) {
                    form.append(new StringItem("mobilePK:- Phenytoin (non-SS)", ""));
                    // Warns the user before they calculate; the text is shown as part of the form.
                    form.append(new StringItem("*** Please Note that when you click the 'Calc.' button, it could take some time to finish calculation. We strongly suggest that Ts should be < 6 days.***", ""));

                    bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                    form.append(bodyWeightField);
                    bodyWeightField.setString(inputValues[0]);
                    if (dataFilled != 0) {
                        bodyWeightField.setString(bayesian.getValueD(1));
                    }

                    // The label marks this dose as oral, unlike the steady-state form.
                    doseField = new TextField("Dose(mg; PO):", null, 6, 5);
                    form.append(doseField);
                    doseField.setString(inputValues[1]);
                    if (dataFilled != 0) {
                        doseField.setString(bayesian.getValueG(1));
                    }

                    tauField = new TextField("Tau(hr):", null, 6, 5);
                    form.append(tauField);
                    tauField.setString(inputValues[2]);
                    if (dataFilled != 0) {
                        tauField.setString(bayesian.getValueH(1));
                    }

                    // Ts is entered in days on this form, not in hours.
                    samplingConcField = new TextField("Ts(day):", null, 6, 5);
                    form.append(samplingConcField);
                    samplingConcField.setString(inputValues[3]);
                    if (dataFilled != 0) {
                        samplingConcField.setString(bayesian.getValueM(1));
                    }

                    concField = new TextField("Cs(mg/L):", null, 6, 5);
                    form.append(concField);
                    concField.setString(inputValues[4]);
                    if (dataFilled != 0) {
                        concField.setString(bayesian.getValueI(1));
                    }

                    // genderGroup holds the NG tube feeding yes/no question. The labels were
                    // switched to No/Yes above.
                    genderGroup = new ChoiceGroup("with NG tube feeding?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                    genderIndex = genderGroup.getSelectedIndex();
                    if (genderIndex == 0)
                        genderGroup.setSelectedIndex(0, true);
                    else {
                        genderGroup.setSelectedIndex(1, true);
                    }
                    form.append(genderGroup);
                }
            }
        } else if (drugName.equals("Theophylline")) {
            if (theoList.getSelectedIndex() == 0) {
                form.append(new StringItem("mobilePK:- Theoph PO-IR", ""));

                // The four oralSaltOptions labels fill this group. All four slots must be set, or
                // the constructor throws.
                choiceGroup2 = new ChoiceGroup("Salt Form?", ChoiceGroup.EXCLUSIVE, oralSaltOptions, null);
                counterI = choiceGroup2.getSelectedIndex();
                // A new group reports index 0, so this keeps the first salt form, Theophylline,
                // selected.
                choiceGroup2.setSelectedIndex(counterI, true);
                form.append(choiceGroup2);

                genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                genderIndex = genderGroup.getSelectedIndex();
                if (genderIndex == 0)
                    genderGroup.setSelectedIndex(0, true);
                else {
                    genderGroup.setSelectedIndex(1, true);
                }
                form.append(genderGroup);

                ageField = new TextField("Age(yr):", null, 6, 5);
                form.append(ageField);
                ageField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    ageField.setString(bayesian.getValueC(1));
                }

                heightField = new TextField("Ht(cm):", null, 6, 5);
                form.append(heightField);
                heightField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    heightField.setString(bayesian.getValueL(1));
                }

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                doseField = new TextField("Dose(mg):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                tauField = new TextField("Tau(hr):", null, 6, 5);
                form.append(tauField);
                tauField.setString(inputValues[4]);
                if (dataFilled != 0) {
                    tauField.setString(bayesian.getValueH(1));
                }

                samplingConcField = new TextField("Ts(hr):", null, 6, 5);
                form.append(samplingConcField);
                samplingConcField.setString(inputValues[5]);
                if (dataFilled != 0) {
                    samplingConcField.setString(bayesian.getValueM(1));
                }

                concField = new TextField("Cs(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[6]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }

                // The smoking and CHF questions go after the text fields on all three Theophylline
                // forms.
                routeGroup = new ChoiceGroup("Smoking?", ChoiceGroup.EXCLUSIVE, smokingOptions, null);
                counterG = routeGroup.getSelectedIndex();
                if (counterG == 0)
                    routeGroup.setSelectedIndex(0, true);
                else {
                    routeGroup.setSelectedIndex(1, true);
                }
                form.append(routeGroup);

                chfGroup = new ChoiceGroup("CHF?", ChoiceGroup.EXCLUSIVE, chfOptions, null);
                chfIndex = chfGroup.getSelectedIndex();
                if (chfIndex == 0)
                    chfGroup.setSelectedIndex(0, true);
                else {
                    chfGroup.setSelectedIndex(1, true);
                }
                form.append(chfGroup);
            } else if (theoList.getSelectedIndex() == 1) {
                // The controlled-release form has no Ts field. Slot 5 feeds the steady-state
                // concentration Css instead of a sampled Cs.
                form.append(new StringItem("mobilePK:- Theophy PO-CR", ""));

                choiceGroup2 = new ChoiceGroup("Salt Form?", ChoiceGroup.EXCLUSIVE, oralSaltOptions, null);
                counterI = choiceGroup2.getSelectedIndex();
                choiceGroup2.setSelectedIndex(counterI, true);
                form.append(choiceGroup2);

                genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                genderIndex = genderGroup.getSelectedIndex();
                if (genderIndex == 0)
                    genderGroup.setSelectedIndex(0, true);
                else {
                    genderGroup.setSelectedIndex(1, true);
                }
                form.append(genderGroup);

                ageField = new TextField("Age(yr):", null, 6, 5);
                form.append(ageField);
                ageField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    ageField.setString(bayesian.getValueC(1));
                }

                heightField = new TextField("Ht(cm):", null, 6, 5);
                form.append(heightField);
                heightField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    heightField.setString(bayesian.getValueL(1));
                }

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                doseField = new TextField("Dose(mg):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                tauField = new TextField("Tau(hr):", null, 6, 5);
                form.append(tauField);
                tauField.setString(inputValues[4]);
                if (dataFilled != 0) {
                    tauField.setString(bayesian.getValueH(1));
                }

                concField = new TextField("Css(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[5]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }

                routeGroup = new ChoiceGroup("Smoking?", ChoiceGroup.EXCLUSIVE, smokingOptions, null);
                counterG = routeGroup.getSelectedIndex();
                if (counterG == 0)
                    routeGroup.setSelectedIndex(0, true);
                else {
                    routeGroup.setSelectedIndex(1, true);
                }
                form.append(routeGroup);

                chfGroup = new ChoiceGroup("CHF?", ChoiceGroup.EXCLUSIVE, chfOptions, null);
                chfIndex = chfGroup.getSelectedIndex();
                if (chfIndex == 0)
                    chfGroup.setSelectedIndex(0, true);
                else {
                    chfGroup.setSelectedIndex(1, true);
                }
                form.append(chfGroup);
            } else if (theoList.getSelectedIndex() == 2) {
                form.append(new StringItem("mobilePK:- Theophylline IV Inf.", ""));

                // The IV form offers only the two aminophylline salts, so it uses
                // aminophyllineSaltChoices rather than oralSaltOptions.
                aminophyllineChoice = new ChoiceGroup("Salt Form?", ChoiceGroup.EXCLUSIVE, aminophyllineSaltChoices, null);
                counterF = aminophyllineChoice.getSelectedIndex();
                if (counterF == 0)
                    aminophyllineChoice.setSelectedIndex(0, true);
                else {
                    aminophyllineChoice.setSelectedIndex(1, true);
                }
                form.append(aminophyllineChoice);

                genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                genderIndex = genderGroup.getSelectedIndex();
                if (genderIndex == 0)
                    genderGroup.setSelectedIndex(0, true);
                else {
                    genderGroup.setSelectedIndex(1, true);
                }
                form.append(genderGroup);

                ageField = new TextField("Age(yr):", null, 6, 5);
                form.append(ageField);
                ageField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    ageField.setString(bayesian.getValueC(1));
                }

                heightField = new TextField("Ht(cm):", null, 6, 5);
                form.append(heightField);
                heightField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    heightField.setString(bayesian.getValueL(1));
                }

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                // The loading dose takes slot 3. This shifts the rate, Ts and Cs to slots 5, 6 and
                // 7.
                loadingDoseField = new TextField("LD(mg):", null, 6, 5);
                form.append(loadingDoseField);
                loadingDoseField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    loadingDoseField.setString(bayesian.getValueN(1));
                }

                dosingTinField = new TextField("Tin(hr):", null, 6, 5);
                form.append(dosingTinField);
                dosingTinField.setString(inputValues[4]);
                if (dataFilled != 0) {
                    dosingTinField.setString(bayesian.getValueO(1));
                }

                // doseField holds the infusion rate here, so code reading doseField gets mg/hr on
                // this form.
                doseField = new TextField("Ro(mg/hr):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[5]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                samplingConcField = new TextField("Ts(hr):", null, 6, 5);
                form.append(samplingConcField);
                samplingConcField.setString(inputValues[6]);
                if (dataFilled != 0) {
                    samplingConcField.setString(bayesian.getValueM(1));
                }

                concField = new TextField("Cs(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[7]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }

                routeGroup = new ChoiceGroup("Smoking?", ChoiceGroup.EXCLUSIVE, smokingOptions, null);
                counterG = routeGroup.getSelectedIndex();
                if (counterG == 0)
                    routeGroup.setSelectedIndex(0, true);
                else {
                    routeGroup.setSelectedIndex(1, true);
                }
                form.append(routeGroup);

                chfGroup = new ChoiceGroup("CHF?", ChoiceGroup.EXCLUSIVE, chfOptions, null);
                chfIndex = chfGroup.getSelectedIndex();
                if (chfIndex == 0)
                    chfGroup.setSelectedIndex(0, true);
                else {
                    chfGroup.setSelectedIndex(1, true);
                }
                form.append(chfGroup);
            }
        }
        // The commands are added whichever branch ran, so even a form with no inputs can be left
        // with Back or Cancel.
        form.addCommand(backCommand);
        form.addCommand(cancelCommand);
        form.addCommand(helpCommand);

        form.setCommandListener(this);
        display.setCurrent(form);
        // currentScreen changes only after the form has been handed to the display.
        currentScreen = "inputBayesian";
    }

}
