import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MainGui extends MIDlet implements CommandListener {

        private Display display;
        private Command exitCommand;
        private Command agreeCommand;
        private Command cancelCommand;
        private Command backCommand;
        private Command cmdNext;
        private Command aboutCommand;
        private Command calcDoneCommand;
        private Command cmdRecalc;
        private Command cmdPlot;
        private Command cToDCommand;
        private Command cancelCommand2;
        private Command helpCommand;
        private Command zoomInCommand;
        private Command zoomOutCommand;
        private Command cToDGraphCommand;
        private Command dToCGraphCommand;
        private Command cmdClose;
        private Command registerCommand;
        private Command helpCommand2;
        private Command cToDAltCommand;
        private Command cmdConvertBack;

        private Command acceptCommand;
        private Command declineCommand;
        private List mainMenuList;
        private List algorithmList;
        private List theoList;
        private List fourthList;

        private String currentScreen="";
        private int dataFilled; //Number of calculations done since the main menu was last shown
        private int graphScale;  //Y step scale of the concentration plot
        private int concAxisMin;
        private int concAxisMax;
        private String drugName=""; //Check for the drug name 
        private String aminoglycosideName=""; //Check which aminoglycoside is used
        private String dosageInput="";  //The dosage calculating algorithm that was chosen
        private String maleValue;
        private String femaleValue;
        private String yesValue;
        private String noValue;

        private LicenseManager registration;
        public NumericSolver bayesian;

        public Chiou chiou;

        public DrugKinetics cal;

        public ConcentrationPlot draw;
        private boolean registered;
        private boolean trialMode;
        private ChoiceGroup genderGroup;
        private ChoiceGroup aminophyllineGroup;
        private ChoiceGroup inducerGroup2;
        private ChoiceGroup inducerGroup3;
        private ChoiceGroup aminophyllineChoice;
        private ChoiceGroup routeGroup;
        private ChoiceGroup chfGroup;
        private ChoiceGroup choiceGroup2;
        private TextField ageField;

        private TextField bodyWeightField;

        private TextField creatinineField;

        private TextField doseField;

        private TextField tauField;

        private TextField concField;
        private TextField heightField;

        private TextField samplingConcField;
        private TextField loadingDoseField;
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
        private List methodList;
        private List chiouMethodList;

        private TextField cssDoseField;
        private TextField doseRateField;

        private TextField concentrationField;
        private TextField ctInput;

        private TextField dosageField;
        private TextField serialField;

        private TextField doseTinField;


  public void commandAction(Command command, Displayable displayable) {

    printBanner("commandAction");


  // These five commands all act as "back". Where they lead depends only on currentScreen, so every
  // screen method must set currentScreen to the exact string tested here.
  if(( command == exitCommand) || (command==backCommand)||(command==cmdClose)||(command==agreeCommand)||(command==acceptCommand)){
             // The app exits only from the main menu or the expired screen. closeStore runs before
             // destroyApp and notifyDestroyed, while the MIDlet is still active.
             if ((currentScreen.equals("MainMenu"))||(currentScreen.equals("displayExpired")))  {
                    printBanner("Exit APP");
                  registration.closeStore();
                    destroyApp(false);
                   notifyDestroyed();

             }else if(currentScreen.equals("copyright")){  
                            disclaimer();
            }else if(currentScreen.equals("disclaimer")){   //Last step before entering trial or licensed mode
             checkRegister();
            }else if(currentScreen.equals("inputReg")){     //Input the register data
             // Leaving the registration screen without a valid serial goes to trial use only while
             // trialMode is set. Otherwise it goes to the expired screen.
             if(trialMode){
                                tempMainTrial();            //In trial mode
             }else{
                                displayExpired();
             }
            }else if(currentScreen.equals("displayTrial")){    //If in trial mode then go to next screen
                      tempMainTrial();
            }else if(currentScreen.equals("showConchelp")){     //If we click on the BACK button while we are in help screen
                        showConc();
            }else if(currentScreen.equals("showDosehelp")){      //If we click on the BACK button while we are in help screen
                        showDose();
            }else if(currentScreen.equals("showConcResult")){   //If we click on the BACK button  
                        showConc();                             //while we are in the result screen
            }else if(currentScreen.equals("showDoseResult")){   //If we click on the BACK button 
                        showDose();                             //while we are in the result screen
            }else if(currentScreen.equals("showDoseResultDraw")){   //If we click on the BACK button 
                        showDoseResult();             
            }else if(currentScreen.equals("showConcResultDraw")){   //If we click on the BACK button 
                        showConcResult();             
            }else if(currentScreen.equals("help")){               //If we click on the BACK button 
                        inputSZData();                            //while we are in the help screen
            }else if(currentScreen.equals("showSZResult")){        //If we click on the output/result screen
                        inputSZData();                             //then back to the previous screen.
            }else if(currentScreen.equals("InputSZData")){     //Back from the input data page to the algorithm list
                       // Backing out of the SZ input clears the inputs so the next drug starts
                       // empty.
                       clearInputs();
                        showAlogList();
             }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Aminoglycoside"))){
                        clearInputs();
                        showAlogList();
            }else if((currentScreen.equals("showMethods"))&&(dosageInput.equals("sz"))){
                        showSZResult();
            }else if((currentScreen.equals("showMethods"))&&(dosageInput.equals("bayesian"))){
                        showBayResult();
            }else if(currentScreen.equals("SZHelp")){
                        inputSZData();
            }else if(currentScreen.equals("SZRHelp")){
                        showSZResult();
            }else if(currentScreen.equals("concHelp")){
              showConcResult();
            }else if(currentScreen.equals("doseHelp")){
              showDoseResult();
            }else if(currentScreen.equals("readme")){
                        inputSZData(); 
            }else if(currentScreen.equals("showConc")||currentScreen.equals("showDose")){   //Back from the converter input page
                       // Going back from a converter input shows methodList directly and sets the
                       // screen name by hand instead of calling showMethods().
                       display.setCurrent(methodList); 
                       currentScreen = "showMethods";
            }else if((currentScreen.equals("inputDose"))||(currentScreen.equals("inputCss"))){
              selectedCD();
            }else if(currentScreen.equals("outputDose")){
              inputDose();
            }else if(currentScreen.equals("outputCss")){
              inputCss();
            }else if((currentScreen.equals("selectedCD"))){               
              showBayResult();
            }else if((currentScreen.equals("showBayResult"))){               
              inputBayesian();  
            }else if(currentScreen.equals("digoxinHelp")){
              inputBayesian(); 
            }else if(currentScreen.equals("cycHelp")){
              inputBayesian();
            }else if(currentScreen.equals("CarbamazepineHelp")){
              inputBayesian();
            }else if(currentScreen.equals("LithiumHelp")){
              inputBayesian();
            }else if(currentScreen.equals("warfarinHelp")){
              inputBayesian();
            }else if(currentScreen.equals("aminoglycosideHelp")){
              inputBayesian();
            }else if(currentScreen.equals("phenytoinHelp")){
              inputBayesian();
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==0)){               
                       showphenList();
            }else if(currentScreen.equals("phenytoinODEHelp")){
              inputBayesian();
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==1)){               
                       showphenList();
            }else if(currentScreen.equals("theophyllineIRHelp")){
              inputBayesian(); 
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){               
                       showtheoList();
            }else if(currentScreen.equals("theophyllineCRHelp")){
              inputBayesian(); 
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==1)){               
                       showtheoList();
            }else if(currentScreen.equals("theophyllineIVHelp")){
              inputBayesian(); 
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){               
                       showtheoList();
            }else if(currentScreen.equals("theoListHelp")){
              showtheoList(); 
            }else if((currentScreen.equals("inputChiou"))){               
                        showtheoList();
            }else if((currentScreen.equals("showChiouResult"))){
               inputChiou(); 
            }else if((currentScreen.equals("chiouHelp"))){
               inputChiou(); 
            }else if((currentScreen.equals("chiouResultHelp"))){
               showChiouResult(); 
            }else if((currentScreen.equals("showChiouMethods"))){
                             showChiouResult();
            }else if((currentScreen.equals("showChiouConc"))){               
               showChiouMethods();

            }else if((currentScreen.equals("showChiouDose"))){               
               showChiouMethods();

            }else if((currentScreen.equals("chiouConcHelp"))){               
               showChiouConc();

            }else if((currentScreen.equals("chiouDoseHelp"))){               
               showChiouDose();

            }else if((currentScreen.equals("showChiouConcResult"))){               
               showChiouConc();

            }else if((currentScreen.equals("showChiouDoseResult"))){               
               showChiouDose();

            }else{
                        // Any screen not listed above, including the inputBayesian screens of
                        // drugs picked straight from the main menu, returns to the main menu and
                        // resets the calculation count.
                        clearInputs ();
                        display.setCurrent(mainMenuList); 
                        dataFilled=0;
                        currentScreen = "MainMenu";
            }

        }


        // These command blocks are separate ifs, not else-ifs. A command matching more than one
        // runs them all, and later blocks see currentScreen as already changed by earlier ones.
        if(command.getCommandType() == Command.SCREEN )	

         {
                       if(currentScreen.equals("MainMenu"))
                {
                        // Get the list's currently selected item.
                        switch (mainMenuList.getSelectedIndex()) {

          // Case indices must follow the item order of mainMenuList. Aminoglycosides share
          // drugName "Aminoglycoside" and are told apart only by aminoglycosideName.
          case 0: //Amikacin was selected.

          aminoglycosideName="Amikacin";
       drugName="Aminoglycoside";
          // Each aminoglycoside sets its plot's concentration axis range and starting Y step
          // scale. Zoom then moves that scale within 1..10.
          concAxisMax = 33;
          concAxisMin = 5;
       graphScale=3;
          showAlogList();

          break;

          case 1: //Carbamazepine was selected.

       drugName = "Carbamazepine";
       yesValue="1";
       noValue="0";
       // These drugs get their model when chosen from the menu. The input and converter screens
       // use it until another drug replaces it.
       bayesian = new RenalClearanceModel();
                 inputBayesian();

          break;

          case 2: //Cyclosporin-A was selected.

       drugName = "Cyclosporin-A";
            aminoglycosideName="Cyclosporin-A"; 
               maleValue="1";
       femaleValue="0";
       bayesian = new DilutionDosage();
                 inputBayesian();

          break;

          case 3: //Digoxin was selected.

         drugName = "Digoxin";
         maleValue="1";
         femaleValue="0.88";
                 bayesian = new StagedDosing();
           inputBayesian();
          break;

          case 4: //Gentamicin was selected.

                   aminoglycosideName="Gentamicin"; 
           drugName="Aminoglycoside";
          concAxisMax = 12;
          concAxisMin = 1;
       graphScale=10;
          showAlogList();

          break;

          case 5: //Lithium was selected.

       drugName="Lithium";
         bayesian      = new EgfrDosing();
                 inputBayesian();
          break;

          case 6: //Phenytoin was selected.

       drugName="Phenytoin";

       showphenList();
          break;

          case 7: //Theophylline was selected.

       drugName="Theophylline";
       // Choosing theophylline always starts a new Chiou object, so results from an earlier visit
       // are dropped.
       chiou =new Chiou();     
     showtheoList();

          break;

          case 8: //Tobramycin was selected.

          aminoglycosideName="Tobramycin"; 
       drugName="Aminoglycoside";
          concAxisMax = 12;
          concAxisMin = 1;
       graphScale=10;
          showAlogList();

          break;

          case 9: //Vancomycin was selected.

          aminoglycosideName="Vancomycin"; 
       drugName="Aminoglycoside";
          concAxisMax = 80;
          concAxisMin = 5;
       graphScale=3;
          showAlogList();

          break;

          case 10: //Warfarin was selected.

       drugName="Warfarin";
                       bayesian = new DrugKineticsModel();
                 inputBayesian();

          break;
                                                                    }
                }else if(currentScreen.equals("showAlogList")){ 
                  switch (algorithmList.getSelectedIndex()) {

                    // Entry 0 is the level-based path, 1 the model-based path. dosageInput records
                    // which one was taken for the back navigation.
                    case 0:  
                                 dosageInput="sz";
                                 inputSZData();               
          break;
                            case 1: 
                                  dosageInput="bayesian";
          inputBayesian();  
                  break;


                  } 
                }else if(currentScreen.equals("showtheoList")){
                          switch (theoList.getSelectedIndex()) {

                             case 0:
             // For the sub-lists, dosageInput holds the list index as text. Entry 3 leads to the
             // two-level infusion method instead of a model.
             dosageInput="0";         
          inputBayesian();
          break;
                             case 1:
             dosageInput="1";         
          inputBayesian();
          break;     
                             case 2:
             dosageInput="2";         
          inputBayesian();
          break;
                                    case 3:
             dosageInput="3";         
          inputChiou();
          break;

                          }
                }else if(currentScreen.equals("showphenList")){
                          switch (fourthList.getSelectedIndex()) {

                             case 0:
             dosageInput="0";
          inputBayesian();
          break;
                             case 1:
             dosageInput="1";  
          inputBayesian();
          break;    

                          }  
                }else if(currentScreen.equals("queryRegister")){      //"Register" or "Trial" was selected.
                          // The register/trial question reuses algorithmList, so its entry order
                          // here is register first, trial second.
                          switch (algorithmList.getSelectedIndex()) {

                             case 0:
                                  inputReg();
          break;
                             case 1:
                                          tempMainTrial();
              break;    

                          }  
                }else if(currentScreen.equals("selectedCD")){
                          // methodList index 0 computes a dose for a target level, index 1 a level
                          // for a given dose. The same list serves the aminoglycoside converters
                          // on showMethods.
                          switch (methodList.getSelectedIndex()) {

                                                 case 0:

                                  inputDose();
          break;
                                                case 1:

               inputCss();
                           break;

                          }
                }else if(currentScreen.equals("showMethods")){
                          switch (methodList.getSelectedIndex()) {

                                                 case 0:

                                  showConc();
          break;
                                                case 1:

               showDose();
                           break;

                          }
                } else if(currentScreen.equals("showChiouMethods")){
                                switch (chiouMethodList.getSelectedIndex()) {

                                case 0:

                            showChiouConc();
                                        break;
                                                        case 1:

                    showChiouDose();
                                break;

                                } 

        }


         }
        // drugName and aminoglycosideName are compared with ==. That matches only because every
        // assignment in this class uses a string literal; assigning any built string would make
        // these help branches miss.
        if(command == helpCommand)
         {
                        if(currentScreen.equals("InputSZData")){
                                SZHelp();
                        }else if(currentScreen.equals("showSZResult")){
                                SZRHelp();
             }else if(currentScreen.equals("showConc")){
                                showConchelp();               
             }else if(currentScreen.equals("showDose")){
                                showDosehelp();                
             }else if(currentScreen.equals("showConcResult")){
                      concHelp();
                        }else if(currentScreen.equals("showDoseResult")){
                                doseHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Digoxin")){
                                       digoxinHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Aminoglycoside")){
                                // Vancomycin has its own help screen. Every other aminoglycoside
                                // shares one.
                                if(aminoglycosideName!="Vancomycin"){
                                                       aminoglycosideHelp();
                                }else{vancoHelp();
                                      }
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Cyclosporin-A")){
                                        cycHelp();

                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Carbamazepine")){
                                                CarbamazepineHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Lithium")){
                                                LithiumHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Warfarin")){
                                                 warfarinHelp();                       
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==0)){
                                        phenytoinHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==1)){
                                        phenytoinODEHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){
                                        theophyllineIRHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==1)){
                                        theophyllineCRHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){
                                        theophyllineIVHelp();
                         }else if(currentScreen.equals("showtheoList")){
                                        theoListHelp();
                        }else if((currentScreen.equals("inputChiou"))){
                                        chiouHelp();
                        }else if((currentScreen.equals("showChiouResult"))){
                                        chiouResultHelp();

                        }else if(currentScreen.equals("showChiouConc")){
                                       chiouConcHelp();

                        }else if(currentScreen.equals("showChiouDose")){
                                      chiouDoseHelp();

                    }
        }

   if(command == aboutCommand) 
        {  
            readme();
        }
   // Decline exits from any screen, closing the registration store first like the normal exit.
   if((command == declineCommand))
         {
                    registration.closeStore();
                    destroyApp(false);
                    notifyDestroyed();  
         }

          if(command == cmdRecalc)
   {
                    drawConc();
         } 

         if(command == cmdPlot) 
        {
            showDose(); 
                    }
         if(command == cToDGraphCommand)
    {
                    inputDose();
    }

          if(command == cToDAltCommand) 
    { 
showChiouDose();
     }

    if(command == cToDCommand)        
 { 
            showConc(); 
             }
    if(command == dToCGraphCommand)         
 { 
            inputCss();            
 }

    if(command == cmdConvertBack)         
 { 
            showChiouConc();            
  } 
    if(command == zoomInCommand) 
    {
        // Zoom in raises the Y step scale up to 10. Gentamicin and tobramycin start at 10, so zoom
        // in has no visible effect for them until zoom out is used.
        graphScale++;
        if(graphScale > 10){
       graphScale=10;
        } 
        draw.setYStepScale(graphScale);
      draw.repaint();
     }




    if(command == zoomOutCommand)
    {
        // Zoom out lowers the scale but never below 1.
        graphScale--;
        if(graphScale < 1){
       graphScale=1;
        }
        draw.setYStepScale(graphScale);    
        draw.repaint();

     }

    if(command == cmdNext || command == cancelCommand2) 
    {
        // After a result, aminoglycosides go on to the concentration/dose converters. All other
        // model-based drugs go to the target dose/level choice.
        if(currentScreen.equals("showSZResult")){
 showMethods();
     }else if(currentScreen.equals("showBayResult") && drugName.equals("Aminoglycoside")){

                showMethods();
             }else if(currentScreen.equals("showBayResult") && !drugName.equals("Aminoglycoside")){

                    selectedCD();
             } else if(currentScreen.equals("showChiouResult")){
             showChiouMethods();
        }
     }
    if(command == helpCommand2) 
               {
      inputReg();
    }

    // Register acts only on the serial entry screen. On the expired screen it opens that entry
    // screen.
    if(command == registerCommand && currentScreen.equals("inputReg")) 
        {
        // On the inputReg screen, dosageField holds the owner name and serialField the serial. On
        // showDose the same two fields hold the dose and tau.
        boolean nameBlank = dosageField.getString().equals("");
        String text = dosageField.getString();
        // ownerName is assigned before register() runs, even when it is blank. A blank name with a
        // valid serial still reaches the "Name?" message instead of checkRegister.
        registration.ownerName =text;
        registered=registration.register(serialField.getString());
        if(registered == true && !nameBlank)
            {
            checkRegister();
       }else if(registered == false){
             popMessage("Error: ", "Serial# is Not correct! Please try again.");
       }else{
             popMessage("Error: ", "Name?");
       }   
    }
    if(command == registerCommand && currentScreen.equals("displayExpired")) 
        {
        inputReg();
    }

    // The two-level method's calculate is this command on inputChiou. The other screens use
    // cancelCommand below.
    if(command == calcDoneCommand && currentScreen.equals("inputChiou"))   
    {
                boolean alertTrue = true;
                if (chiouHeightField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
                }else if(((chiouHeightField.getString().indexOf("-") > -1)) || (FixedPointMath.parseFixed(chiouHeightField.getString())<=(FixedPointMath.parseFixed("40")))) { 

                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(chiouHeightField.getString()) >= (FixedPointMath.parseFixed("210")))) { 

                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;   
                        }else if (bwField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
            }else if((bwField.getString().indexOf("-") > -1)||(bwField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
            }else if((FixedPointMath.parseFixed(bwField.getString()) >= (FixedPointMath.parseFixed("200")))) { 

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;   
           }else if (chiouRoField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Ro?");
                          alertTrue = false;
            }else if((chiouRoField.getString().indexOf("-") > -1)||(chiouRoField.getString().equals("0"))) { 
                                popMessage("Error Message", "Ro should be > 0.");
                                alertTrue = false; 

            }else if (chiouT1Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No T1?");
                          alertTrue = false;
            }else if((chiouT1Field.getString().indexOf("-") > -1)||(FixedPointMath.parseFixed(chiouT1Field.getString())<(FixedPointMath.parseFixed("0")))) { 
                                popMessage("Error Message", "T1 should be = or > 0.");
                                alertTrue = false; 
                        }else if (c1Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No C1?");
                          alertTrue = false;
            }else if((c1Field.getString().indexOf("-") > -1)||(c1Field.getString().equals("0"))) { 

                                popMessage("Error Message", "C1 should be > 0.");
                                alertTrue = false;  
              }else if (chiouT2Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No T2?");
                          alertTrue = false;
            }else if((chiouT2Field.getString().indexOf("-") > -1)||(chiouT2Field.getString().equals("0"))) { 

                                popMessage("Error Message", "T2 should be > 0.");
                                alertTrue = false;  
              }else if (c2Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No C2?");
                          alertTrue = false;
            }else if((c2Field.getString().indexOf("-") > -1)||(c2Field.getString().equals("0"))) { 

                                popMessage("Error Message", "C2 should be > 0.");
                                alertTrue = false;  

            }else if(((FixedPointMath.subtract((FixedPointMath.parseFixed(chiouT2Field.getString())),(FixedPointMath.parseFixed(chiouT1Field.getString()))))<(FixedPointMath.parseFixed("4"))))
   		{
                                // T2 - T1 of at least 4 also keeps the (T2-T1) term in the
                                // clearance denominator away from zero. This is the one
                                // cross-field check on this screen.
                                popMessage("Error Message", "(T2-T1) should be = or > 4.");
                                alertTrue = false; 
                        }
                if (alertTrue) 
                {
                        // The choice labels are stored as text and compared below with equals. The
                        // choice group entries must spell "Aminophylline anhydrous",
                        // "Aminophylline dihydrous", "Male" and "Female" exactly, or the factor
                        // and ideal weight are not set.
                        String text = aminophyllineChoice.getString(aminophyllineChoice.getSelectedIndex());
                        chiou.drugForm=(text);
                        String text0 = genderGroup.getString(genderGroup.getSelectedIndex());
                 chiou.sex=(text0);
                 String text1 = chiouHeightField.getString();
                 chiou.height = FixedPointMath.parseFixed(text1);
                 String text2 = bwField.getString();
                 chiou.bodyWeight = FixedPointMath.parseFixed(text2);
                 String text4 = chiouRoField.getString();
                 chiou.infusionRate = FixedPointMath.parseFixed(text4);
                 String text5 = chiouT1Field.getString();
                 chiou.t1 = FixedPointMath.parseFixed(text5);
                 String text6 = c1Field.getString();
                 chiou.c1 = FixedPointMath.parseFixed(text6);
                 String text7 = chiouT2Field.getString();
                 chiou.t2 = FixedPointMath.parseFixed(text7);
                 String text8 = c2Field.getString();
                 chiou.c2 = FixedPointMath.parseFixed(text8);


                //Salt factor of the aminophylline form
                if(chiou.drugForm.equals("Aminophylline anhydrous")){
                            // Only these two labels set a factor. Any other choice text leaves
                            // chiou.factor at its earlier value, and that value then feeds the
                            // clearance, dose rate and daily dose.
                            chiou.factor = FixedPointMath.parseFixed("0.85");
                }else if(chiou.drugForm.equals("Aminophylline dihydrous")){
                            chiou.factor = FixedPointMath.parseFixed("0.8");
                }
                //Ideal body weight: base + 2.3 * (height / 2.54 - 60)
                if(chiou.sex.equals("Male")){
                            // Height is in cm and is turned into inches by dividing by 2.54.
                            // Example for 175 cm: 68.9 - 60 = 8.9, times 2.3 = 20.5, plus 50 ≈
                            // 70.5. Below 152.4 cm the bracket goes negative and lowers the base.
                            chiou.idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("50"), 
 FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"),FixedPointMath.subtract(FixedPointMath.divide(
 chiou.height,FixedPointMath.parseFixed("2.54")),FixedPointMath.parseFixed("60"))));
          }else if(chiou.sex.equals("Female")){
                           // Example for 160 cm: 62.99 - 60 = 2.99, times 2.3 = 6.9, plus 45.5 ≈
                           // 52.4.
                           chiou.idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("45.5"), 
 FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"),FixedPointMath.subtract(FixedPointMath.divide(
 chiou.height,FixedPointMath.parseFixed("2.54")),FixedPointMath.parseFixed("60"))));
          }

          // A body weight above 130% of ideal weight is replaced by ideal weight itself, not by a
          // blend. Example: ideal 70.5 gives a cap of 91.6, so a typed 100 becomes 70.5.
          if(chiou.bodyWeight > FixedPointMath.multiply(FixedPointMath.parseFixed("1.3"),chiou.idealWeight)){
                            chiou.bodyWeight = chiou.idealWeight;
          }

                // Half of the body weight is used as the V term in the clearance and half-life.
                // Example: 70 gives 35. The weight may already have been replaced by ideal weight
                // above.
                chiou.adjustedWeight = FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"),chiou.bodyWeight); 

                // Clearance from two levels during a constant infusion: 2*S*Ro/(C1+C2) +
                // 2*V*(C1-C2)/((C1+C2)*(T2-T1)), where V is adjustedWeight. Example: S 0.8, Ro 40,
                // C1 10, C2 8, V 35, T2-T1 6 gives 64/18 + 140/108 ≈ 3.556 + 1.296 ≈ 4.85.
                chiou.clearance = 
  FixedPointMath.add(FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.parseFixed("2"), 
  FixedPointMath.multiply(chiou.factor,chiou.infusionRate)),FixedPointMath.add(chiou.c1,chiou.c2)),
 FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.parseFixed("2"),
  FixedPointMath.multiply(chiou.adjustedWeight,FixedPointMath.subtract(chiou.c1,chiou.c2))),
FixedPointMath.multiply(FixedPointMath.add(chiou.c1,chiou.c2), FixedPointMath.subtract(chiou.t2, chiou.t1))));           

                // Half-life is 0.693 divided by the rate constant clearance / V. Example: 0.693 /
                // (4.85 / 35) = 0.693 / 0.1386 ≈ 5.0 h.
                chiou.halfLife = FixedPointMath.divide(FixedPointMath.parseFixed("0.693"),
 FixedPointMath.divide(chiou.clearance,chiou.adjustedWeight));


                // Example: 0.8 * 40 / 4.85 ≈ 6.6. This field is overwritten again on
                // showChiouDose.
                chiou.volume = FixedPointMath.divide(FixedPointMath.multiply(chiou.factor,chiou.infusionRate),chiou.clearance);

                 showChiouResult();

         }
     }

    // cancelCommand is the calculate action for all the other input screens. The screen name picks
    // which calculation runs.
    if(command == cancelCommand) 
        {
        printBanner("calculate");
         if(currentScreen.equals("showConc")){
                boolean alertTrue = true;
               if (concentrationField.getString().equals(""))             
               {
                        popMessage("Error Message", "No Cp?");
                          alertTrue = false;
            }else if((concentrationField.getString().indexOf("-") > -1)||(concentrationField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cp should be > 0.");
                                alertTrue = false; 
               }else if (ctInput.getString().equals("")) 
               {
                        popMessage("Error Message", "No Ct?");
                          alertTrue = false;
            }else if((ctInput.getString().indexOf("-") > -1)||(ctInput.getString().equals("0"))) { 

                                popMessage("Error Message", "Ct should be > 0.");
                                alertTrue = false; 
                }else if(

            ((FixedPointMath.parseFixed(concentrationField.getString()))
                       <= (FixedPointMath.parseFixed(ctInput.getString())))
            )
                   {
                                // A desired peak at or below the trough would make the log in the
                                // tau formula zero or negative, so it is refused here.
                                popMessage("Error Message", "Cp should be > Ct.");
                                alertTrue = false;  
                }else if(
            ((aminoglycosideName.equals("Amikacin")||(aminoglycosideName.equals("Gentamicin"))||(aminoglycosideName.equals("Tobramycin")))
                    &&(
                    ((FixedPointMath.parseFixed(concentrationField.getString()))
                < (FixedPointMath.parseFixed("1")))
                     || ((FixedPointMath.parseFixed(concentrationField.getString()))
                > (FixedPointMath.parseFixed("50")))
        )))
                   {
                                popMessage("Error Message", "Cp should be > 1 and < 50.");
                                alertTrue = false;
                }else if((aminoglycosideName.equals("Vancomycin"))
                    &&(
                    ((FixedPointMath.parseFixed(concentrationField.getString()))
                < (FixedPointMath.parseFixed("10")))
                        || ((FixedPointMath.parseFixed(concentrationField.getString()))
                > (FixedPointMath.parseFixed("80")))
        ))
          {
                                popMessage("Error Message", "Cp should be > 10 and < 80.");
                                alertTrue = false;
                }else if((
                ((aminoglycosideName.equals("Amikacin")||aminoglycosideName.equals("Vancomycin"))) && (
                    ((FixedPointMath.parseFixed(ctInput.getString()))
                < (FixedPointMath.parseFixed("0.1")))
                        || ((FixedPointMath.parseFixed(ctInput.getString()))
                > (FixedPointMath.parseFixed("30")))
      )))
          {
                                popMessage("Error Message", "Ct should be > 0.1 and < 30.");
                                alertTrue = false;
                }else if((
                ((aminoglycosideName.equals("Gentamicin")||(aminoglycosideName.equals("Tobramycin")))) && (
                    ((FixedPointMath.parseFixed(ctInput.getString()))
                < (FixedPointMath.parseFixed("0.1")))
                        || ((FixedPointMath.parseFixed(ctInput.getString()))
                > (FixedPointMath.parseFixed("20")))
                 )))
          {
                                popMessage("Error Message", "Ct should be > 0.1 and < 20.");
                                alertTrue = false;
        }
                if (alertTrue)
                {
                        String text9 = concentrationField.getString();
                 cal.desiredPeak= FixedPointMath.parseFixed(text9);
                 String text10 = ctInput.getString();
                 cal.desiredTrough = FixedPointMath.parseFixed(text10); 
        new StringBuffer().append("calDose.tin=").append(FixedPointMath.format(cal.infusionTime)).toString();
        new StringBuffer().append("calDose.cdp=").append(FixedPointMath.format(cal.desiredPeak)).toString();
        new StringBuffer().append("calDose.cdt=").append(FixedPointMath.format(cal.desiredTrough)).toString();

          // Dose for a target peak and trough, using the kel, vd and infusion time already held by
          // cal. Example: kel 0.231, vd 14.16, tin 1, peak 8, trough 1 gives exp(-0.231) = 0.794,
          // 3.271 * (8 - 0.794) / 0.206 * 1 ≈ 114 per dose.
          cal.newDose=FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.multiply(cal.kel,FixedPointMath.multiply(
                                     cal.vd,(FixedPointMath.subtract(cal.desiredPeak,
 FixedPointMath.multiply(cal.desiredTrough,FixedPointMath.exp(
                                       FixedPointMath.multiply(cal.negativeKel,cal.infusionTime))))))),
                                     FixedPointMath.subtract(FixedPointMath.parseFixed("1"),FixedPointMath.exp(
                                             FixedPointMath.multiply(cal.negativeKel,cal.infusionTime)))),cal.infusionTime);
        new StringBuffer().append("calDose.dn=").append(FixedPointMath.format(cal.newDose)).toString();
         // The computed dose replaces cal.dose. Later screens that read cal.dose see this value,
         // not the one the user typed.
         cal.dose=cal.newDose;

         // Example with the same numbers: 1 + ln(8 / 1) / 0.231 = 1 + 2.079 / 0.231 ≈ 10.0 h. The
         // Cp > Ct check above keeps ln(cdp/cdt) positive, so the new tau is always longer than
         // tin.
         cal.newTau = FixedPointMath.add(cal.infusionTime,FixedPointMath.divide(FixedPointMath.ln(
                                     FixedPointMath.divide(cal.desiredPeak, cal.desiredTrough)),cal.kel));
                                     //taun = tin + ln(cdp/cdt) / kel

        new StringBuffer().append("calDose.taun=").append(FixedPointMath.format(cal.newTau)).toString();

        // The new interval replaces cal.tau in the same way.
        cal.tau = cal.newTau;

           showConcResult(); 
      }  
   }else 
                if(currentScreen.equals("showDose")){
                boolean alertTrue = true;
                if (dosageField.getString().equals(""))                                 
                {
                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;
               }else if((dosageField.getString().indexOf("-") > -1)||(dosageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }else if (serialField.getString().equals(""))                                 
                {
                        popMessage("Error Message", "No Tau?");
                          alertTrue = false;
               }else if((serialField.getString().indexOf("-") > -1)||(serialField.getString().equals("0"))) { 

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false; 
                }else if (doseTinField.getString().equals(""))                                 
                {
                        popMessage("Error Message", "No Tin?");
                          alertTrue = false;
                }else if((doseTinField.getString().indexOf("-") > -1)||(doseTinField.getString().equals("0"))) { 

                                popMessage("Error Message", "Tin should > 0.");
                                alertTrue = false; 
                }else if(((FixedPointMath.parseFixed(dosingTinField.getString()))
                            > (FixedPointMath.parseFixed("2")))
		)                              {
                                popMessage("Error Message", "Tin should be = or < 2.");
                                alertTrue = false;   
                   }else if(

            ((FixedPointMath.parseFixed(serialField.getString()))
                       <= (FixedPointMath.parseFixed(doseTinField.getString())))
	)              {
                                popMessage("Error Message", "Tau should be > Tin.");
                                alertTrue = false;   

               }else if((aminoglycosideName.equals("Amikacin"))
                    &&(

            ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                      FixedPointMath.parseFixed(serialField.getString())))
                    <= (FixedPointMath.divide(FixedPointMath.parseFixed("105"),
                               FixedPointMath.parseFixed("24"))))
                        || ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                     FixedPointMath.parseFixed(serialField.getString())))
                >= (FixedPointMath.divide(FixedPointMath.parseFixed("2000"),
                               FixedPointMath.parseFixed("24"))))
		))
   				{
                                // Amikacin dose per hour (dose / tau) must lie strictly between
                                // 105/24 ≈ 4.375 and 2000/24 ≈ 83.33, so the message quotes daily
                                // amounts. Example: 500 every 8 h gives 62.5 and passes.
                                popMessage("Error Message", "Dose should be > 105 and < 2000.");
                                alertTrue = false;

                  }else if(((aminoglycosideName.equals("Gentamicin")||(aminoglycosideName.equals("Tobramycin")))
                     &&(
            ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString())
                        ,FixedPointMath.parseFixed(serialField.getString())))
                    <= (FixedPointMath.divide(FixedPointMath.parseFixed("30"),
                               FixedPointMath.parseFixed("24"))))
                        || ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                            FixedPointMath.parseFixed(serialField.getString())))
                >= (FixedPointMath.divide(FixedPointMath.parseFixed("600"),
                               FixedPointMath.parseFixed("24"))))
		)))
   				{
                                // Gentamicin and tobramycin use 30/24 = 1.25 and 600/24 = 25 per
                                // hour. Example: 120 every 8 h gives 15 and passes.
                                popMessage("Error Message", "Dose should be > 30 and < 600.");
                                alertTrue = false;

                 }else if((aminoglycosideName.equals("Vancomycin"))
                    &&(
            ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                      FixedPointMath.parseFixed(serialField.getString())))
                    <= (FixedPointMath.divide(FixedPointMath.parseFixed("200"),
                               FixedPointMath.parseFixed("24"))))
                        || ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                     FixedPointMath.parseFixed(serialField.getString())))
                >= (FixedPointMath.divide(FixedPointMath.parseFixed("6000"),
                               FixedPointMath.parseFixed("24"))))
		))
   				{
                                // Vancomycin uses 200/24 ≈ 8.33 and 6000/24 = 250 per hour.
                                // Example: 1000 every 12 h gives 83.3 and passes.
                                popMessage("Error Message", "Dose should be > 200 and < 6000.");
                                alertTrue = false;
        }
                if (alertTrue)
                {
                        cal.setDose(dosageField.getString());
                        String text12 = serialField.getString();
                 cal.doseTau = FixedPointMath.parseFixed(text12); 
                            String text13 = doseTinField.getString();
                            // The typed infusion time overwrites cal.infusionTime. A later
                            // target-level calculation on showConc uses this tin, not the one from
                            // the level-derived step.
                            cal.infusionTime = FixedPointMath.parseFixed(text13); 
        new StringBuffer().append("tin: ").append(FixedPointMath.format(cal.infusionTime)).toString();

         // Example: dose 120 over tin 1 gives ko = 120.
         long ko = FixedPointMath.divide(cal.dose, cal.infusionTime);                    //ko=dose/tin; infusion rate
        new StringBuffer().append("ko: ").append(FixedPointMath.format(ko)).toString();

        // Example: 120 * (1 - exp(-0.231 * 1)) ≈ 24.76.
        long cnp1 = FixedPointMath.multiply(ko,FixedPointMath.subtract(FixedPointMath.parseFixed("1"), 
                                     FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel, cal.infusionTime))));
                                     //cnp1=ko*(1-exp(-kel*tin));
        new StringBuffer().append("cnp1: ").append(FixedPointMath.format(cnp1)).toString();

        // Example: kel 0.231, vd 14.16, tau 8 give 3.271 * (1 - exp(-1.848)) = 3.271 * 0.8424 ≈
        // 2.755.
        long cnp2 = FixedPointMath.multiply(cal.kel,FixedPointMath.multiply(cal.vd,FixedPointMath.subtract(
                                   FixedPointMath.parseFixed("1"),FixedPointMath.exp(FixedPointMath.multiply(
                                                                          cal.negativeKel, cal.doseTau)))));//cnp2=kel*vd*(1-exp(-kel*tau));
        new StringBuffer().append("cnp2: ").append(FixedPointMath.format(cnp2)).toString();

        // Example: 24.76 / 2.755 ≈ 8.99. This matches the cpo of the level-derived example, as it
        // should for the same regimen.
        cal.predictedPeak=FixedPointMath.divide(cnp1, cnp2);
        new StringBuffer().append("cnp: ").append(FixedPointMath.format(cal.predictedPeak)).toString();

        cal.peakConc=cal.predictedPeak;

        // Example: 8.99 * exp(-0.231 * 7) ≈ 8.99 * 0.1985 ≈ 1.78.
        cal.predictedTrough = FixedPointMath.multiply(cal.predictedPeak,FixedPointMath.exp(FixedPointMath.multiply(
                                     cal.negativeKel ,FixedPointMath.subtract(cal.doseTau, cal.infusionTime))));
                                      //cout=cnp*exp(-kel*(tau-tin));

        cal.troughConc=cal.predictedTrough;  

        // The interval entered here becomes cal.tau for the screens that follow.
        cal.tau = cal.doseTau;
 showDoseResult(); 

      }  
                }else if (currentScreen.equals("showChiouConc")){
                        boolean alertTrue = true;
                         if (cssDoseField.getString().equals("")) {
                                         popMessage("Error Message", "No Css(d)?");
            alertTrue = false;
                    }else if((cssDoseField.getString().indexOf("-") > -1)||(FixedPointMath.parseFixed(cssDoseField.getString())<=(FixedPointMath.parseFixed("0")))) { 

                                popMessage("Error Message", "Css(d) should be > 0.");
                                alertTrue = false; 

                    }else if(((FixedPointMath.parseFixed(cssDoseField.getString())<=(FixedPointMath.parseFixed("1")))) ||(FixedPointMath.parseFixed(cssDoseField.getString())>=(FixedPointMath.parseFixed("50"))))
       {
                                // The range is exclusive at both ends. Zero and negatives are
                                // already stopped by the branch before, with their own message.
                                popMessage("Error Message", "Css(d) should be > 1 and <  50.");
        alertTrue = false; 
                        }
                    if (alertTrue)                         {
                        String text = cssDoseField.getString();
                        chiou.cssInput = FixedPointMath.parseFixed(text); 

                        // Example: Css 10, clearance 4.85 and factor 0.8 give 10 * 4.85 / 0.8 ≈
                        // 60.6.
                        chiou.doseRate=FixedPointMath.divide(FixedPointMath.multiply(chiou.cssInput,
 chiou.clearance),chiou.factor);           //doseRate = (css * clearance) / factor
                        // The result replaces the Ro read on inputChiou. Returning to inputChiou
                        // and recalculating reads the field again.
                        chiou.infusionRate=chiou.doseRate;           
                        showChiouConcResult();
                 }
                }else if (currentScreen.equals("showChiouDose")){
                        boolean alertTrue = true;
                         if (doseRateField.getString().equals("")) {
                                         popMessage("Error Message", "No Ro?");
            alertTrue = false;
                    }else if((doseRateField.getString().indexOf("-") > -1)||(FixedPointMath.parseFixed(doseRateField.getString())<=(FixedPointMath.parseFixed("0")))) { 

                                popMessage("Error Message", "Ro should be > 0.");
                                alertTrue = false; 

                    }else if(((FixedPointMath.parseFixed(doseRateField.getString())<=(FixedPointMath.divide(FixedPointMath.parseFixed("90"),FixedPointMath.parseFixed("24")))) ||(FixedPointMath.parseFixed(doseRateField.getString())>=(FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24"))))))
       {
                                // The bounds are 90/24 = 3.75 and 2000/24 ≈ 83.33, both exclusive,
                                // applied to the hourly rate itself.
                                popMessage("Error Message", "Ro should be > 3.75 and < 83.5.");
        alertTrue = false; 
                        }
                    if (alertTrue)                         {
                        String text = doseRateField.getString();
                        chiou.roInput = FixedPointMath.parseFixed(text); 

                        // Example: factor 0.8, Ro 40 and clearance 4.85 give 32 / 4.85 ≈ 6.6.
                        chiou.dailyDose=FixedPointMath.divide(FixedPointMath.multiply(chiou.factor,chiou.roInput),chiou.clearance);         
                            chiou.volume=chiou.dailyDose;
                        showChiouDoseResult();
                 }

                }else if (currentScreen.equals("InputSZData")){
                   printBanner("2c");
             boolean alertTrue = true;
             clearInputs();

            if (bwSzField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bwSzField.getString().indexOf("-") > -1)||(bwSzField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bwSzField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField2.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField2.getString().indexOf("-") > -1)||(doseField2.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 

          }else if (szInfusionTimeField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 
               alertTrue = false;
        }else if((szInfusionTimeField.getString().indexOf("-") > -1)||(szInfusionTimeField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (dosingTinField.getString().equals(""))  {
              popMessage("Error Message", "No Tin?"); 

                            alertTrue = false;
            }else if((dosingTinField.getString().indexOf("-") > -1)||(dosingTinField.getString().equals("0"))) { 

                                popMessage("Error Message", "Tin should be > 0.");
                                alertTrue = false; 
                    }else if((FixedPointMath.parseFixed(dosingTinField.getString()) > (FixedPointMath.parseFixed("2")))) {

                                popMessage("Error Message", "Tin should be = or < 2.");
                                alertTrue = false; 

        }else if (peakConcField.getString().equals("")) {
             popMessage("Error Message", "No Tp?");

                       	 alertTrue = false;
        }else if((peakConcField.getString().indexOf("-") > -1)) {

                                popMessage("Error Message", "Tp should be = or > 0.");
                                alertTrue = false; 
        }else if (cpField.getString().equals("")) {
             popMessage("Error Message", "No Cp?");

                       	 alertTrue = false;
        }else if((cpField.getString().indexOf("-") > -1)||(cpField.getString().equals("0"))){

                                popMessage("Error Message", "Cp should be > 0.");
                                alertTrue = false; 

        }else if (szTtField.getString().equals("")) {
             popMessage("Error Message", "No Tt?");

                       	 alertTrue = false;
        }else if((szTtField.getString().indexOf("-") > -1)||(szTtField.getString().equals("0"))) {

                                popMessage("Error Message", "Tt should be > 0.");
                                alertTrue = false; 
        }else if (ctField.getString().equals("")) {
             popMessage("Error Message", "No Ct?");

                       	 alertTrue = false;
        }else if((ctField.getString().indexOf("-") > -1)||(ctField.getString().equals("0"))) {

                                popMessage("Error Message", "Ct should be > 0.");
                                alertTrue = false; 

          }else if((FixedPointMath.parseFixed(cpField.getString()) <= (FixedPointMath.parseFixed(ctField.getString()))))
                {
                                popMessage("Error Message", "Cp should be > Ct.");
                                alertTrue = false; 

          }else if((FixedPointMath.parseFixed(szTtField.getString()) <= (FixedPointMath.parseFixed(peakConcField.getString()))))
                {
                                popMessage("Error Message", "Tt should be > Tp.");
                                alertTrue = false; 

        }else if((FixedPointMath.parseFixed(szInfusionTimeField.getString()) <= (FixedPointMath.parseFixed(dosingTinField.getString()))))
                {
                                popMessage("Error Message", "Tau should be > Tin.");
                                alertTrue = false;       
          }else if((FixedPointMath.parseFixed(szTtField.getString()) > (FixedPointMath.subtract((FixedPointMath.parseFixed(szInfusionTimeField.getString())),(FixedPointMath.parseFixed(dosingTinField.getString()))))))
                {
                                popMessage("Error Message", "Tt should be = or < (Tau-Tin).");
                                alertTrue = false; 

           }


        if (alertTrue)
        {
             printBanner("SZ-else");

           cal.setDose(doseField2.getString()); 
           cal.setBodyWeight(bwSzField.getString());
                   String text1 = szInfusionTimeField.getString();
                        cal.tau = FixedPointMath.parseFixed(text1); 

                        String text3 = dosingTinField.getString();
                        cal.infusionTime = FixedPointMath.parseFixed(text3);
                        String text4 = peakConcField.getString();
                        String text5 = szTtField.getString();
                        cal.peakTime=FixedPointMath.parseFixed(text4); 
                        cal.troughTime=FixedPointMath.parseFixed(text5);

           cal.setPeakConc(cpField.getString());

            String text7 = ctField.getString();
                        cal.troughConc = FixedPointMath.parseFixed(text7); 


                // The checks Cp > Ct and Tt > Tp above keep both the log and the denominator
                // positive. Example: cp 8, ct 2, tt - tp = 6 gives ln 4 / 6 = 1.386 / 6 ≈ 0.231
                // per hour.
                cal.kel=FixedPointMath.divide(FixedPointMath.ln(
                                        FixedPointMath.divide(cal.peakConc, cal.troughConc)), FixedPointMath.subtract(
                                                cal.troughTime, cal.peakTime));
                                                //kel=ln(cp/ct)/(tt-tp);
        new StringBuffer().append("kel:").append(FixedPointMath.format(cal.kel)).toString();


        // negativeKel must always equal -kel. The concentration and dose converters below read it
        // directly in every exp() call.
        cal.negativeKel = FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), cal.kel);
            new StringBuffer().append("nakel:").append(FixedPointMath.format(cal.negativeKel)).toString();
         //now calculate the half life
         cal.halfLife = FixedPointMath.divide(FixedPointMath.parseFixed("0.69314718"), cal.kel); //t1/2=ln(2)/kel;
         new StringBuffer().append("T12:").append(cal.halfLife).toString();
        new StringBuffer().append("tin: ").append(FixedPointMath.format(cal.infusionTime)).toString();

                                // n is the half-life measured in infusion times. Example: t1/2 3 h
                                // and tin 1 h give n = 3.
                                long n = FixedPointMath.divide(cal.halfLife, cal.infusionTime);             //n=t1/2/tin;
                                new StringBuffer().append("n:").append(FixedPointMath.format(n)).toString();
                                long er1 = FixedPointMath.parseFixed("0.69314718");
                                new StringBuffer().append("er1:").append(FixedPointMath.format(er1)).toString();
                                long n1 = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"),er1), n);
                                new StringBuffer().append("n1:").append(FixedPointMath.format(n1)).toString();
                                long er2 = FixedPointMath.subtract(FixedPointMath.parseFixed("1"),FixedPointMath.exp(n1));
                                new StringBuffer().append("er2:").append(FixedPointMath.format(er2)).toString();
                                long er3 = FixedPointMath.divide(er1, FixedPointMath.multiply(n,er2));
                                new StringBuffer().append("er3:").append(FixedPointMath.format(er3)).toString();
                                // Relative error in percent, 100 * (ln2 / (n * (1 - exp(-ln2 /
                                // n))) - 1). Example: n = 3 gives exp(-0.231) = 0.794, 3 * 0.206 =
                                // 0.619, 0.693 / 0.619 = 1.12, so about 12%.
                                cal.relativeError =FixedPointMath.multiply(FixedPointMath.parseFixed("100"),FixedPointMath.subtract(er3,FixedPointMath.parseFixed("1")));
                                new StringBuffer().append("Relative error:").append(FixedPointMath.format(cal.relativeError)).toString();
            new StringBuffer().append("tin: ").append(FixedPointMath.format(cal.infusionTime)).toString();

    new StringBuffer().append("tin: ").append(FixedPointMath.format(cal.infusionTime)).toString();

                        //now calculate the extrapolated peak and trough

            cal.extrapolatedPeak=FixedPointMath.divide(cal.peakConc,FixedPointMath.exp(
                                FixedPointMath.multiply(cal.negativeKel,cal.peakTime)));
                                //cpo=cp/exp(-kel*tp);
            new StringBuffer().append("cpo:").append(FixedPointMath.format(cal.extrapolatedPeak)).toString();

             // Example: cpo 8.98, kel 0.231, tau 8 and tin 1 give 8.98 * exp(-1.617) = 8.98 *
             // 0.1985 ≈ 1.78. The earlier check Tt <= Tau - Tin keeps the measured trough time
             // within this same span.
             cal.extrapolatedTrough=FixedPointMath.multiply(cal.extrapolatedPeak,FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel,(FixedPointMath.subtract(cal.tau,cal.infusionTime)))));//cto=cpo*exp(-kel*(tau-tin));
            new StringBuffer().append("cto:").append(FixedPointMath.format(cal.extrapolatedTrough)).toString();

            // Infusion rate. Example: dose 120 over tin 1 gives 120 per hour.
            cal.infusionRate=FixedPointMath.divide(cal.dose,cal.infusionTime);//ko=dose/tin; infusion rate
            new StringBuffer().append("ko:").append(FixedPointMath.format(cal.infusionRate)).toString();

            // Example: 120 * (1 - exp(-0.231)) = 120 * 0.206 ≈ 24.76.
            long div1=FixedPointMath.multiply(cal.infusionRate,FixedPointMath.subtract(FixedPointMath.parseFixed("1"),
                                    FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel,cal.infusionTime))));
									//div1=ko*(1-exp(-kel*tin));
            new StringBuffer().append("div1:").append(FixedPointMath.format(div1)).toString();

            // Example: 0.231 * (8.98 - 1.78 * 0.794) = 0.231 * 7.57 ≈ 1.749.
            long div2=FixedPointMath.multiply(cal.kel,FixedPointMath.subtract(cal.extrapolatedPeak,FixedPointMath.multiply(
									cal.extrapolatedTrough,FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel,cal.infusionTime)))));
									//div2=kel*(cpo-cto*exp(-kel*tin));

            new StringBuffer().append("div2:").append(FixedPointMath.format(div2)).toString();

            // Example: 24.76 / 1.749 ≈ 14.16. div2 is zero when cpo equals cto * exp(-kel * tin).
            cal.vd=FixedPointMath.divide(div1,div2);                              //vd=div1/div2;
            new StringBuffer().append("vd:").append(FixedPointMath.format(cal.vd)).toString();

            new StringBuffer().append("tin: ").append(FixedPointMath.format(cal.infusionTime)).toString();
            // Example: 0.231 * 14.16 ≈ 3.27 per hour.
            cal.clearance=FixedPointMath.multiply(cal.kel,cal.vd);     //cl=kel*vd;
            new StringBuffer().append("cl:").append(FixedPointMath.format(cal.clearance)).toString();

            // dataFilled counts successful calculations since the main menu was last shown. The
            // back fallback resets it to 0.
            dataFilled++;
                    System.out.println("visble="+dataFilled);   

                    showSZResult();
            // Predicted peak and trough are parsed back from the text that cal.formatPeak(4) and
            // cal.formatTrough(4) return, so they carry whatever rounding that text has.
            cal.predictedPeak=FixedPointMath.parseFixed(cal.formatPeak(4));
            cal.predictedTrough=FixedPointMath.parseFixed(cal.formatTrough(4));

       }
       printBanner("SZ-end");
   }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Digoxin"))){

          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;

            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should br < 200.");
                                alertTrue = false;

            }else if (creatinineField.getString().equals(""))                 {              
                        popMessage("Error Message", "No Scr?");
                                          alertTrue = false;
                }    else if((creatinineField.getString().indexOf("-") > -1)||(creatinineField.getString().equals("0"))) { 
                                popMessage("Error Message", "Scr should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(creatinineField.getString()) >= FixedPointMath.parseFixed("30")) 
      				{

                                popMessage("Error Message", "Scr should be < 30.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("1")) 
      				{

                                popMessage("Error Message", "Dose should be < 1.");
                                alertTrue = false;
                        }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (concField.getString().equals(""))  {
              popMessage("Error Message", "No Css?"); 

                            alertTrue = false;
          }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("5")) 
      				{

                                popMessage("Error Message", "Css should be < 5 mEq/L.");
                                alertTrue = false;

                        }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            bayesian.setAge(ageField.getString());
            bayesian.setBodyWeight(bodyWeightField.getString());
            bayesian.setCreatinine(creatinineField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setConcentration(concField.getString());

            // Digoxin passes maleValue or femaleValue, set to "1" and "0.88" at menu selection,
            // instead of the choice label.
            bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex())=="Male"?maleValue:femaleValue);

            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }

        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Carbamazepine"))){

          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("800")) 
      				{

                                popMessage("Error Message", "Dose should be < 800.");
                                alertTrue = false;
            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (samplingConcField.getString().equals(""))  {
              popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)||(samplingConcField.getString().equals("0"))) { 

                                popMessage("Error Message", "Ts should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(samplingConcField.getString()) >= FixedPointMath.parseFixed("30"))                      				 {
                                popMessage("Error Message", "Ts should be < 30.");
                                alertTrue = false;
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Cs should be < 200.");
                                alertTrue = false;
                        }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

            bayesian.setAge(ageField.getString());

            bayesian.setBodyWeight(bodyWeightField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setSampleTime(samplingConcField.getString());
            bayesian.setConcentration(concField.getString());

            // Each yes/no choice is passed as yesValue "1" or noValue "0", set when carbamazepine
            // was chosen from the main menu.
            if (aminophyllineGroup.getString(aminophyllineGroup.getSelectedIndex()) == "Yes"){  
                                bayesian.setFirstFlag(yesValue);
                        }else{ 
                                bayesian.setFirstFlag(noValue);
            }
                        if (inducerGroup2.getString(inducerGroup2.getSelectedIndex()) == "Yes"){  
                        bayesian.setSecondFlag(yesValue);
                        }else{ 
                                bayesian.setSecondFlag(noValue);
            }
                    if (inducerGroup3.getString(inducerGroup3.getSelectedIndex()) == "Yes"){  
                            bayesian.setThirdFlag(yesValue);
                    }else{ 
                            bayesian.setThirdFlag(noValue);
            }
                                bayesian.computeParameters();

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();      

                                        }

        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Lithium"))){

          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;

            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (creatinineField.getString().equals(""))                 {              
                        popMessage("Error Message", "No Scr?");
                                          alertTrue = false;
                }    else if((creatinineField.getString().indexOf("-") > -1)||(creatinineField.getString().equals("0"))) { 
                                popMessage("Error Message", "Scr should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(creatinineField.getString()) >= FixedPointMath.parseFixed("30")) 
      				{

                                popMessage("Error Message", "Scr should be < 30.");
                                alertTrue = false;
            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 
                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (concField.getString().equals(""))  {
              popMessage("Error Message", "No Css?"); 

                            alertTrue = false;
          }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("5")) 
      				{

                                popMessage("Error Message", "Css should be < 5.");
                                alertTrue = false;

                        }

            if (alertTrue)
            {
                        printBanner("Bay-input"); 

                bayesian.setAge(ageField.getString());
                bayesian.setBodyWeight(bodyWeightField.getString());
                bayesian.setCreatinine(creatinineField.getString());
                bayesian.setDose(doseField.getString());
                bayesian.setTau(tauField.getString());
                bayesian.setConcentration(concField.getString());

                bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }
        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Warfarin"))){

          boolean alertTrue = true;
          clearInputs();
                if (concField.getString().equals("")) 
                {
                        popMessage("Error Message", "No INR?");
                          alertTrue = false;
               }else if((concField.getString().indexOf("-") > -1) || (concField.getString().equals("0"))) { 

                                popMessage("Error Message", "INR should be > 0.");
                                alertTrue = false; 
                }else if(
                    (
                    (FixedPointMath.parseFixed(concField.getString())
                        >= (FixedPointMath.parseFixed("10")))
             ))              {
                                popMessage("Error Message", "INR should be < 10.");
                                alertTrue = false;
                }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)
                    || (FixedPointMath.parseFixed(doseField.getString()) < FixedPointMath.parseFixed("1"))) { 

                                popMessage("Error Message", "Dose should be = or > 1.");
                                alertTrue = false; 
                   }else if(FixedPointMath.parseFixed(doseField.getString())
                        >= (FixedPointMath.parseFixed("10"))){
                                popMessage("Error Message", "Dose should be < 10.");
                                alertTrue = false;
                }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            // Warfarin needs only INR, carried in concField, plus dose and tau. No patient
            // measurements are passed.
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setConcentration(concField.getString());

      bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }

        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Aminoglycoside"))){

          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 


                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
            }else if(((FixedPointMath.parseFixed(ageField.getString()) >= (FixedPointMath.parseFixed("120")))))              {
                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;

            }else if (bodyWeightField.getString().equals("")) {
                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
            }else if((FixedPointMath.parseFixed(bodyWeightField.getString()) >= (FixedPointMath.parseFixed("200"))))              {

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (heightField.getString().equals("")) {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(
                                ((heightField.getString().indexOf("-") > -1)
                                ||(FixedPointMath.parseFixed(heightField.getString())
                        <= (FixedPointMath.parseFixed("40")))))
              {
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (creatinineField.getString().equals("")) {              
                        popMessage("Error Message", "No Scr?");
                          alertTrue = false;
            }    else if((creatinineField.getString().indexOf("-") > -1)||(creatinineField.getString().equals("0"))) { 
                                popMessage("Error Message", "Scr should be > 0.");
                                alertTrue = false; 
            }else if((FixedPointMath.parseFixed(creatinineField.getString()) >= (FixedPointMath.parseFixed("30"))))  {

                                popMessage("Error Message", "Scr should be < 30.");
                                alertTrue = false;
            }else if (doseField.getString().equals("")) {               
                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;
            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) {                             
                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
            }else if (tauField.getString().equals(""))   {
                popMessage("Error Message", "No Tau?"); 
                 alertTrue = false;
            }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                                 alertTrue = false; 
            }else if (dosingTinField.getString().equals(""))   {
               popMessage("Error Message", "No Tin?"); 

                            alertTrue = false;
            }else if((dosingTinField.getString().indexOf("-") > -1)||(dosingTinField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tin should be > 0.");
                                alertTrue = false; 
                }else if(!((FixedPointMath.parseFixed(dosingTinField.getString()))
                            <= (FixedPointMath.parseFixed("2"))))                              {
                                popMessage("Error Message", "Tin should be = or < 2.");
                                alertTrue = false;   

            }else if (samplingConcField.getString().equals(""))  {
              popMessage("Error Message", "No Ts?"); 
                                 alertTrue = false;
            }else if(samplingConcField.getString().indexOf("-") > -1)
                                   {
                            	popMessage("Error Message", "Ts should be = or > 0.");
                                alertTrue = false; 

            }else if(
                            (FixedPointMath.parseFixed(samplingConcField.getString()))
                       > (FixedPointMath.subtract((FixedPointMath.parseFixed(tauField.getString())),(FixedPointMath.parseFixed(dosingTinField.getString())))))              {
                                // The sample time may be 0, since only a minus sign is rejected,
                                // but must not exceed Tau - Tin.
                                popMessage("Error Message", "Ts should be = or < (Tau - Tin).");
                                alertTrue = false;       
              }else if (concField.getString().equals(""))   {               
                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;
            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 
                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
            }else if(
                (FixedPointMath.parseFixed(concField.getString())
                        >= (FixedPointMath.parseFixed("100"))))                              {
                                popMessage("Error Message", "Cs should be < 100.");
                                alertTrue = false;
              }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            if(aminoglycosideName.equals("Vancomycin")){
               // The aminoglycoside model is created only after the inputs pass. Vancomycin gets
               // its own model class, so switching drugs between runs cannot reuse the wrong one.
               bayesian = new ClearanceDosing();
            }else{
               bayesian = new ClearanceEstimate();
            }

                   // cal.drugLabel comes from the main menu's current selection. It is correct
                   // only while that selection still is the drug chosen at the start of this flow.
                   String text2 = mainMenuList.getString(mainMenuList.getSelectedIndex());
                                cal.drugLabel = text2;

            bayesian.setAge(ageField.getString());
            bayesian.setBodyWeight(bodyWeightField.getString());
            // cal also keeps the body weight. The level-to-dose converters read from cal, not from
            // the model.
            cal.setBodyWeight(bodyWeightField.getString());
            bayesian.setHeight(heightField.getString());
            bayesian.setCreatinine(creatinineField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setConcentration(concField.getString());
            bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex()));
            bayesian.setSampleTime(samplingConcField.getString());
            bayesian.setInfusionTime(dosingTinField.getString());
            bayesian.computeParameters();                

       dataFilled++;
                    showBayResult();   

                                        }

            }else if(currentScreen.equals("inputBayesian")&&(drugName.equals("Cyclosporin-A"))){

         boolean alertTrue = true;
         clearInputs();  
                                          //If data is empty ("") 
                 if (bodyWeightField.getString().equals("")) {
                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) {

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
            }else if(((FixedPointMath.parseFixed(bodyWeightField.getString()) >= (FixedPointMath.parseFixed("200")))))              {

                            popMessage("Error Message", "Bw should be < 200.");
                            alertTrue = false;

            }else if (doseField.getString().equals("")) {
                        popMessage("Error Message", "No Dose?");
                                         alertTrue = false;
               }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) {

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
        }else if(((FixedPointMath.parseFixed(doseField.getString()) >= (FixedPointMath.parseFixed("2400")))))              {
                            popMessage("Error Message", "Dose should be < 2400.");
        alertTrue = false; 
        }else if (tauField.getString().equals("")) {
               popMessage("Error Message", "No Tau?");
                                 alertTrue = false;
               }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) {

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false;
       }else if (ageField.getString().equals("")) {
                        // For cyclosporin, ageField carries the PTD value, up to 3650, and
                        // concField carries Ct. The setters below still use the age and
                        // concentration names.
                        popMessage("Error Message", "No PTD?");
                                 alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) {

                                popMessage("Error Message", "PTD should be > 0.");
                                alertTrue = false;
            }else if(((FixedPointMath.parseFixed(ageField.getString()) >= (FixedPointMath.parseFixed("3650")))))              {
                            popMessage("Error Message", "PTD should be < 3650.");
                            alertTrue = false;
       } else if (concField.getString().equals("")) {
               popMessage("Error Message", "No Ct?");
                                    alertTrue = false;
       } else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) {          

                                popMessage("Error Message", "Ct should be > 0.");
                                alertTrue = false; 
        }else if(((FixedPointMath.parseFixed(concField.getString()) >= (FixedPointMath.parseFixed("2000")))))              {
                            popMessage("Error Message", "Ct should be < 2000.");
                            alertTrue = false;

       }

        if (alertTrue) {
                printBanner("Bay-input");

        bayesian.setBodyWeight(bodyWeightField.getString());
        bayesian.setDose(doseField.getString());
        bayesian.setTau(tauField.getString());
                bayesian.setAge(ageField.getString());
                bayesian.setConcentration(concField.getString());
                // The model gets "0.629" when the choice reads "Yes" and "1" otherwise, not the
                // label text. The maleValue and femaleValue set at menu selection are not used
                // here.
                bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex()) == "Yes"?"0.629":"1");
               bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                         }


    }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==0)){

         boolean alertTrue = true;
         clearInputs();
                //If data is empty ("")
                if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;

               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 

            }else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("600")) 
      				{

                                popMessage("Error Message", "Dose should be < 600.");
                                alertTrue = false;

            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1) || (tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 

            }else if (concField.getString().equals(""))  {
              popMessage("Error Message", "No Css?"); 

                            alertTrue = false;
          }else if((concField.getString().indexOf("-") > -1) || (concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 

                        }else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("100")) 
      				{

                                popMessage("Error Message", "Css should be < 100.");
                                alertTrue = false;
                        }


        if (alertTrue) {
                printBanner("Bay-input");
                // Like the theophylline and aminoglycoside paths, phenytoin builds a fresh model
                // on every successful calculate. The drugs picked at the main menu keep the one
                // made there.
                bayesian = new InfusionModel();
   bayesian.setBodyWeight(bodyWeightField.getString());
                bayesian.setDose(doseField.getString());
                bayesian.setTau(tauField.getString());
                bayesian.setConcentration(concField.getString());
                bayesian.computeParameters();                


       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }
                                }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==1)){
         boolean alertTrue = true;
         clearInputs();
                //If data is empty ("")
                if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;
            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 

            }else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("600")) 
      				{

                                popMessage("Error Message", "Dose should be < 600.");
                                alertTrue = false;

            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 
            }else if (FixedPointMath.parseFixed(tauField.getString()) > FixedPointMath.parseFixed("24")) 
      				{

                                // The second phenytoin variant also limits tau to 24 at most.
                                popMessage("Error Message", "Tau should <  or = 24");
                                alertTrue = false;
            }else if (samplingConcField.getString().equals(""))   {
               popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)||(samplingConcField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Ts should be > 0.");
                alertTrue = false; 
            }else if (FixedPointMath.parseFixed(samplingConcField.getString()) >= FixedPointMath.parseFixed("100")) 
      				{

                                popMessage("Error Message", "Ts should be < 100.");
                                alertTrue = false;

            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("100")) 
      				{

                                popMessage("Error Message", "Cs should be < 100.");
                                alertTrue = false;
                        }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            // Only this phenytoin variant passes sex and a sampling time to its model.
            bayesian = new OutputModel();

            bayesian.setBodyWeight(bodyWeightField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setSampleTime(samplingConcField.getString());
            bayesian.setConcentration(concField.getString());

            bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }
        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){

           boolean alertTrue = true;
           clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false; 

            }else if (heightField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(((heightField.getString().indexOf("-") > -1)
                                ||(FixedPointMath.parseFixed(heightField.getString())
                        <= (FixedPointMath.parseFixed("40"))))) { 
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 
            }else if (samplingConcField.getString().equals(""))   {
               popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)) { 

                           	popMessage("Error Message", "Ts should be = or > 0.");
                alertTrue = false;
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

                // Each theophylline list entry has its own model class, chosen again on each
                // calculate.
                bayesian = new TheophyllineDosage();
            bayesian.setCondition(choiceGroup2.getString(choiceGroup2.getSelectedIndex()));
            bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex()));

            bayesian.setAge(ageField.getString());
            bayesian.setHeight(heightField.getString());
            bayesian.setBodyWeight(bodyWeightField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setSampleTime(samplingConcField.getString());
            bayesian.setConcentration(concField.getString());
            bayesian.setRoute(routeGroup.getString(routeGroup.getSelectedIndex()));
            bayesian.setChfStatus(chfGroup.getString(chfGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                        }

         }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==1)){

           boolean alertTrue = true;
           clearInputs();
                if (ageField.getString().equals(""))           {               

                        popMessage("Error Message", "No Age?");
                          alertTrue = false;

            }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false; 

            }else if (heightField.getString().equals("")) 
                {                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(((heightField.getString().indexOf("-") > -1)
                                ||(FixedPointMath.parseFixed(heightField.getString())
                        <= (FixedPointMath.parseFixed("40"))))) { 
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Css?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 
                }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

                bayesian = new TheophyllineDosing();
            bayesian.setCondition(choiceGroup2.getString(choiceGroup2.getSelectedIndex()));
            bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex()));

            bayesian.setAge(ageField.getString());
            bayesian.setHeight(heightField.getString());
            bayesian.setBodyWeight(bodyWeightField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setTau(tauField.getString());
            bayesian.setConcentration(concField.getString());
            bayesian.setRoute(routeGroup.getString(routeGroup.getSelectedIndex()));
            bayesian.setChfStatus(chfGroup.getString(chfGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                        }
         }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){

           boolean alertTrue = true;
           clearInputs();
                if (ageField.getString().equals(""))           {               
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 
                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if(((FixedPointMath.parseFixed(ageField.getString()) >= (FixedPointMath.parseFixed("120")))))              {
                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false; 
            }else if (heightField.getString().equals("")) {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(((heightField.getString().indexOf("-") > -1)
               ||(FixedPointMath.parseFixed(heightField.getString())
 <= (FixedPointMath.parseFixed("40")))))               {
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
            }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (loadingDoseField.getString().equals(""))   {               

                        popMessage("Error Message", "No LD?");
                          alertTrue = false;

            }else if((loadingDoseField.getString().indexOf("-") > -1)||(loadingDoseField.getString().equals("0"))) { 

                                popMessage("Error Message", "LD should be > 0.");
                                alertTrue = false; 

            }else if (dosingTinField.getString().equals(""))   {
               popMessage("Error Message", "No Tin?"); 

                            alertTrue = false;
          }else if((dosingTinField.getString().indexOf("-") > -1)||(dosingTinField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tin should be > 0.");
                alertTrue = false; 

            }else if (doseField.getString().equals(""))   {               

                        // For IV theophylline, doseField carries the infusion rate Ro and
                        // loadingDoseField the loading dose.
                        popMessage("Error Message", "No Ro?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Ro should be > 0.");
                                alertTrue = false; 

            }else if (samplingConcField.getString().equals(""))   {
               popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)) { 

                           	popMessage("Error Message", "Ts should be = or > 0.");
                alertTrue = false;
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

                bayesian = new AminophyllineCalculator();
            bayesian.setDrugForm(aminophyllineChoice.getString(aminophyllineChoice.getSelectedIndex()));
            bayesian.setGender(genderGroup.getString(genderGroup.getSelectedIndex()));

            bayesian.setAge(ageField.getString());
            bayesian.setHeight(heightField.getString());
            bayesian.setBodyWeight(bodyWeightField.getString());
            bayesian.setLoadingDose(loadingDoseField.getString());
            bayesian.setInfusionTime(dosingTinField.getString());
            bayesian.setDose(doseField.getString());
            bayesian.setSampleTime(samplingConcField.getString());
            bayesian.setConcentration(concField.getString());
            bayesian.setRoute(routeGroup.getString(routeGroup.getSelectedIndex()));
            bayesian.setChfStatus(chfGroup.getString(chfGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                        }

        }else if((currentScreen.equals("inputDose"))&&((drugName.equals("Digoxin"))||(drugName.equals("Cyclosporin-A"))||(drugName.equals("Carbamazepine"))||(drugName.equals("Lithium"))||(drugName.equals("Warfarin"))||(drugName.equals("Theophylline"))||(drugName.equals("Phenytoin"))) ){
         // The label in the messages follows the drug: Ct for cyclosporin, carbamazepine and the
         // first theophylline entry, INR for warfarin, Css otherwise.
         String sName="Css";
         if(drugName.equals("Cyclosporin-A")||drugName.equals("Carbamazepine")){

          sName="Ct";
    }
         if((drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){
                 sName="Ct";
    }
         if(drugName.equals("Warfarin")){
                 sName="INR";
    }
                boolean alertTrue = true;
                if(
            (concentrationField.getString().equals(""))
                            )  {

                popMessage("Error Message", "No "+sName+"?");
                alertTrue = false; 
                }else if((concentrationField.getString().indexOf("-") > -1)||(concentrationField.getString().equals("0")))
    { 
                        popMessage("Error Message", "" + sName + " should be > 0."); 
                        alertTrue = false; 
            }else if (ctInput.getString().equals(""))        {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
             }else if((ctInput.getString().indexOf("-") > -1)||(ctInput.getString().equals("0"))) { 

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false; 
     }
            else if((drugName.equals("Digoxin"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("6")))
		))           {

                                // Target-level ranges are exclusive at both ends and differ per
                                // drug. Zero and negatives are stopped earlier with the generic ">
                                // 0" message.
                                popMessage("Error Message", "" + sName + " should be > 0.1 and < 6.");
                                alertTrue = false;
		}else if((drugName.equals("Phenytoin"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("50")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 1 and < 50.");
                                alertTrue = false;
			 }else if((drugName.equals("Cyclosporin-A"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("10")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("1000")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 10 and < 1000.");
                                alertTrue = false; 
		}else if((drugName.equals("Carbamazepine"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("50")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 0.1 and < 50.");
                                alertTrue = false;       
		}else if((drugName.equals("Theophylline"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("50")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 1 and < 50.");
                                alertTrue = false;  
		}else if((drugName.equals("Lithium"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("6")))
		))           {

                                popMessage("Error Message", "" + sName + "should be > 0.1 and < 6.");
                                alertTrue = false;
		}else if((drugName.equals("Warfarin"))
                            &&(
                                (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("10")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 0.1 and < 10.");
                                alertTrue = false;

                   }


        if (alertTrue)
        {
                        String text11 = concentrationField.getString();
            bayesian.setTargetConcentration(text11);
            String text22 = ctInput.getString();
            bayesian.setTau(text22);

            // The dose comes from the bayesian model left by the last successful calculate on
            // inputBayesian. That run must have happened first, or a model from an earlier drug
            // would be used.
            bayesian.computeDose();

        outputDose(); 

                }
        }else if((currentScreen.equals("inputCss"))&&((drugName.equals("Digoxin"))||(drugName.equals("Cyclosporin-A"))||(drugName.equals("Carbamazepine"))||(drugName.equals("Lithium"))||(drugName.equals("Warfarin"))||(drugName.equals("Theophylline"))||(drugName.equals("Phenytoin"))) ){
         // Only IV theophylline calls the input Ro. There, concentrationField holds an hourly
         // rate, not a dose.
         String sName="Dose";

         if((drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){
             sName="Ro";
    }
                boolean alertTrue = true;
                if(
            (concentrationField.getString().equals(""))
                            )  {

                popMessage("Error Message", "No "+sName+"?");
                alertTrue = false; 
                }else if((concentrationField.getString().indexOf("-") > -1)||(concentrationField.getString().equals("0")))
    { 
                        popMessage("Error Message", "" + sName + " should be > 0."); 
                        alertTrue = false; 
     }else if (ctInput.getString().equals(""))        {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
             }else if((ctInput.getString().indexOf("-") > -1)||(ctInput.getString().equals("0"))) { 

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false; 
            }else if(drugName.equals("Phenytoin")&&fourthList.getSelectedIndex()==0)
         {
                //Daily dosing rate must stay below Vmax
                if(FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString())),FixedPointMath.parseFixed("24"))
                             >= (FixedPointMath.parseFixed(bayesian.lookupValue(4, 1))
		))           {
                    // Reached when dose / tau * 24 is at or above the value parsed from
                    // lookupValue(4, 1) of the current model. Example: 300 every 12 h gives 600
                    // per day. The rate in the message is rounded to 0 decimals.
                    popMessage("Error Message", "*** The Dosing Rate ("+FixedPointMath.round(FixedPointMath.multiply(FixedPointMath.divide(
                                    FixedPointMath.parseFixed(concentrationField.getString()),FixedPointMath.parseFixed(ctInput.getString())),
                                       FixedPointMath.parseFixed("24")), 0)+" mg/day) has been greater than Vmax ("
+ bayesian.lookupValue(0, 1) +" mg/day). You have to reduce the daily dose!");
                               alertTrue = false;
		}

            }else if(drugName.equals("Phenytoin")&&fourthList.getSelectedIndex()==1)    {
                // The second phenytoin variant scales the daily rate by lookupValue(4, 3) before
                // the same comparison.
                if(
                    FixedPointMath.multiply(FixedPointMath.parseFixed(bayesian.lookupValue(4, 3)),
                             FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString())),FixedPointMath.parseFixed("24")))
                             >= (FixedPointMath.parseFixed(bayesian.lookupValue(4, 1))
		))   {  popMessage("Error Message", "*** The Dosing Rate ("+FixedPointMath.round(
                    FixedPointMath.multiply(FixedPointMath.parseFixed(bayesian.lookupValue(4, 3)),
                                FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString())),FixedPointMath.parseFixed("24"))), 0)+" mg/day) has been greater than Vmax ("
+ bayesian.lookupValue(0, 1) +" mg/day). You have to reduce the daily dose!");
                               // For phenytoin this branch of the else-if chain is taken whenever
                               // the variant matches, so the Vmax test is the range check that
                               // applies.
                               alertTrue = false;    
			}
         }else if((drugName.equals("Digoxin"))
                            &&(
                                    (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("0.02"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("2.0"),FixedPointMath.parseFixed("24")))
		))           {

                                // Digoxin dose per hour must lie strictly between 0.02/24 and
                                // 2.0/24. Example: 0.25 every 24 h gives 0.0104 and passes.
                                popMessage("Error Message", "" + sName + " should be > 0.02 and < 2.0.");
                                alertTrue = false;
                        }else if((drugName.equals("Phenytoin"))&&
                    ((fourthList.getSelectedIndex()==0)||(fourthList.getSelectedIndex()==1))&&
                            ((FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("30"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("600"),FixedPointMath.parseFixed("24")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 30 and < 600.");
                                alertTrue = false;
                        }else if((drugName.equals("Cyclosporin-A"))&&(
                            (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("30"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("3000"),FixedPointMath.parseFixed("24")))
		))           {

                                // Cyclosporin uses 30/24 and 3000/24 per hour. Example: 150 every
                                // 12 h gives 12.5 and passes.
                                popMessage("Error Message", "" + sName + " should be > 30 and < 3000.");
                                alertTrue = false;
                        }else if((drugName.equals("Carbamazepine"))&&(
                            (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("80"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24")))
		))           {

                                // Carbamazepine uses 80/24 and 2000/24 per hour.
                                popMessage("Error Message", "" + sName + " should be > 80 and < 2000.");
                                alertTrue = false;
                        }else if((drugName.equals("Theophylline"))&&
                ((theoList.getSelectedIndex()==0)||(theoList.getSelectedIndex()==1))&&
                            ((FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("90"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24")))
		))           {

                                // Theophylline oral entries use 90/24 = 3.75 and 2000/24 ≈ 83.33
                                // per hour.
                                popMessage("Error Message", "" + sName + " should be > 90 and < 2000.");
                                alertTrue = false;
                        }else if((drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)&&((FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.divide(FixedPointMath.parseFixed("90"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24")))
		))))           {

                                // The IV entry compares the typed rate itself with 90/24 and
                                // 2000/24, without dividing by tau.
                                popMessage("Error Message", "" + sName + " should be > 3.75 and < 83.5.");
                                alertTrue = false;
                        }else if((drugName.equals("Lithium"))&&(
                            (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("165"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("3000"),FixedPointMath.parseFixed("24")))
		))           {

                                // Lithium uses 165/24 ≈ 6.9 and 3000/24 = 125 per hour.
                                popMessage("Error Message", "" + sName + " should be > 165 and < 3000.");
                                alertTrue = false;
                        }else if((drugName.equals("Warfarin"))&&(
                                    (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("0.05"),FixedPointMath.parseFixed("1")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("20"),FixedPointMath.parseFixed("1")))
		))           {

                                // Warfarin divides dose by tau and compares it with 0.05 and 20
                                // with no 24-hour scaling. Example: 5 with tau 1 gives 5 and
                                // passes.
                                popMessage("Error Message", "" + sName + " should be > 0.05 and < 20.");
                                alertTrue = false;

                                }
        if (alertTrue) { 
                       String text11 = concentrationField.getString();
            bayesian.setTargetDose(text11);
            String text22 = ctInput.getString();
            bayesian.setTau(text22);

            // As with computeDose, this uses the model fitted by the last inputBayesian
            // calculation.
            bayesian.computeConcentration();

                      outputCss();  

                }
        }
}
}
}
