/*
 * Converts a text mods file into FEWS XML time-series files. The constructor keeps every trimmed
 * line in memory, and one method per mods kind scans them. SNOW17 builds filled series and sparse
 * change series. SACBASEF and SACCO build single-time series per location. SSARREG normalizes
 * lines through createNewModStrings, then runs Mods.processModData per regulation key for DS and
 * then US lines. main picks the method from its first argument. Shared state includes the static
 * logger and the static TimeSeriesIOUtilities._isTimeseriesEquidistant flag, which is set to false
 * before the irregular writes.
 */
package ohd.hseb.ohdfewsadapter.util.createfewsdata;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.FewsRegularTimeSeries;
import ohd.hseb.ohdfewsadapter.util.TimeSeriesIOUtilities;
import ohd.hseb.ohdmodels.ssarresv.SsarresvRegulationTypes;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.OHDModelConstants;

public class RfsToFewsModsConverter {

	private static final int MAXMOD = 30;
	private final Vector<String> _inputLinesVec = new Vector<String>();

	/**
	 * Return codes of createNewModStrings.
	 */
	private static final int goodMods = 1;
	private static final int badMods = 0;
	/**
	 * Slots for the type/value pairs of one SACCO block.
	 */
	private final static int SACCOMAXKEY = 9;
	/**
	 * Static, so each new converter replaces the logger used by all instances.
	 */
	private static Diagnostics _logger;
	
	/**
	 * On an IOException it logs and prints the error and keeps the lines read so far, so a later
	 * conversion may see a short or empty list.
	 */
	public RfsToFewsModsConverter(String inputFileName) {

		_logger = new Diagnostics();
		
		BufferedReader inputReader = null;

		try {

			inputReader = new BufferedReader(new FileReader(inputFileName));

			String readLine;
		
			while ((readLine = inputReader.readLine()) != null) {
				_inputLinesVec.add(readLine.trim());
			}

			inputReader.close();

		} catch (IOException ioe) {
			_logger.log(1, "Error in reading the input file "
					+ ioe.getMessage());
			System.out.println("Error in reading the input file "
					+ ioe.getMessage());
			ioe.printStackTrace();
			
		}
		
		
	}

	
/**
 * Scans every line for three header kinds, each with its data on the following line. RAINSNOW,
 * UADJ and MFC headers become filled series written to xmlOutputFilename. WEADD, WECHNG and
 * AESCCHNG become one sparse series per type written to xmlChangesOutputFilename. Any exception,
 * including a header on the last line, ends the scan before either write.
 */
public void convertSnow17Mods( String xmlOutputFilename, String xmlChangesOutputFilename, boolean isMissingValuesFilled)
	{
		SimpleDateFormat sDateFormatter = new SimpleDateFormat("MMddyyHH");
		
		String outputIdsListStr = "";
		String changesOutputIdsListStr = "";
		
		List<RegularTimeSeries> outputSeriesList = new ArrayList<RegularTimeSeries>();
		
		// Preset to null so fillModsRtsValue creates each series from the first date it sees for
		// that type.
		Map<String, RegularTimeSeries> changesTypesRtsMap = new HashMap<String, RegularTimeSeries> ();
		changesTypesRtsMap.put("WEADD", null);
		changesTypesRtsMap.put("WECHNG", null);
		changesTypesRtsMap.put("AESCCHNG", null);

		try {
			
			for (int i = 0; i < _inputLinesVec.size(); i++) {
			
				String thisLine = _inputLinesVec.get(i);
				
				if (thisLine.equals(".RAINSNOW") ) {
					outputIdsListStr = outputIdsListStr + " RAINSNOW";
					
					// The data line holds location, rain/snow flag and either one date or a
					// start-end range.
					String nextLine = _inputLinesVec.get(i+1);
					String tokenArray[] = OHDModelConstants.DELIMITER_PATTERN.split(nextLine);

					String tsTypeStr = "RAINSNOW";
					String locId = tokenArray[0];
					String esRodeffStr = tokenArray[1];
					
					// The flag becomes the stored value: R or RAIN gives 1, anything else 2, and
					// it is written to every step.
					int columnIndex = 2;
					if (esRodeffStr.equals("R") || esRodeffStr.equals("RAIN") ){
						columnIndex = 1;
					}
					
					String dateStr = tokenArray[2];
					String startDateTimeStr = dateStr;
					String endDateTimeStr = dateStr;
					
					// A start-end range splits on the hyphen. Only the start's zone is applied,
					// and the shared formatter parses both ends in it.
					if ( dateStr.contains("-") ){
						String dateArray[] = dateStr.split("-");
						 startDateTimeStr = dateArray[0];
						 endDateTimeStr = dateArray[1];					
					}
					
					String timeStr = startDateTimeStr.substring(8).trim();
					Mods.setTimeZone(sDateFormatter, timeStr);					
					String datestr = startDateTimeStr.substring(0, 8);
					Date startDate = sDateFormatter.parse(datestr);
					
					String endDatestr = endDateTimeStr.substring(0, 8);
					Date endDate = sDateFormatter.parse(endDatestr);
					
					RegularTimeSeries rts = new FewsRegularTimeSeries (startDate.getTime(), endDate.getTime(),  6, MeasuringUnit.unitless);
					rts.setTimeSeriesType(tsTypeStr);
					rts.setLocationId(locId);
				
					for (int j = 0; j < rts.getMeasurementCount(); j++){
						rts.setMeasurementByIndex(columnIndex,j);
					}
					outputSeriesList.add(rts);
										
				} 
				else if ( thisLine.contains(".UADJ") || thisLine.contains(".MFC")) {

					String[] split = OHDModelConstants.DELIMITER_PATTERN
							.split(thisLine);
					String tsTypeStr = split[0].substring(1);

					outputIdsListStr = outputIdsListStr + " " + tsTypeStr;

					String timeStr = "";
					
					String startDateTimeStr = split[1];
					String endDateTimeStr = split[2];
					
					timeStr = startDateTimeStr.substring(8).trim();
					Mods.setTimeZone(sDateFormatter, timeStr);					
					String datestr = startDateTimeStr.substring(0, 8);
					Date startDate = sDateFormatter.parse(datestr);
					
					String endDatestr = endDateTimeStr.substring(0, 8);
					Date endDate = sDateFormatter.parse(endDatestr);

					RegularTimeSeries rts = new FewsRegularTimeSeries (startDate.getTime(), endDate.getTime(),  6, MeasuringUnit.unitless);
					rts.setTimeSeriesType(tsTypeStr);
					
					String nextLine = _inputLinesVec.get(i+1);
					String[] tokens = OHDModelConstants.DELIMITER_PATTERN
							.split(nextLine);

					String locationId = tokens[0];					
					rts.setLocationId(locationId);
					
					double value = Double.valueOf(tokens[1]);

					for (int j = 0; j < rts.getMeasurementCount(); j++){
						rts.setMeasurementByIndex(value,j);
					}

					outputSeriesList.add(rts);
					
				}else if(thisLine.contains("AESCCHNG") || thisLine.contains("WEADD") ||  thisLine.contains("WECHNG") ){
					String[] split = OHDModelConstants.DELIMITER_PATTERN
							.split(thisLine);

					String tsTypeStr = split[0].substring(1).trim();
					
					// The contains check lists each change type once in the printed message.
					if (! changesOutputIdsListStr.contains(tsTypeStr)){
						changesOutputIdsListStr = changesOutputIdsListStr + " " + tsTypeStr;
					}

					String timeStr = "";
					String dateString = split[1];	
					
					timeStr = dateString.substring(8).trim();
					Mods.setTimeZone(sDateFormatter, timeStr);					
					String datestr = dateString.substring(0, 8);
					Date date = sDateFormatter.parse(datestr);
					
					String nextLine = _inputLinesVec.get(i+1);
					String[] tokens = OHDModelConstants.DELIMITER_PATTERN
							.split(nextLine);
					
					double value = Double.valueOf(tokens[1]);					
					fillModsRtsValue(changesTypesRtsMap, tsTypeStr, date, value);

				}

			}
			// This compares references: the variable is still the "" literal only when nothing was
			// appended, since each append builds a new string.
			if ( outputIdsListStr != ""){
				TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(isMissingValuesFilled, outputSeriesList, xmlOutputFilename, new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
				System.out.println(outputIdsListStr.trim() + " MODS have been outputted to xml file " + xmlOutputFilename);
			}
			if (changesOutputIdsListStr != ""){
				List<RegularTimeSeries> changesDataList = new ArrayList<RegularTimeSeries>();

				// Change series are gathered in the order WEADD, WECHNG, AESCCHNG, leaving out
				// types never seen.
				if ( changesTypesRtsMap.get("WEADD") != null){
					changesDataList.add(changesTypesRtsMap.get("WEADD"));
				}
				if ( changesTypesRtsMap.get("WECHNG") != null){
					changesDataList.add(changesTypesRtsMap.get("WECHNG"));
				}
				if (changesTypesRtsMap.get("AESCCHNG") != null){
					changesDataList.add(changesTypesRtsMap.get("AESCCHNG"));
				}
				// The flag is static and stays false for any later write in the same run.
				TimeSeriesIOUtilities._isTimeseriesEquidistant = false;
				TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(false, changesDataList, xmlChangesOutputFilename, new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
				System.out.println(changesOutputIdsListStr.trim()+" MODS have been outputted to xml file " + xmlChangesOutputFilename);

			}

		} catch (Exception e) {
			System.out.println("Error in converting the mod file to xml file:"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Keeps one series per change type in the map. A type's first date creates a one-step series
	 * there, unitless for AESCCHNG and mm otherwise. A later date past either end first extends or
	 * prepends the series with -999.0, then sets the value. A date inside the span overwrites that
	 * time.
	 */
	private void fillModsRtsValue(Map<String, RegularTimeSeries> changesTypesRtsMap,
			String tsTypeStr, Date date, double value) {
		RegularTimeSeries rts = changesTypesRtsMap.get(tsTypeStr);
		if ( rts == null){
			if ( tsTypeStr.equals("AESCCHNG")){
				rts = new FewsRegularTimeSeries (date.getTime(), date.getTime(), 6, MeasuringUnit.unitless);
			}else{
				rts = new FewsRegularTimeSeries (date.getTime(), date.getTime(), 6, MeasuringUnit.mm);
			}
			rts.setTimeSeriesType(tsTypeStr);
			rts.setLocationId("");
			rts.setMeasurementByTime(value, date.getTime());
			changesTypesRtsMap.put(tsTypeStr, rts);
		}else{
			// grow the series with missing values so the new time fits in
			if ( date.getTime() > rts.getEndTime() ){
				rts.extendTimeSeries(date.getTime(), -999.0);
			}else if ( date.getTime() < rts.getStartTime()){
				rts.prependTimeSeries(date.getTime(), -999.0);
			}
			rts.setMeasurementByTime(value, date.getTime());
		}
		System.out.println("From the method: " + rts.toStringWithTimeStamp());

	}

	public void convertSacbasefOrSaccoMods( String modsType )
	{
		SimpleDateFormat sDateFormatter = new SimpleDateFormat("MMddyyHH");
		
		int interval = 1;
		int sourceIndex=0;		
		List<RegularTimeSeries> outputSeriesList = new ArrayList<RegularTimeSeries>();
		
		RegularTimeSeries rts = null;
		double value = 0.0;
		String locationId = null;
		String sourceId = null;
		String tsTypeStr =null;

		if(modsType.equals("SACBASEF")){
			String xmlOutputFilename = "mods_sacbasef";
			tsTypeStr = "SACBASEF";
			String tokens[] = OHDModelConstants.DELIMITER_PATTERN.split(_inputLinesVec.get(0));		
			Date startDate = getDateAndTimeZone(tokens[1]);
			if (startDate == null)
				return; // the date could not be parsed, which is logged
			
			rts = new FewsRegularTimeSeries (startDate.getTime(), startDate.getTime(), interval, MeasuringUnit.unitless);
			rts.setTimeSeriesType(tsTypeStr);
			
			tokens = OHDModelConstants.DELIMITER_PATTERN.split(_inputLinesVec.get(1));
			locationId =tokens[sourceIndex];
			sourceId = locationId.trim();
			rts.setLocationId(locationId);
			
			String xmlOutputFilenamenew = "testoutput/sacbasef/"+xmlOutputFilename+"_"+sourceId+".xml";
			
			value = Double.valueOf(tokens[1]);			
			
			rts.setMeasurementByIndex(value, 0);
			
			outputSeriesList.add(rts);
			
			try {				
				TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(outputSeriesList, xmlOutputFilenamenew, new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
			
				System.out.println(" sacbasef mods have been outputted to xml file " + xmlOutputFilenamenew);
				_logger.log(3,"sacbasef mods have been outputted to xml file " + xmlOutputFilenamenew);
			} catch (Exception e) {
				e.printStackTrace();
			}	

		}else if( modsType.equals("SACCO")){
			String xmlOutputFilename = "testoutput/sacco/SAC_NEQ";
			int  k = 0;   
			String newLine = null;
			int m = 1; 
			locationId = null;
			RegularTimeSeries rts_sacco = null;			
			// Reused across blocks; count restarts at 0 per block, so only the first count entries
			// belong to the current block.
			String typeOfDataStr[]=new String[SACCOMAXKEY]; 
			String valueOfDataStr[]=new String[SACCOMAXKEY];
			
			String[] newLinesArray = new String[ModData.MAXMOD]; 
			
			String tokens[] = OHDModelConstants.DELIMITER_PATTERN.split(_inputLinesVec.get(0));		
			Date currDate = getDateAndTimeZone(tokens[1]);
			if (currDate == null)
				return; // the date could not be parsed, which is logged

			// Each pass handles one block ending with a line containing /, and the text after the
			// slash names the location. A final block without / keeps the previous block's
			// location.
			while( m < _inputLinesVec.size()){
				
				List<RegularTimeSeries> tmpdataList = new ArrayList<RegularTimeSeries>();
				k = 0;
				
				// collect lines up to and including the one carrying "/location"
				while( m < _inputLinesVec.size()){
					newLine = _inputLinesVec.get(m);
					if ( ! newLine.contains("/")){
						newLinesArray[k++] = newLine;
						m++;
					} else {
						locationId = newLine.substring(newLine.indexOf("/")+1, newLine.length());
						String newLine2 = newLine.substring(0,newLine.indexOf("/"));
						newLinesArray[k++] = newLine2;
						m++;
						break;	
					}
				}
				
				int count=0;
				for ( int j = 0; j < k; j++){
					System.out.println("newLine [" + j + "]= " + newLinesArray[j]);
					tokens = OHDModelConstants.DELIMITER_PATTERN.split(newLinesArray[j]);
					// An even token count is all pairs, e.g. FGIX 2 UZTWD 10 gives (FGIX,2) and
					// (UZTWD,10). With an odd count the first token is a location, used only if
					// none is known yet, and the pairs start at index 1.
					if (tokens.length % 2 == 0){
						for(int n = 0; n < tokens.length-1; n = n+2){
							typeOfDataStr[count] = tokens[n];							
							valueOfDataStr[count++] = tokens[n+1];
						}
					}else if ( (tokens.length % 2) > 0){
						if ( locationId == null ){
							locationId = tokens[0]; 
						}
						for(int n = 1; n < tokens.length-1; n = n+2){
							typeOfDataStr[count] = tokens[n];							
							valueOfDataStr[count++] = tokens[n+1];
						}
					}else{
						System.out.println("ERROR: in SACCO Mod converter ");
						_logger.log(1,"ERROR: in SACCO Mod converter ");
					}
					
				}
				
				// UZTWD and LZTWD are skipped with a warning. Each other pair becomes its own
				// one-step series at the line-0 date, in degrees Celsius for FGIX and mm
				// otherwise.
				for(int n=0; n < count; n++) {
					if ( typeOfDataStr[n].equals("UZTWD")  ){
						System.out.println("WARNING:  Data type: " + "UZTWD" +  " does not exist in the NWSRFS data type mapping file ");
						_logger.log(2,"Data type: " + "UZTWD" +  " does not exist in the NWSRFS data type mapping file");
						continue;
					}
					if(typeOfDataStr[n].equals("LZTWD")){
						System.out.println("WARNING:  Data type: " + "LZTWD" +  " does not exist in the NWSRFS data type mapping file ");
						_logger.log(2,"Data type: " + "LZTWD" +  " does not exist in the NWSRFS data type mapping file");
						continue;
					}
					MeasuringUnit unit = null;
					if (typeOfDataStr[n].equals("FGIX")){
						unit = MeasuringUnit.degreesCelsius;
					} else {
						unit = MeasuringUnit.mm;
					}
					rts_sacco = new FewsRegularTimeSeries (currDate.getTime(), currDate.getTime(), interval, unit);
					rts_sacco.setTimeSeriesType(typeOfDataStr[n]);

					double dataValue =  Double.valueOf(valueOfDataStr[n]);	
					rts_sacco.setLocationId(locationId);
					rts_sacco.setMeasurementByTime(dataValue, currDate.getTime());
					tmpdataList.add(rts_sacco);
				}
				
				
				try {
					// One file per block. A null location throws here and is caught below, so only
					// that block's file is lost and the loop goes on.
					String xmlOutputfileName = xmlOutputFilename+"_"+locationId.trim()+".xml";
					TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(tmpdataList, xmlOutputfileName, new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
					
					System.out.println(" SACCO MODS have been outputted to xml file " + xmlOutputfileName);
					_logger.log(3,"SACCO MODS have been outputted to xml file " + xmlOutputfileName);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}

		}else{
			System.out.println("Error: mods to be convert is either SACCO or SACBASEF only");
			_logger.log(1,"Error: mods to be convert is either SACCO or SACBASEF only");
		}
	}

	/**
	 * Returns null when the date cannot be parsed. Callers then stop.
	 */
	private Date getDateAndTimeZone(String timeStr) {
		// The first 8 characters are MMddyyHH, and the trimmed rest picks the zone through
		// Mods.setTimeZone, so a Z suffix is read in GMT. A field shorter than 8 characters throws
		// instead of returning null.
		SimpleDateFormat sDateFormatter = new SimpleDateFormat("MMddyyHH");
		String valuedatestr = null;
		Date currDate = null;
		Mods.setTimeZone(sDateFormatter, (timeStr.substring(8)).trim() );					
		valuedatestr = timeStr.substring(0,8);
		try {
			currDate = sDateFormatter.parse(valuedatestr);
		} catch (ParseException e) {
			_logger.log(1, e.getMessage());
			e.printStackTrace();
		}
		return currDate;
	}

	public void convertSsarresvMods( String fewsModTimeSeriesXmlFilename)
	{
		try {
			Mods mods = new Mods();
			// Unfilled slots stay null, and processModData skips them.
			String modStrArr[] = new String[ModData.MAXMOD];
			String[] tokens = OHDModelConstants.DELIMITER_PATTERN.split(_inputLinesVec.get(1));
			TimeSeriesIOUtilities._isTimeseriesEquidistant = false;
			
			String locationId = null;
			Map<String, RegularTimeSeries> outputRtsIdMap = new HashMap<String, RegularTimeSeries>();
			int  j = 0;
			int samelen;
			locationId = tokens[0];

			String[] newLinesArray = new String[ModData.MAXMOD];
			int m;
			for( m = 1; m < _inputLinesVec.size(); m++){
				if (m == 1){	
					samelen = tokens[0].length();
					String subline = _inputLinesVec.get(m).substring(samelen);
					newLinesArray[j++] = subline;
				}else{
					newLinesArray[j++] = _inputLinesVec.get(m);
				}
			}
	        if( createNewModStrings( j, newLinesArray, modStrArr) == goodMods ) 
	        {
	        	mods.setModLines(modStrArr);
	        	RegularTimeSeries rts;
	        	List<RegularTimeSeries> dataTsIdList = new ArrayList<RegularTimeSeries>();
	        	
	        	Set<String> keys = SsarresvRegulationTypes.regulationTypes.keySet();
	        	 
	        	for( String key : keys){
	             	 
	        		// Storing null and reading the same key back means every key starts a fresh
	        		// series, so DS and US results for one key stay separate.
	        		outputRtsIdMap.put(key, null);
	        		mods.processModData(key, "DS");
	        		mods.locationID = locationId;
	        		 
	        		rts = outputRtsIdMap.get(key);
	        		 
	        		for ( int i = 0; i < mods.numTimeSeries; i++ )
	        		{
	        			Integer timeIntervalValue = Integer.parseInt(mods.timeInterval[i]);
	        			if(rts == null)
	        			{
	        				// The series spans the batch's date range with the first entry's
	        				// interval and unit. Its qualifier is that entry's first field, DS or
	        				// US.
	        				rts = new FewsRegularTimeSeries (mods.modStartDate.getTime(), mods.modEndDate.getTime(), timeIntervalValue, mods.unit[i]);
	        				rts.setTimeSeriesType(mods.modKey);
	        				rts.setLocationId(mods.locationID);
	        				rts.setQualifierId(mods.qualifierID[i]);
	        				 
	        			}
	        			rts.setMeasurementByTime(Double.valueOf(mods.modValue[i]), mods.modDate[i].getTime());
	        			 
	        		}
	        		 
	        		// With no match, rts is null and modKey names an earlier key, so that key's
	        		// entry is cleared here. Each series built enters dataTsIdList once.
	        		if (rts != null) {
	        			dataTsIdList.add(rts);
	        		}
	        		outputRtsIdMap.put(mods.modKey, rts);

	        	}
	        	 
	        	//US
	        	 
	        	for( String key : keys){
	             	 
	        		outputRtsIdMap.put(key, null);
	        		mods.processModData(key, "US");
	        		mods.locationID = locationId;
	        		 
	        		rts = outputRtsIdMap.get(key);
	        		 
	        		for ( int i = 0; i < mods.numTimeSeries; i++ )
	        		{
	        			Integer timeIntervalValue = Integer.parseInt(mods.timeInterval[i]);
	        			if(rts == null)
	        			{
	        				rts = new FewsRegularTimeSeries (mods.modStartDate.getTime(), mods.modEndDate.getTime(), timeIntervalValue, mods.unit[i]);
	        				rts.setTimeSeriesType(mods.modKey);
	        				rts.setLocationId(mods.locationID);
	        				rts.setQualifierId(mods.qualifierID[i]);
	        				 
	        			}
	        			rts.setMeasurementByTime(Double.valueOf(mods.modValue[i]), mods.modDate[i].getTime());
	        			 
	        		}
	        		 
	        		if (rts != null) {
	        			dataTsIdList.add(rts);
	        		}
	        		outputRtsIdMap.put(mods.modKey, rts);
	        	}

				TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(dataTsIdList, fewsModTimeSeriesXmlFilename, new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);

				System.out.println(" SSarreg MODS have been outputted to xml file " + fewsModTimeSeriesXmlFilename);
				_logger.log(3," SSarreg MODS have been outputted to xml file " + fewsModTimeSeriesXmlFilename);	        	 
	        	 

	        }
		} catch (Exception e) {
			System.out.println("Error in converting the the SSARREG mod text file to xml file:"
					+ e.getMessage());
			_logger.log(1, "Error in converting the SSARREG mod text file to xml file:"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites SSARREG lines into the field order processModData reads: DS or US, key, interval,
	 * date, value. It changes strArr in place and fills modStrArr from slot 0. It returns badMods
	 * without writing anything when the last US marker line comes after the last DS one.
	 */
	public int createNewModStrings( int j, String[] strArr, String[] modStrArr)
	    {
		int i,k=0;
	        int usLine = 0, dsLine = 0;
		StringTokenizer t;
		String[] tokenArray = null;
		int count = 0;

	        // Records the last line whose first token is US or DS. With neither present both stay
	        // 0, so every line after the first gets the DS prefix.
	        for (i = 0; i < j; i++) {
		       String[] token = OHDModelConstants.DELIMITER_PATTERN.split(strArr[i]);

	            if ( token[0].equals("US" )) {
	                usLine = i;  
		    }
	            if ( token[0].equals("DS" )) {
	                dsLine = i;
		    }
	        }
	        if (usLine > dsLine ) {
			System.out.println("Bad Input SSARREG mods");
			_logger.log(1,"Bad Input SSARREG mods");
			return(badMods);
	        }
	        // Lines between the US and DS markers are tagged US, and lines after the DS marker are
	        // tagged DS. The marker lines keep their own first token.
	        for ( i = usLine + 1; i < dsLine; i++ ) {
			strArr[i] = "US "+strArr[i];
	        }
	        for ( i = dsLine + 1; i < j; i++ ) {
			strArr[i] = "DS "+strArr[i];
		}

		int m,n;
	        for (m = 0; m < j; m++) {
			// Everything from the slash on, and every &, is removed before tokenizing.
			if (strArr[m].contains("/") ) {
	            		strArr[m] = strArr[m].substring(0, strArr[m].indexOf("/"));
	    		}
	            	if (strArr[m].contains("&") ) {
	            		strArr[m] = strArr[m].replace("&", "");
	 		}   

			t = new StringTokenizer(strArr[m]);
			tokenArray = new String[t.countTokens()];
			count = t.countTokens();
			i = 0;
			while (t.hasMoreTokens()) {
				tokenArray[i++] = t.nextToken();
			}
			// a blank line, which holds no more than its US or DS prefix, is skipped
			if (count < 2)
				continue;


			// A first token longer than 2 characters is a key without prefix, so DS is added.
			// Interval 1 goes after the key when the following token is longer than 2, e.g. US
			// SETQ <date> 500 becomes US SETQ 1 <date> 500.
			if ( tokenArray[0].length() > 2) {
				tokenArray[0] = "DS " + tokenArray[0];
				if ( tokenArray[1].length() > 2) {
					tokenArray[0] += " 1";
				}
			}
			else {
	        		if ( tokenArray[2].length() > 2) {
					tokenArray[1] += " 1";
				}
			}

			String newStr = "";
			for ( n = 0; n < count; n++) {
				newStr += tokenArray[n] + " ";
			}	     

			// Skipped lines take no slot, so k can be smaller than j.
			modStrArr[k++] = newStr;    
	    	}

	        return(goodMods);
	}
		    

	/**
	 * args: the mods kind (SNOW17, SACBASEF, SACCO or SSARREG), the mods text file, then for
	 * SNOW17 the output and changes output files, for SSARREG the output file.
	 */
	public static void main(String[] args) {
		// Any first argument other than SNOW17 or SSARREG reaches convertSacbasefOrSaccoMods,
		// which reports unknown kinds as an error.
		RfsToFewsModsConverter converter = new RfsToFewsModsConverter(args[1]);
		if (args[0].equals("SNOW17"))
			converter.convertSnow17Mods(args[2], args[3], false);
		else if (args[0].equals("SSARREG"))
			converter.convertSsarresvMods(args[2]);
		else
			converter.convertSacbasefOrSaccoMods(args[0]);
	}
}
