/*
 * Converts a fixed-column SacSmaHT *.opt card file into parameter and state objects, and turns
 * those objects back into card text. The input layout (Micha or Victor) must be set with
 * setInputOptFileFormat before the first load. loadParamsAndStateFromOptFile then walks the cards
 * in order with a running card index, filling the parameter and state objects passed to the
 * superclass in the constructor. The public entry points load at most once per converter, guarded
 * by _optFileParsed, and then either write an XML parameter file and a state text file or return
 * the loaded objects. getParameterAndStatesFromXml goes the other way, joining the lines built by
 * writeParametersToString and writeStatesToString into one string whose columns match the Victor
 * offsets read here.
 */
package ohd.hseb.ohdmodels.sacsmaHT;

import java.io.IOException;
import java.io.UncheckedIOException;

import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

/**
 * Holds the loaded parameters and states between calls, so every getter and writer works on
 * whatever the first successful load produced. Use one instance per file, since later paths are
 * ignored once _optFileParsed is true.
 */
public final class SacSmaHTOptFileConverter extends OptFileConverter
{

    /** file counter */
    private static int fileIndex = 0;
    
    /** A SacSmaHTModelParameters object used to store parameters contained in a SacSmaHT
     * input *.opt file */
    public SacSmaHTModelParameters _sacSmaHTModelParameters;
    
    /** A SacSmaHTModelState object used to store the states contained in a SacSmaHT
     * input *.opt file */
    public SacSmaHTModelState _sacSmaHTModelState;
    
    /** this keeps track of the maximum number of cards contained in old SACSMAHT
     * *.opt files */
    private static final int MAX_CARD_NUM = 20;
    
    /** format of input OPT file */
    private String _inputOptFileFormat = null;
    
    /** This data member tracks if an *.opt file has been parsed (i.e., if an 
     * {@link #readOptFileANDStoreInfo(String)} call has been used. */
    private boolean _optFileParsed = false; 
    
    /** "Micha" */
    public static final String MICHA_FORMAT = "Micha";
    /** "Victor" */
    public static final String VICTOR_FORMAT = "Victor";
    

    /**
     * Instantiates a <code>SacSmaHTOptFileConverter</code> object.
     * 
     */
    public SacSmaHTOptFileConverter(String writeDir, Logger logger)
    {
        // The superclass keeps these two new objects; the typed fields below stay null until a
        // load gets past the format check and casts them.
        super(logger, new SacSmaHTModelParameters(), new SacSmaHTModelState());
        _writeDir = writeDir;
    }
    
    
    public void setInputOptFileFormat(String format)
    {
        // The match ignores case, so "micha" and "MICHA" both select Micha, and any other text
        // (for example "abc") selects Victor. A null argument throws NullPointerException from
        // equalsIgnoreCase.
        if (format.equalsIgnoreCase(MICHA_FORMAT))
        {
            this._inputOptFileFormat = MICHA_FORMAT;
        }
        else
        {
            _inputOptFileFormat = VICTOR_FORMAT;
        }
    }
    
    /**
     * Reads the info in an *.opt file and stores the parameters into the
     * SacSmaHTModelParameters object and the states into the SacSmaHTModelState object.
     * Does nothing if the input format has not been set.
     * 
     * @param optFilePath
     *            Full file path to the <code>*.opt file</code>
     */
    private void loadParamsAndStateFromOptFile(String optFilePath) throws IOException
    {   
        int cardCount;      
        
        // Without a layout the column offsets are unknown. The method returns before touching any
        // field, so _optFileParsed stays false and readOptFileANDStoreInfo writes nothing.
        if (_inputOptFileFormat == null)
        {
            System.out
            .println("readOptFileANDStoreInfo(): _inputOptFileFormat needs to be set as Micha's format or Victor's format. " +
            "It is not set yet!\nEnd the method readOptFileANDStoreInfo(), no " +
            "files are generated");
            
            return;
        }
        
        // The flag is set once every card has been read, so a load that throws partway through
        // is tried again by the next call.
        
        _sacSmaHTModelParameters = (SacSmaHTModelParameters) _modelParameters;
        // Both casts work because the constructor passed SacSmaHT objects to the superclass. They
        // run before readLines, so the typed fields are set even when reading or parsing later
        // throws.
        _sacSmaHTModelState = (SacSmaHTModelState) _modelState;
        
        // cardCount is the zero-based card index handed to extractValueStr, so card 1 is index 0.
        // Each later card block raises it by one before reading.
        readLines(optFilePath);                
       
        cardCount = 0;
        
        /* this section grabs Card 1 parameters */
        _sacSmaHTModelParameters.insertParameter("ANAME", extractValueStr(cardCount, 0, 20));

        _sacSmaHTModelParameters.insertParameter("IDT", Integer.valueOf(extractValueStr(
                cardCount, 20, 30)));
       
        _sacSmaHTModelParameters.insertParameter("PXID", extractValueStr(
                cardCount, 30, 40));
       
        _sacSmaHTModelParameters.insertParameter("PXTYPE", extractValueStr(
                cardCount, 40, 45));
       
        _sacSmaHTModelParameters.insertParameter("ROID", extractValueStr(
                cardCount, 45, 60));

       // ROTYPE is the last field on the card, so only its starting offset (60) is given.
       _sacSmaHTModelParameters.insertParameter("ROTYPE", extractValueStr(
               cardCount, 60));

       /* get Card 2 parameters */
       cardCount++;
      
       // Card 2 fields are the same in both layouts. For example, SCID spans offsets 0 to 10 and
       // ITSC spans 15 to 20.
       _sacSmaHTModelParameters.insertParameter("SCID", extractValueStr(cardCount, 0, 10));
      
       _sacSmaHTModelParameters.insertParameter("SCTYPE", extractValueStr (cardCount, 10, 15));
      
       // Integer.valueOf accepts only whole-number text. A field such as "1.0" throws
       // NumberFormatException, which leaves the whole load unfinished.
       _sacSmaHTModelParameters.insertParameter("ITSC", Integer.valueOf(extractValueStr(
               cardCount, 15, 20)));
      
       _sacSmaHTModelParameters.insertParameter("ROCID", extractValueStr(cardCount, 20, 30));
      
       _sacSmaHTModelParameters.insertParameter("SMID", extractValueStr(cardCount, 30, 40));
      
       _sacSmaHTModelParameters.insertParameter("STORE", extractValueStr(cardCount, 40, 45));
      
       _sacSmaHTModelParameters.insertParameter("PROT", extractValueStr(cardCount, 45, 50));
       
       // ITROC and ITSM are hardcoded
       _sacSmaHTModelParameters.insertParameter("ITROC", 6);
      
       _sacSmaHTModelParameters.insertParameter("ITSM", 6);
      
       // FRZES starts at offset 60, so offsets 50 to 60 of card 2 are never read; ITROC and ITSM
       // get the fixed value instead.
       _sacSmaHTModelParameters.insertParameter("FRZES", extractValueStr(cardCount, 60));
     
       /* get Card 3 parameters */
      
       cardCount++;

       // check if we have Micha format
       if (_inputOptFileFormat.equalsIgnoreCase(MICHA_FORMAT))
       {
           // Micha packs the ten card-3 values into five-wide fields from offset 20, while Victor
           // uses six-wide fields (ET five-wide). For example, UZTWM is read from 30..35 in Micha
           // and 32..38 in Victor.
           _sacSmaHTModelParameters.setPxAdj(Double.valueOf(extractValueStr (cardCount, 20, 25)));
           
           _sacSmaHTModelParameters.setPeAdj(Double.valueOf(extractValueStr (cardCount, 25, 30)));
           
           _sacSmaHTModelParameters.setUztwm(Double.valueOf(extractValueStr (cardCount, 30, 35)));
           
           _sacSmaHTModelParameters.setUzfwm(Double.valueOf(extractValueStr (cardCount, 35, 40)));
           
           _sacSmaHTModelParameters.setUzk(Double.valueOf(extractValueStr (cardCount, 40, 45)));
           
           _sacSmaHTModelParameters.setPctim(Double.valueOf(extractValueStr (cardCount, 45, 50)));
           
           _sacSmaHTModelParameters.setAdimp(Double.valueOf(extractValueStr (cardCount, 50, 55)));
           
           _sacSmaHTModelParameters.setRiva(Double.valueOf(extractValueStr (cardCount, 55, 60)));

           // ET is stored as an Integer and must be whole-number text in either layout (Micha
           // 60..65, Victor 68..73).
           _sacSmaHTModelParameters.insertParameter("ET", Integer.valueOf(extractValueStr (cardCount, 60, 65)));
           
           _sacSmaHTModelParameters.setEfc(Double.valueOf(extractValueStr (cardCount, 65, 70)));
       }
       else
       {
           _sacSmaHTModelParameters.setPxAdj(Double.valueOf(extractValueStr (cardCount, 20, 26)));
           
           _sacSmaHTModelParameters.setPeAdj(Double.valueOf(extractValueStr (cardCount, 26, 32)));
           
           _sacSmaHTModelParameters.setUztwm(Double.valueOf(extractValueStr (cardCount, 32, 38)));
           
           _sacSmaHTModelParameters.setUzfwm(Double.valueOf(extractValueStr (cardCount, 38, 44)));
           
           _sacSmaHTModelParameters.setUzk(Double.valueOf(extractValueStr (cardCount, 44, 50)));
           
           _sacSmaHTModelParameters.setPctim(Double.valueOf(extractValueStr (cardCount, 50, 56)));
           
           _sacSmaHTModelParameters.setAdimp(Double.valueOf(extractValueStr (cardCount, 56, 62)));
           
           _sacSmaHTModelParameters.setRiva(Double.valueOf(extractValueStr (cardCount, 62, 68)));

           _sacSmaHTModelParameters.insertParameter("ET", Integer.valueOf(extractValueStr (cardCount, 68, 73)));
           
           _sacSmaHTModelParameters.setEfc(Double.valueOf(extractValueStr (cardCount, 73, 79)));
       }
      
       /* get Card 4 parameters */
       cardCount++;

       // check if we have Micha format
       if (_inputOptFileFormat.equalsIgnoreCase(MICHA_FORMAT))
       {
           // Card 4 follows the same pattern: ten Micha fields five wide from 20 to 70, or ten
           // Victor fields six wide from 20 to 80. For example, LZTWM is at 30..35 or 32..38.
           _sacSmaHTModelParameters.setZperc(Double.valueOf(extractValueStr (cardCount, 20, 25)));
           
           _sacSmaHTModelParameters.setRexp(Double.valueOf(extractValueStr (cardCount, 25, 30)));
           
           _sacSmaHTModelParameters.setLztwm(Double.valueOf(extractValueStr (cardCount, 30, 35)));
           
           _sacSmaHTModelParameters.setLzfsm(Double.valueOf(extractValueStr (cardCount, 35, 40)));
           
           _sacSmaHTModelParameters.setLzfpm(Double.valueOf(extractValueStr (cardCount, 40, 45)));
           
           _sacSmaHTModelParameters.setLzsk(Double.valueOf(extractValueStr (cardCount, 45, 50)));
           
           _sacSmaHTModelParameters.setLzpk(Double.valueOf(extractValueStr (cardCount, 50, 55)));
           
           _sacSmaHTModelParameters.setPfree(Double.valueOf(extractValueStr (cardCount, 55, 60)));
           
           _sacSmaHTModelParameters.setRserv(Double.valueOf(extractValueStr (cardCount, 60, 65)));

           _sacSmaHTModelParameters.setSide(Double.valueOf(extractValueStr (cardCount, 65, 70)));

       }
       else
       {
           _sacSmaHTModelParameters.setZperc(Double.valueOf(extractValueStr (cardCount, 20, 26)));
           
           _sacSmaHTModelParameters.setRexp(Double.valueOf(extractValueStr (cardCount, 26, 32)));
           
           _sacSmaHTModelParameters.setLztwm(Double.valueOf(extractValueStr (cardCount, 32, 38)));
           
           _sacSmaHTModelParameters.setLzfsm(Double.valueOf(extractValueStr (cardCount, 38, 44)));
           
           _sacSmaHTModelParameters.setLzfpm(Double.valueOf(extractValueStr (cardCount, 44, 50)));
           
           _sacSmaHTModelParameters.setLzsk(Double.valueOf(extractValueStr (cardCount, 50, 56)));
           
           _sacSmaHTModelParameters.setLzpk(Double.valueOf(extractValueStr (cardCount, 56, 62)));
           
           _sacSmaHTModelParameters.setPfree(Double.valueOf(extractValueStr (cardCount, 62, 68)));
           
           _sacSmaHTModelParameters.setRserv(Double.valueOf(extractValueStr (cardCount, 68, 74)));
 
           _sacSmaHTModelParameters.setSide(Double.valueOf(extractValueStr (cardCount, 74, 80)));
       }
      
       /* get Card 5 PE info */
       cardCount++;
       
       _sacSmaHTModelParameters.insertParameter("PEID", extractValueStr(cardCount, 0, 10));
       
       _sacSmaHTModelParameters.insertParameter("PETYPE",extractValueStr(cardCount, 10, 15));
           
       // One value per array slot, twelve in all, stored together with setEtDemand. Micha fields
       // are four wide (slot 3 at 32..36) and Victor fields are seven wide (slot 3 at 41..48), so
       // a Victor card 5 must reach offset 104.
       double[] etDemand = new double[12];
       
       if (_inputOptFileFormat.equalsIgnoreCase(MICHA_FORMAT))
       {
           etDemand[0] = Double.valueOf(extractValueStr (cardCount, 20, 24));
           etDemand[1] = Double.valueOf(extractValueStr (cardCount, 24, 28));
           etDemand[2] = Double.valueOf(extractValueStr (cardCount, 28, 32));
           etDemand[3] = Double.valueOf(extractValueStr (cardCount, 32, 36));
           etDemand[4] = Double.valueOf(extractValueStr (cardCount, 36, 40));
           etDemand[5] = Double.valueOf(extractValueStr (cardCount, 40, 44));
           etDemand[6] = Double.valueOf(extractValueStr (cardCount, 44, 48));
           etDemand[7] = Double.valueOf(extractValueStr (cardCount, 48, 52));
           etDemand[8] = Double.valueOf(extractValueStr (cardCount, 52, 56));
           etDemand[9] = Double.valueOf(extractValueStr (cardCount, 56, 60));
           etDemand[10] = Double.valueOf(extractValueStr (cardCount, 60, 64));
           etDemand[11] = Double.valueOf(extractValueStr (cardCount, 64, 68));
       }
       else
       {
           etDemand[0] = Double.valueOf(extractValueStr (cardCount, 20, 27));
           etDemand[1] = Double.valueOf(extractValueStr (cardCount, 27, 34));
           etDemand[2] = Double.valueOf(extractValueStr (cardCount, 34, 41));
           etDemand[3] = Double.valueOf(extractValueStr (cardCount, 41, 48));
           etDemand[4] = Double.valueOf(extractValueStr (cardCount, 48, 55));
           etDemand[5] = Double.valueOf(extractValueStr (cardCount, 55, 62));
           etDemand[6] = Double.valueOf(extractValueStr (cardCount, 62, 69));
           etDemand[7] = Double.valueOf(extractValueStr (cardCount, 69, 76));
           etDemand[8] = Double.valueOf(extractValueStr (cardCount, 76, 83));
           etDemand[9] = Double.valueOf(extractValueStr (cardCount, 83, 90));
           etDemand[10] = Double.valueOf(extractValueStr (cardCount, 90, 97));
           etDemand[11] = Double.valueOf(extractValueStr (cardCount, 97, 104));
       }
       
       _sacSmaHTModelParameters.setEtDemand(etDemand);
       
       /* get Card 6 states */
       cardCount++;
       if (_inputOptFileFormat.equalsIgnoreCase(MICHA_FORMAT))
       {
           // Card 6 holds the six starting storages: five-wide fields from 20 in Micha, ten-wide
           // fields from 20 to 80 in Victor.
           _sacSmaHTModelState.setUztwc(Double.valueOf(extractValueStr (cardCount, 20, 25)));
           
           _sacSmaHTModelState.setUzfwc(Double.valueOf(extractValueStr (cardCount, 25, 30)));
           
           _sacSmaHTModelState.setLztwc(Double.valueOf(extractValueStr (cardCount, 30, 35)));
           
           _sacSmaHTModelState.setLzfsc(Double.valueOf(extractValueStr (cardCount, 35, 40)));
           
           _sacSmaHTModelState.setLzfpc(Double.valueOf(extractValueStr (cardCount, 40, 45)));
           
           _sacSmaHTModelState.setAdimc(Double.valueOf(extractValueStr (cardCount, 45, 50)));
       }
       else
       {
           _sacSmaHTModelState.setUztwc(Double.valueOf(extractValueStr (cardCount, 20, 30)));
           
           _sacSmaHTModelState.setUzfwc(Double.valueOf(extractValueStr (cardCount, 30, 40)));
           
           _sacSmaHTModelState.setLztwc(Double.valueOf(extractValueStr (cardCount, 40, 50)));
           
           _sacSmaHTModelState.setLzfsc(Double.valueOf(extractValueStr (cardCount, 50, 60)));
           
           _sacSmaHTModelState.setLzfpc(Double.valueOf(extractValueStr (cardCount, 60, 70)));

           _sacSmaHTModelState.setAdimc(Double.valueOf(extractValueStr (cardCount, 70, 80)));
       }
       
       // Micha format has one extra card here that is skipped
       if (_inputOptFileFormat.equalsIgnoreCase(MICHA_FORMAT))
       {
           cardCount++;
       }
       /* get Card 7 parameters */
       cardCount++;
       
       // Because of the skipped Micha card, card 7 is index 6 in Victor files and index 7 in Micha
       // files. Every later card index is likewise one higher in Micha.
       _sacSmaHTModelParameters.insertParameter("TAID", extractValueStr(cardCount, 0, 10));

       _sacSmaHTModelParameters.insertParameter("TATYPE", extractValueStr(cardCount, 10, 15));

       _sacSmaHTModelParameters.insertParameter("ITTA", Integer.valueOf(
               extractValueStr(cardCount, 15, 20)));
       
       // WEID takes the wide span 20..45. Offsets 20 to 37 are blank in the line
       // writeParametersToString produces.
       _sacSmaHTModelParameters.insertParameter("WEID", extractValueStr(cardCount, 20, 45));
       
       _sacSmaHTModelParameters.insertParameter("WETYPE", extractValueStr(cardCount, 45, 50));
       
       _sacSmaHTModelParameters.insertParameter("ITWE", Integer.valueOf(
               extractValueStr(cardCount, 50, 55)));
       
       _sacSmaHTModelParameters.insertParameter("FIID", extractValueStr(cardCount, 55, 65));
       
       _sacSmaHTModelParameters.insertParameter("ITFI", Integer.valueOf(
               extractValueStr(cardCount, 65, 70)));
      
       /* get Card 8 parameters */
       cardCount++;
       
       _sacSmaHTModelParameters.insertParameter("SHID", extractValueStr(cardCount, 0, 10));

       _sacSmaHTModelParameters.insertParameter("SHTYPE", extractValueStr(cardCount, 10, 15));

       _sacSmaHTModelParameters.insertParameter("ITSH", Integer.valueOf(
               extractValueStr(cardCount, 15, 20)));
      
       /* soil texture, bottom temperature and number of soil layers */
       cardCount++;
       // This card has the same columns in both layouts. STXT is read at 0..5, TBOT at 5..10 and
       // NSOIL at 30..35. Offsets 10..30 are not read.
       _sacSmaHTModelParameters.setStxt(Integer.valueOf(extractValueStr(cardCount, 0, 5)));
       
       _sacSmaHTModelParameters.setTbot(Double.valueOf(extractValueStr(cardCount, 5, 10)));
       
       _sacSmaHTModelParameters.setNsoil(Double.valueOf(extractValueStr(cardCount, 30, 35)));
       
       // NSOIL is kept as a double, and the cast truncates it to the state's layer count. For
       // example, "4.0" gives 4 and "4.7" also gives 4.
       _sacSmaHTModelState.setNumberOfSoilLayers((int) _sacSmaHTModelParameters.getNsoil());
       
       cardCount++;
       if (_inputOptFileFormat.equalsIgnoreCase(MICHA_FORMAT))
       {
           
           // Parsing then calling toString normalises the stored text, so " 2.50" is kept as "2.5"
           // and "3" as "3.0". Text that is not a number throws NumberFormatException. Micha
           // fields here are five wide from offset 0.
           _sacSmaHTModelState.insertStateAsString("FINDEX", Double.valueOf(extractValueStr(cardCount, 0, 5)).toString());
           
           _sacSmaHTModelState.insertStateAsString("UZTWH", Double.valueOf(extractValueStr(cardCount, 5, 10)).toString());
           
           _sacSmaHTModelState.insertStateAsString("UZFWH", Double.valueOf(extractValueStr(cardCount, 10, 15)).toString());
           
           _sacSmaHTModelState.insertStateAsString("LZTWH", Double.valueOf(extractValueStr(cardCount, 15, 20)).toString());
           
           _sacSmaHTModelState.insertStateAsString("LZFSH", Double.valueOf(extractValueStr(cardCount, 20, 25)).toString());
           
           _sacSmaHTModelState.insertStateAsString("LZFPH", Double.valueOf(extractValueStr(cardCount, 25, 30)).toString());
           
           _sacSmaHTModelState.insertStateAsString("INIT_AIR_TEMPERATURE", Double.valueOf(extractValueStr(cardCount, 30, 35)).toString());
           
           _sacSmaHTModelState.insertStateAsString("INIT_SNOW_WATER_EQUIVALENT", Double.valueOf(extractValueStr(cardCount, 35, 40)).toString());
           
           // snow depth is not read from the opt file, use 0.0
           _sacSmaHTModelState.insertStateAsString("INIT_SNOW_DEPTH", Double.valueOf(0.0).toString());
       }
       else
       {
           // Victor fields on this card are ten wide from offset 0, so INIT_SNOW_WATER_EQUIVALENT
           // ends at offset 80.
           _sacSmaHTModelState.insertStateAsString("FINDEX", Double.valueOf(extractValueStr(cardCount, 0, 10)).toString());
           
           _sacSmaHTModelState.insertStateAsString("UZTWH", Double.valueOf(extractValueStr(cardCount, 10, 20)).toString());
           
           _sacSmaHTModelState.insertStateAsString("UZFWH", Double.valueOf(extractValueStr(cardCount, 20, 30)).toString());
           
           _sacSmaHTModelState.insertStateAsString("LZTWH", Double.valueOf(extractValueStr(cardCount, 30, 40)).toString());
           
           _sacSmaHTModelState.insertStateAsString("LZFSH", Double.valueOf(extractValueStr(cardCount, 40, 50)).toString());
           
           _sacSmaHTModelState.insertStateAsString("LZFPH", Double.valueOf(extractValueStr(cardCount, 50, 60)).toString());
           
           _sacSmaHTModelState.insertStateAsString("INIT_AIR_TEMPERATURE", Double.valueOf(extractValueStr(cardCount, 60, 70)).toString());
           
           _sacSmaHTModelState.insertStateAsString("INIT_SNOW_WATER_EQUIVALENT", Double.valueOf(extractValueStr(cardCount, 70, 80)).toString());
           
           // snow depth is not read from the opt file, use 0.0
           _sacSmaHTModelState.insertStateAsString("INIT_SNOW_DEPTH", Double.valueOf(0.0).toString());
       }
      
       // soil states
       if (_sacSmaHTModelParameters.getNsoil() > 0)
       {
           // The four soil cards are present only when NSOIL is positive. Their order is depth to
           // bottom, TSOIL, MSOIL, WSOIL. With NSOIL zero, reading stops at the card above.
           cardCount++;
       
           int soilStates = (int) _sacSmaHTModelParameters.getNsoil();
           // depth to bottom of the layer
           for(int soilState = 0; soilState < soilStates; soilState++)
           {
               // Layer i is read from offsets i*10 to i*10+10 and stored under the key with i
               // appended. For example, layer 2 comes from 20..30 as "DEPTH_TO_BOTTOM_OF_LAYER2".
               _sacSmaHTModelState.insertStateAsString("DEPTH_TO_BOTTOM_OF_LAYER" + soilState, 
                       Double.valueOf(extractValueStr(cardCount, soilState * 10, soilState * 10 + 10)).toString());
           }
           
           cardCount++;
           // soil temperatures
           for(int soilState = 0; soilState < soilStates; soilState++)
           {
               _sacSmaHTModelState.insertStateAsString("TSOIL" + soilState, 
                       Double.valueOf(extractValueStr(cardCount, soilState * 10, soilState * 10 + 10)).toString());
           }
           
           cardCount++;
           //moisture content of the layer
           for(int soilState = 0; soilState < soilStates; soilState++)
           {
               _sacSmaHTModelState.insertStateAsString("MSOIL" + soilState, 
                       Double.valueOf(extractValueStr(cardCount, soilState * 10, soilState * 10 + 10)).toString());
           }
           
           cardCount++;
           // volume liquid content of the layer
           for(int soilState = 0; soilState < soilStates; soilState++)
           {
               _sacSmaHTModelState.insertStateAsString("WSOIL" + soilState, 
                       Double.valueOf(extractValueStr(cardCount, soilState * 10, soilState * 10 + 10)).toString());
           }
               
       }
       
       _optFileParsed = true;
       return;
    }
    

    /**
     * Method that takes the path to an original <code>*.opt file</code>, parses it if
     * it has not been parsed yet, and writes the parameters to an XML file and the
     * states to a text file.
     * 
     * @param optFilePath
     *            Full file path to the <code>*.opt file</code>
     * @throws Exception 
     */
    @Override
    public void readOptFileANDStoreInfo(String optFilePath) throws Exception
    {


        // Once a load has finished, optFilePath is ignored and the objects from the first file are
        // written again.
        if (!_optFileParsed)
        {
            loadParamsAndStateFromOptFile(optFilePath);
        }
        // nothing was loaded when the input format is not set, and no files are generated
        if (!_optFileParsed)
            return;
        
        // Both output paths are built by joining text directly, so _writeDir needs its own
        // trailing separator. For example, "out/" with PXID "ABCD" gives "out/ABCD.xml" and
        // "out/ABCD_state.txt".
        this.writeParamsToXML(this._sacSmaHTModelParameters, _writeDir + this._sacSmaHTModelParameters.getStringDataParameter("PXID") + ".xml");
        System.out.println(_writeDir + this._sacSmaHTModelParameters.getStringDataParameter("PXID") + ".xml was successfully generated!");
        System.out.println("UZFWH_TAG = "+this._sacSmaHTModelParameters.getDoubleDataParameter("UZFWH_TAG"));
        
        // state file
        _sacSmaHTModelState.writeState(_writeDir + this._sacSmaHTModelParameters.getStringDataParameter("PXID") + "_state.txt"
                , new Diagnostics());
        System.out.println(_writeDir + this._sacSmaHTModelParameters.getStringDataParameter("PXID") + "_state.txt was successfully generated!");
    }
    
    
    
    /**
     * Method that takes the path to an original <code>*.opt file</code>, and parses it if
     * it has not been parsed yet. 
     * 
     * @param optFilePath
     *            Full file path to the <code>*.opt file</code>
     * @return the parameters read from the opt file
     */
    public SacSmaHTModelParameters getSacSmaHTModelParametersFromOptFile(String optFilePath)
    {
        // An IOException is rethrown unchecked, as NumberFormatException propagates to the
        // caller.
        try {
            // The path is used only while nothing has been loaded. If the format was never set and
            // the setter was never called, the field returned is still null.
            if (!_optFileParsed)
            {
                loadParamsAndStateFromOptFile(optFilePath);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("IOException in SacSmaHTOptFileConverter.java getSacSmaHTModelParametersFromOptFile(). "+ e.getMessage(), e);
        }
        return this._sacSmaHTModelParameters;

    }

    /**
     * Replaces only this field. The superclass object and _optFileParsed are left as they were, so
     * a later load that runs while the flag is false reassigns this field from the superclass
     * object and drops the one passed here.
     */
    public void setSacSmaHTModelParameters(SacSmaHTModelParameters m)
    {
        this._sacSmaHTModelParameters = m;

    }
    /**
     * Method that takes the path to an original <code>*.opt file</code>, and parses it if
     * it has not been parsed yet. 
     * 
     * @param optFilePath
     *            Full file path to the <code>*.opt file</code>
     * @return the states read from the opt file
     */
    public SacSmaHTModelState getSacSmaHTModelStateFromOptFile(String optFilePath)
    {
        try {
            // Same once-only load as the parameter getter. A load that fails on a bad number still
            // leaves this field pointing at the partly filled state object.
            if (!_optFileParsed)
            {
                loadParamsAndStateFromOptFile(optFilePath);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("IOException in SacSmaHTOptFileConverter.java getSacSmaHTModelStateFromOptFile(). "+ e.getMessage(), e);
        }
        return this._sacSmaHTModelState;

    }
    
    /**
     * As with the parameter setter, a later load while unparsed replaces this object with the cast
     * of the superclass state.
     */
    public void setSacSmaHTModelState(SacSmaHTModelState m)
    {
        this._sacSmaHTModelState = m;

    }
    @Override
    public String getParameterAndStatesFromXml(ModelParameters modelParameters,
            ModelState modelState) {
        // Both casts throw ClassCastException if the arguments are not SacSmaHT types.
        SacSmaHTModelParameters modelParams = (SacSmaHTModelParameters) modelParameters;
        SacSmaHTModelState modelStates = (SacSmaHTModelState) modelState;

        // The layer count drives two things: whether soil lines are added, and the layer figure
        // written at offsets 30..35 of the soil-texture line. That is where loading reads NSOIL
        // back.
        int NSLM = modelStates.getNumberOfSoilLayers();
        
        // The cards are produced in the order the reader expects: five parameter cards, the
        // storage card, two parameter cards, the soil-texture card and the heat-state card. No
        // Micha spacer card is written, and the widths are Victor's, so the text reads back with
        // the Victor format.
        String[] stateStrings = this.writeStatesToString(modelStates);
        String[] paramStrings = this.writeParametersToString(modelParams, NSLM);
        
        String fullString = "";
        
        fullString+= paramStrings[0];
        
        fullString+= paramStrings[1];
        
        fullString+= paramStrings[2];
        
        fullString+= paramStrings[3];
        
        fullString+= paramStrings[4];
        
        fullString+= stateStrings[0];
        
        fullString+= paramStrings[5];
        
        fullString+= paramStrings[6];
    
        // The state array indexes do not follow card order. Index 3 (depth) comes before index 2
        // (TSOIL), then MSOIL and WSOIL, matching the order loading reads the four soil cards.
        if(NSLM>0){
            fullString+= paramStrings[7];
            fullString+= stateStrings[1];
            fullString+= stateStrings[3];
            fullString+= stateStrings[2];
            fullString+=stateStrings[4];
            fullString+=stateStrings[5];
        }else{
            fullString+= paramStrings[7];
            fullString+= stateStrings[1];
        }
        
        return fullString;
    }

    
    /**
     * Builds eight newline-ended card lines whose column spans fall inside the spans loading
     * reads. String.format widths are minimums, so a value longer than its width widens its line
     * and shifts every later column.
     */
    private String[] writeParametersToString(
            SacSmaHTModelParameters modelParams, int NSLM) {
        
        String strings[] = new String [8];
        
        String aname = (String) modelParams.getStringDataParameter("ANAME");


        long idt = modelParams.getIntDataParameter("IDT");
        

        String pxid = (String) modelParams.getStringDataParameter("PXID");
        

        String pxtype = (String) modelParams.getStringDataParameter("PXTYPE");
        

        String roid = (String) modelParams.getStringDataParameter("ROID");


        String rotype = (String) modelParams.getStringDataParameter("ROTYPE");

        

        //line 1
        strings[0] = String.format("%20s        %2d  %8s %4s       %8s %4s\n",
        		aname, idt, pxid, pxtype, roid, rotype);
        
        
        //get integer SMA parameters
        String scid = (String) modelParams.getStringDataParameter("SCID");
        
        
        String sctype = (String) modelParams.getStringDataParameter("SCTYPE");
            

        long itsc = modelParams.getIntDataParameter("ITSC");
        

        String rocid =  (String) modelParams.getStringDataParameter("ROCID");
        

        String smid = (String) modelParams.getStringDataParameter("SMID");
            

        String store = (String) modelParams.getStringDataParameter("STORE");
        

        String prot =  (String) modelParams.getStringDataParameter("PROT");
            

        long itroc = modelParams.getIntDataParameter("ITROC");
            

        long itsm = modelParams.getIntDataParameter("ITSM");
        

        String frzes =  (String) modelParams.getStringDataParameter("FRZES");
            

        //line 2
        strings[1] = String.format("  %8s %4s   %2d  %8s  %8s %4s %4s   %2d   %2d %4s\n",
        		scid, sctype, itsc, rocid, smid, store, prot, itroc, itsm, frzes);

        long et = modelParams.getIntDataParameter("ET");
        
        
        modelParams.getDoubleDataParameter("EFC");
            


        //line 3
        strings[2] = String.format("                    %6.3f%6.3f%6.1f%6.1f%6.3f%6.3f%6.3f%6.3f%5d%6.3f\n",
            		modelParams.getPxAdj(),
            		modelParams.getPeAdj(),
            		modelParams.getUztwm(),
            		modelParams.getUzfwm(),
            		modelParams.getUzk(),
            		modelParams.getPctim(),
            		modelParams.getAdimp(),
            		modelParams.getRiva(),
            		et,
            		modelParams.getEfc());

        //line 4
        strings[3] = String.format("                    %6.2f%6.2f%6.1f%6.1f%6.1f%6.3f%6.3f%6.3f%6.3f%6.3f\n",
            		modelParams.getZperc(),
            		modelParams.getRexp(),
            		modelParams.getLztwm(),
            		modelParams.getLzfsm(),
            		modelParams.getLzfpm(),
            		modelParams.getLzsk(),
            		modelParams.getLzpk(),
            		modelParams.getPfree(),
            		modelParams.getRserv(),
            		modelParams.getSide());

        
        String peid = (String) modelParams.getStringDataParameter("PEID");
            

        String petype = (String) modelParams.getStringDataParameter("PETYPE");
        

        //line 5
        strings[4] = String.format("  %8s %4s     %7.3f%7.3f%7.3f%7.3f%7.3f%7.3f%7.3f%7.3f%7.3f%7.3f%7.3f%7.3f\n",
        		peid, petype, 
        		modelParams.getEtDemand(0),
        		modelParams.getEtDemand(1),
        		modelParams.getEtDemand(2),
        		modelParams.getEtDemand(3),
        		modelParams.getEtDemand(4),
        		modelParams.getEtDemand(5),
        		modelParams.getEtDemand(6),
        		modelParams.getEtDemand(7),
        		modelParams.getEtDemand(8),
        		modelParams.getEtDemand(9),
        		modelParams.getEtDemand(10),
        		modelParams.getEtDemand(11));

        
        
        String taid = (String) modelParams.getStringDataParameter("TAID");
            

        String tatype = (String) modelParams.getStringDataParameter("TATYPE");
        

        long itta = modelParams.getIntDataParameter("ITTA");
        

        String weid = (String) modelParams.getStringDataParameter("WEID");
            

        String wetype = (String) modelParams.getStringDataParameter("WETYPE");
            

        long itwe = modelParams.getIntDataParameter("ITWE");
        

        String fiid = (String) modelParams.getStringDataParameter("FIID");
        

        long itfi = modelParams.getIntDataParameter("ITFI");



        //line 6
        strings[5] = String.format("  %8s %4s   %2d                 %8s %4s   %2d  %8s   %2d\n",
        		taid, tatype, itta, weid, wetype, itwe, fiid, itfi);



        String shid = (String) modelParams.getStringDataParameter("SHID");
        

        String shtype = (String) modelParams.getStringDataParameter("SHTYPE");
            

        long itsh = modelParams.getIntDataParameter("ITSH");
        

        double runoffEffect = modelParams.getRunoffEffect();

        //line 7
        strings[6] = String.format("  %8s %4s   %2d\n",
        		shid, shtype, itsh);

        
        //line 8
        strings[7] = String.format("%5d%5.2f%5.2f%5.2f%5.2f%5.2f%5.2f\n",
        		modelParams.getStxt(), modelParams.getTbot(), 0.58, runoffEffect, -1.0, 6.0, (double) NSLM);

        

        
        return strings;
    }

    
    /**
     * Returns six lines: index 0 is the storage card, 1 is the heat-state card, and 2 to 5 are the
     * TSOIL, depth, MSOIL and WSOIL soil lines, in that order.
     */
    private String[] writeStatesToString(
            SacSmaHTModelState modelStages) {
        
        String strings[] = new String [6];
        
        
        // These six storages must be present. Double.parseDouble throws NullPointerException for a
        // missing key, unlike the heat storages below.
        double uztwc = Double.parseDouble(modelStages.getStateAsString("UZTWC"));
        double uzfwc = Double.parseDouble(modelStages.getStateAsString("UZFWC"));
        double lztwc = Double.parseDouble(modelStages.getStateAsString("LZTWC"));
        double lzfsc = Double.parseDouble(modelStages.getStateAsString("LZFSC"));
        double lzfpc = Double.parseDouble(modelStages.getStateAsString("LZFPC"));
        double adimc = Double.parseDouble(modelStages.getStateAsString("ADIMC"));


        //line 1
        strings[0] = String.format("                    %10.5f%10.5f%10.5f%10.5f%10.5f%10.6f\n",
            				uztwc, uzfwc, lztwc, lzfsc, lzfpc, adimc);

        String uztwhString = (String) modelStages.getStateAsString("UZTWH");
            

        String uzfwhString = (String) modelStages.getStateAsString("UZFWH");
        

        String lztwhString =  (String) modelStages.getStateAsString("LZTWH");
        

        String lzfshString = (String) modelStages.getStateAsString("LZFSH");
        

        String lzfphString = (String) modelStages.getStateAsString("LZFPH");
        

        String FINDEXString = (String) modelStages.getStateAsString("FINDEX");
            
        
        // A missing heat storage or FINDEX is written as 0.0 instead of failing.
        double uztwh = uztwhString == null ? 0.0 : Double.parseDouble(uztwhString);
        double uzfwh = uzfwhString == null ? 0.0 : Double.parseDouble(uzfwhString);
        double lztwh = lztwhString == null ? 0.0 : Double.parseDouble(lztwhString);
        double lzfsh = lzfshString == null ? 0.0 : Double.parseDouble(lzfshString);
        double lzfph = lzfphString == null ? 0.0 : Double.parseDouble(lzfphString);
        double findex = FINDEXString == null ? 0.0 : Double.parseDouble(FINDEXString);
        
        // Air temperature, snow water equivalent and snow depth have no default, so each key must
        // exist.
        double tair_c = Double.parseDouble(modelStages.getStateAsString("INIT_AIR_TEMPERATURE"));
        double initSWE = Double.parseDouble(modelStages.getStateAsString("INIT_SNOW_WATER_EQUIVALENT"));
        double initDepth = Double.parseDouble(modelStages.getStateAsString("INIT_SNOW_DEPTH"));

        // Nine ten-wide fields from offset 0 match the Victor heat card. Snow depth lands at
        // 80..90, which loading never reads; it always stores 0.0 there.
        strings[1] = String.format("%10.6f%10.5f%10.5f%10.5f%10.5f%10.5f%10.7f%10.7f%10.7f\n",
            	            	findex, uztwh, uzfwh, lztwh, lzfsh, lzfph, tair_c, initSWE, initDepth);

        strings[2] = "";
        
        // Each layer adds one ten-wide field, so three layers give 30 characters before the
        // newline. A value of 100 or more prints eleven characters and shifts later layers. With
        // zero layers the line is just "\n", and the caller leaves it out.
        for(int jj=0;jj<modelStages.getNumberOfSoilLayers();jj++)
        {
            double tsoil_i = Double.parseDouble(modelStages.getStateAsString("TSOIL" + jj));
            strings[2] += String.format("%10.7f",tsoil_i);
        }
        strings[2] += "\n";

        strings[3] = "";
        for(int jj=0;jj<modelStages.getNumberOfSoilLayers();jj++)
        {
            // Depth values go into index 3 even though their loop comes second. The caller puts
            // that line first among the soil cards.
            double depth2bot_i = Double.parseDouble(modelStages.getStateAsString("DEPTH_TO_BOTTOM_OF_LAYER" + jj));
            strings[3] += String.format("%10.7f",depth2bot_i);
        }
        strings[3] += "\n";
        
        
        strings[4] = "";
        for(int jj=0;jj<modelStages.getNumberOfSoilLayers();jj++)
        {
            double msoil_i = Double.parseDouble(modelStages.getStateAsString("MSOIL" + jj));
            strings[4] += String.format("%10.7f",msoil_i);
        }
        strings[4] += "\n";
        
        strings[5] = "";
        for(int jj=0;jj<modelStages.getNumberOfSoilLayers();jj++)
        {
            double wsoil_i = Double.parseDouble(modelStages.getStateAsString("WSOIL" + jj));
            strings[5] += String.format("%10.7f",wsoil_i);
        }
        strings[5] += "\n";

        
        return strings;
    }
    

}
