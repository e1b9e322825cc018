import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds every screen and listens for their commands, so each form and list hands its
 * commands back to this one object.
 */
public class MainGui extends MIDlet implements CommandListener
{

        // declare objects, variables

    private Display display;

        private Command exitCommand, cancelCommand, backCommand, cmdNext, calcDoneCommand, helpCommand, helpCommand2,aboutCommand2;

        private List mainMenuList;

        private List algorithmList;

        private List theoList;

        private List fourthList;

        private String currentScreen = "";

        private int dataFilled;

        private int genderIndex;

        private int counterF;

        private String aminoglycosideName = "";

        private String[] inputValues;

        private Ticker ticker;

        private LicenseManager licenseManager;

        public Chiou chiou;

        public DrugKinetics cal;

        private boolean trialMode;

        private String[] drugNames = {"Amikacin", "Carbamazepine",
                "Cyclosporin-A", "Digoxin", "Gentamicin", "Lithium", "Phenytoin", "Theophylline",
                "Tobramycin", "Vancomycin", "Warfarin"};

        private String[] genderOptions;

        private String[] aminophyllineSaltChoices;

        private ChoiceGroup genderGroup;

        private ChoiceGroup aminophyllineChoice;

        private TextField chiouHeightField;

        private TextField bwField;

        private TextField chiouRoField;

        private TextField chiouT1Field;

        private TextField c1Field;

        private TextField chiouT2Field;

        private TextField c2Field;

        private TextField doseField2;

        private TextField szInfusionTimeField;

        private TextField peakConcField;

        private TextField szTtField;

        private TextField bwSzField;

        private TextField dosingTinField;

        private TextField cpField;

        private TextField ctField;



    public void inputChiou() {
        printBanner("inputChiou");

        Form e6 = new Form("Input data");
        // aminophyllineSaltChoices and genderOptions must already hold at least two slots each, or
        // these assignments throw before the form is built.
        aminophyllineSaltChoices[0] = "Aminophylline anhydrous";
        aminophyllineSaltChoices[1] = "Aminophylline dihydrous";
        genderOptions[0] = "Female";
        genderOptions[1] = "Male";

        StringItem label = new StringItem("Chiou method:", "");
        e6.append(label);

        aminophyllineChoice = new ChoiceGroup("Salt Form:", ChoiceGroup.EXCLUSIVE, aminophyllineSaltChoices, null);

        // A new EXCLUSIVE group always starts with one element selected, so counterF takes the
        // index of the first salt form. Each rebuild of the form resets the choice to that
        // element.
        counterF = aminophyllineChoice.getSelectedIndex();
        aminophyllineChoice.setSelectedIndex(counterF, true);

        e6.append(aminophyllineChoice);
        genderGroup = new ChoiceGroup("Gender:", ChoiceGroup.EXCLUSIVE, genderOptions, null);
        // Same as the salt choice: the gender choice restarts at its first entry, "Female", on
        // every rebuild.
        genderIndex = genderGroup.getSelectedIndex();
        genderGroup.setSelectedIndex(genderIndex, true);
        e6.append(genderGroup);
        chiouHeightField = new TextField("Ht(cm):", null, 6, TextField.DECIMAL);
        e6.append(chiouHeightField);
        // inputValues must hold at least seven entries here. When dataFilled is nonzero, the
        // stored results overwrite these texts. TextField.setString throws
        // IllegalArgumentException if a value is longer than the field's six characters. For
        // example, "1234.5" fits but "12345.6" does not.
        chiouHeightField.setString(inputValues[0]);
        if (dataFilled != 0) {
            chiouHeightField.setString(FixedPointMath.roundTo(chiou.heightCm, 1));
        }
        bwField = new TextField("Bw(kg):", null, 6, TextField.DECIMAL);
        e6.append(bwField);
        bwField.setString(inputValues[1]);
        if (dataFilled != 0) {
            bwField.setString(FixedPointMath.roundTo(chiou.bodyWeight, 1));
        }
        chiouRoField = new TextField("Ro(mg/hr):", null, 6, TextField.DECIMAL);
        e6.append(chiouRoField);
        chiouRoField.setString(inputValues[2]);
        if (dataFilled != 0) {
            // The rate comes from the formatting method of chiou, not from FixedPointMath.roundTo,
            // but it must still fit in six characters.
            chiouRoField.setString(chiou.formatInfusionRate(1));
        }
        chiouT1Field = new TextField("T1(hr):", null, 6, TextField.DECIMAL);
        chiouT1Field.setString(inputValues[3]);
        e6.append(chiouT1Field);
        if (dataFilled != 0) {
            chiouT1Field.setString(FixedPointMath.roundTo(chiou.time1, 1));
        }
        c1Field = new TextField("C1(mg/L):", null, 6, TextField.DECIMAL);
        e6.append(c1Field);
        c1Field.setString(inputValues[4]);
        if (dataFilled != 0) {
            c1Field.setString(FixedPointMath.roundTo(chiou.conc1, 1));
        }
        chiouT2Field = new TextField("T2(hr):", null, 6, TextField.DECIMAL);
        e6.append(chiouT2Field);
        chiouT2Field.setString(inputValues[5]);
        if (dataFilled != 0) {
            chiouT2Field.setString(FixedPointMath.roundTo(chiou.time2, 1));
        }
        c2Field = new TextField("C2(mg/L):", null, 6, TextField.DECIMAL);
        e6.append(c2Field);
        c2Field.setString(inputValues[6]);
        if (dataFilled != 0) {
            c2Field.setString(FixedPointMath.roundTo(chiou.conc2, 1));
        }
        e6.addCommand(backCommand);
        e6.addCommand(calcDoneCommand);
        e6.addCommand(helpCommand);


        e6.setCommandListener(this);
        display.setCurrent(e6);
        // currentScreen is set only after the form is shown, so it always names the screen now on
        // display.
        currentScreen = "inputChiou";
    }



    public void showAlogList() {
        printBanner("showAlogList");
        // Resetting dataFilled and the inputs means the next input form starts from inputValues
        // and not from the last calculation.
        dataFilled = 0;
        clearInputs();

                algorithmList = new List("Select:- ", List.IMPLICIT);
                algorithmList.append("[1] Sawchuk-Zaske (2-point)", null);
                algorithmList.append("[2] Bayesian method (1-point)", null);

                
        // The list offers only Back. Picking an item in an IMPLICIT list reaches the listener as
        // the list's select command.
        algorithmList.addCommand(backCommand);
        algorithmList.setCommandListener(this);
        currentScreen = "showAlogList";
        display.setCurrent(algorithmList);
    }



    public void showtheoList() {
        printBanner("showtheoList");
        dataFilled = 0;
        clearInputs();
        theoList = new List("Select:- ", List.IMPLICIT);
        theoList.append("[1] Theoph PO-IR (Bayes)", null);
        theoList.append("[2] Theoph PO-CR (Bayes)", null);
        theoList.append("[3] Aminoph IV inf. (Bayes)", null);
        theoList.append("[4] Aminoph IV inf. (Chiou)", null);
        theoList.addCommand(backCommand);
        theoList.setCommandListener(this);
        currentScreen = "showtheoList";
        display.setCurrent(theoList);
    }




    public void showphenList() {
        printBanner("showtphenList");
        dataFilled = 0;
        clearInputs();
        fourthList = new List("Select:- ", List.IMPLICIT);
        fourthList.append("[1] Phenytoin at SS", null);
        fourthList.append("[2] Phenytoin at non-SS", null);
        fourthList.addCommand(backCommand);
        fourthList.setCommandListener(this);
        currentScreen = "showphenList";
        display.setCurrent(fourthList);
    }




    public void inputSZData() {
        printBanner("inputSZData");

        

        Form e5 = new Form("Input data");
        StringItem label = new StringItem(aminoglycosideName + " Sawchuk-Zaske:", "");
        e5.append(label);
        bwSzField = new TextField("Bw(kg):", null, 6, TextField.DECIMAL);


        // This form needs inputValues to hold at least eight entries. The same six-character limit
        // applies when stored results overwrite them.
        bwSzField.setString(inputValues[0]);
        
        if (dataFilled != 0) {
            bwSzField.setString(FixedPointMath.roundTo(cal.pG, 1));
        }

        e5.append(bwSzField);
        doseField2 = new TextField("Dose(mg):", null, 6, TextField.DECIMAL);
        doseField2.setString(inputValues[1]);
        if (dataFilled != 0) {
            doseField2.setString(cal.formatA(1));
        }
        e5.append(doseField2);
        szInfusionTimeField = new TextField("Tau(hr):", null, 6, TextField.DECIMAL);
        szInfusionTimeField.setString(inputValues[2]);
        if (dataFilled != 0) {
            szInfusionTimeField.setString(cal.formatB(1));
        }
        e5.append(szInfusionTimeField);
        dosingTinField = new TextField("Tin(hr):", null, 6, TextField.DECIMAL);
        dosingTinField.setString(inputValues[3]);
        if (dataFilled != 0) {
            dosingTinField.setString(cal.formatH(1));
        }
        e5.append(dosingTinField);
        peakConcField = new TextField("Tp(hr):", null, 6, TextField.DECIMAL);
        peakConcField.setString(inputValues[4]);
        if (dataFilled != 0) {
            peakConcField.setString(FixedPointMath.roundTo(cal.pC, 1));
        }
        e5.append(peakConcField);
        cpField = new TextField("Cp(mg/L):", null, 6, TextField.DECIMAL);
        cpField.setString(inputValues[5]);
        if (dataFilled != 0) {
            cpField.setString(cal.formatE(1));
        }
        e5.append(cpField);
        szTtField = new TextField("Tt(hr):", null, 6, TextField.DECIMAL);
        szTtField.setString(inputValues[6]);
        if (dataFilled != 0) {
            szTtField.setString(FixedPointMath.roundTo(cal.pD, 1));

        }
        e5.append(szTtField);
        ctField = new TextField("Ct(mg/L):", null, 6, TextField.DECIMAL);
        ctField.setString(inputValues[7]);
        if (dataFilled != 0) {
            ctField.setString(FixedPointMath.roundTo(cal.pF, 1));
        }
        e5.append(ctField);

        e5.addCommand(backCommand);
        // This form carries cancelCommand where the Chiou form carries calcDoneCommand.
        e5.addCommand(cancelCommand);
        e5.addCommand(helpCommand);

        e5.setCommandListener(this);
        display.setCurrent(e5);
        // The key is "InputSZData" with a capital I, unlike the method name. Any comparison
        // against currentScreen must use this exact spelling.
        currentScreen = "InputSZData";
    }




    public void startApp() {
        printBanner("startApp");

        // open licence database and generate copyright information

        licenseManager = new LicenseManager("jpk");


        licenseManager.openStore();
        copyright();

        

        // Only unregistered users are sent to registration here.
        if (!licenseManager.registered)  {
            inputReg();
        }

    }




    public void tempMainTrial() {

        trialMode = true;
        Image[] theImages = null;
        try {
            Image capsule = Image.createImage("/capsule.png");
            // List requires the image array to be null or as long as drugNames, which has eleven
            // names. That is why the capsule image is repeated eleven times.
            theImages = new Image[] {
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule
            };
        } catch(Exception e) {

        }
        // If the image failed to load, theImages is still null and the list shows names without
        // icons.
        mainMenuList = new List(" (c)", List.IMPLICIT, drugNames, theImages);
        ticker = new Ticker("Thank you for choosing mobilePK. Free registration is available at http://app.example");
        mainMenuList.setTicker(ticker);
        mainMenuList.addCommand(aboutCommand2);
        mainMenuList.addCommand(helpCommand2);
        mainMenuList.addCommand(exitCommand);
        mainMenuList.setCommandListener(this);
            showMainMenu();
    }




    public void tempMain() {

        // The registered path closes the licence store before the menu is shown. The trial path
        // leaves it open.
        licenseManager.closeStore();
        Image[] theImages = null;
        try {
            Image capsule = Image.createImage("/capsule.png");
            theImages = new Image[] {
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule
            };
        } catch(Exception e) {

        }
        mainMenuList = new List(" (c)", List.IMPLICIT, drugNames, theImages);
        // The ticker text includes licenseManager.ownerName. This menu has no helpCommand2, unlike
        // the trial menu.
        ticker = new Ticker("Registered to " + licenseManager.ownerName +
                            ":- Welcome to mobilePK v6 (Palm OS PDA v4/v5, " +
                            "Treo series/Smartphone, Java-Supported/MIDP Cell " +
                            "Phone (Symbian OS)/Smartphone and " +
                            "WM2003/WM5/WM6 PocketPC/Smartphone), BlackBerry Mobile Phone (RIM), 2003-2008. " +
                            "Created by SampleSoft, Taiwan. " +
                            "website http://app.example");
        mainMenuList.setTicker(ticker);
        mainMenuList.addCommand(aboutCommand2);
        mainMenuList.addCommand(exitCommand);
        mainMenuList.setCommandListener(this);
        showMainMenu();

    }

}
