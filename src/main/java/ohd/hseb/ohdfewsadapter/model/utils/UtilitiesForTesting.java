/*
 * Compares the files that model runs produce against bench mark files, and prepares or edits test
 * inputs. Plain text files are compared line by line with a numeric tolerance, and properties
 * files key by key. FEWS XML files are parsed into RegularTimeSeries lists, each bench mark series
 * is matched to a testing series, and compareTwoRTS checks times, interval, unit and every value,
 * widening the tolerance through getRfcCriteria. The line comparisons share the static _maxDiff,
 * which the whole-file and partial-file comparisons reset first, so comparisons running at the
 * same time would mix their maxima. Other helpers rewrite files in place, build series from
 * Fortran result files or column text files and write them as FEWS XML, and check a state file's
 * time against a series end time.
 */
package ohd.hseb.ohdfewsadapter.model.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import junit.framework.Assert;

import ohd.hseb.db.DbTimeHelper;
import ohd.hseb.measurement.Measurement;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.MeasuringUnitType;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.FewsRegularTimeSeries;
import ohd.hseb.ohdfewsadapter.StateMetaFileHandler;
import ohd.hseb.ohdfewsadapter.TimeSeriesHandler;
import ohd.hseb.ohdfewsadapter.util.TimeSeriesIOUtilities;
import ohd.hseb.ohdmodels.IModelState;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.time.SimpleDateAndTime;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.OHDModelUtilities;

import org.apache.commons.io.FileUtils;

/**
 * Holds only static helpers and static state; the two static fields are shared by every caller in
 * the process.
 */
public class UtilitiesForTesting 
{
	
	/**
	 * The largest line difference seen by the current file comparison, which resets it.
	 */
	private static double _maxDiff = 0;

	/**
	 * Set to true whenever comparePropertiesFiles starts, and set back to false only when the
	 * first file exists and the second does not. Callers can read it after that call to tell a
	 * real comparison from one that was skipped and reported as passed.
	 */
	public static boolean _isStateBenchMark = false;
	
	/**
	 * Splits both trimmed lines with OHDModelConstants.DELIMITER_PATTERN and compares the tokens
	 * in pairs. Two numbers pass when they differ by no more than errorTolerance. For example,
	 * "1.00 abc" against "1.02 ABC" with tolerance 0.05 passes and raises _maxDiff to about 0.02.
	 * A token that does not parse in either line falls to a string comparison that ignores case,
	 * so "5" against "x" fails.
	 */
	private static boolean compareDoubleValuesLineByLine(String line1, String line2, double errorTolerance)
	{
		 String[] singleValues1 =  OHDModelConstants.DELIMITER_PATTERN.split(line1.trim());
		 String[] singleValues2 =  OHDModelConstants.DELIMITER_PATTERN.split(line2.trim());
		
		 // Lines with different token counts fail at once, before any value is compared.
		 if (singleValues1.length != singleValues2.length)
		 {
			 System.out.println("Strange. The two lines have different number of items:");
			 System.out.println("line 1:" + line1);
			 System.out.println("line 2:" + line2);
			 return false;
		 }

		 for (int i=0;i < singleValues1.length; i++)
		 {
			 try{
				  
				 // Both tokens are parsed inside the try, so if either one is not a number the
				 // pair is compared as text in the catch below.
				 double val = Math.abs( Double.parseDouble(singleValues1[i]) -  Double.parseDouble(singleValues2[i]) );
				 if (val> errorTolerance)
				 {
					 System.out.println(line1.trim() + " is different from " + line2 + " with error tolerane of " + errorTolerance);
					 return false;
				 }
				 // Only differences within tolerance reach this line, so _maxDiff ends up as the
				 // largest difference that was accepted since the caller last reset it.
				 if (val > _maxDiff)
					 _maxDiff = val;
			 }
			 catch (NumberFormatException e)
			 {
				 if (!singleValues1[i].trim().equalsIgnoreCase(singleValues2[i].trim()))
				 {
					 System.out.println("The string in the two lines are different:");
					 System.out.println("line 1:" + line1);
					 System.out.println("line 2:" + line2);
					 return false;
				 }
			 }
		 }
		 return true;
	}
		 
	/**
	 * Loads both files as java.util.Properties and walks the keys of the second file, looking each
	 * one up in the first. A key in the first file that the second lacks is never checked;
	 * comparePropertiesFilesCompletely adds a size check for that. A single number is compared
	 * with the tolerance. Otherwise both values are split; equal counts above one are compared as
	 * number arrays, and single tokens as text ignoring case. Any exception while loading or
	 * comparing prints its trace and returns false.
	 */
	public static boolean comparePropertiesFiles(String propertiesFile1, String propertiesFile2, double errorTolerance) 
	{
		System.out.println("Comparing the properties in " + propertiesFile1 +
				           " against " + propertiesFile2 +
				           " with error tolerance of " + errorTolerance + " ...");
		
		// The flag is raised before the existence checks, so the case where neither file exists
		// returns true with the flag still raised.
		_isStateBenchMark = true;
		
		// Tracks its own maximum locally and leaves the shared _maxDiff alone.
		double maxDiff = 0.0, currentDiff = 0.0;
		
		File of1 = new File(propertiesFile1);
		File of2 = new File(propertiesFile2);
		// Outcomes by existence: only the second file present fails; only the first present passes
		// with the flag lowered; neither present passes.
		if ( ( ! of1.exists() ) && of2.exists() )
		{
			System.out.println(propertiesFile1 +  " and " + propertiesFile2 
					           + " NOT MATCHED (did not generates test file, but expected one) ...");
			return false;
		}
		else if (of1.exists() && ( ! of2.exists()))
		{
			System.out.println(propertiesFile1 +  " and " + propertiesFile2
					           + " COULD NOT COMPARE because " + propertiesFile2 + " does NOT exist ...");
			_isStateBenchMark = false;
			return true;
		}
		else if ( (! of1.exists() ) && ( ! of2.exists() ) )
			return true;
		
		Properties bmProperties = new Properties();
		Properties testProperties = new Properties();
		
		try 
		{
			try (FileInputStream in = new FileInputStream(propertiesFile1)) { bmProperties.load(in); }
			try (FileInputStream in = new FileInputStream(propertiesFile2)) { testProperties.load(in); }
			
			 for (Iterator it = testProperties.keySet().iterator();it.hasNext();)
			 {
				 Object key = it.next();
				 
				 if (bmProperties.get(key) == null)
				 {
					 System.out.println("No entry for the tag " + key + " in " + propertiesFile2 + ".");
					 return false;
				 }
				 
				 String currentString = bmProperties.getProperty((String) key);
				 String testString = testProperties.getProperty((String) key);
				 
				 //test if it is a normal string with delimiter
				 try
				 {
					 // A value that does not parse as one double, such as a delimited list, throws
					 // NumberFormatException here and is handled in the catch.
					 currentDiff = Math.abs( (Double.parseDouble(currentString)) - Double.parseDouble(testString) );
					 if (currentDiff > errorTolerance)
					 {
						 System.out.println("The two follwoing values are different with the error tolerance of " + errorTolerance + ":");
						 System.out.println("The value from the key " + key + " in " + propertiesFile1 + "= " + currentString);
						 System.out.println("The value from the key " + key + " in " + propertiesFile2 + "= " + testString);
						 return false;
					 }
					 if (currentDiff > maxDiff)
						 maxDiff = currentDiff;
				 }
				 catch (NumberFormatException e)
				 {
					 //see if it's a array of numbers
					 String[] testSplit = OHDModelConstants.DELIMITER_PATTERN.split(testString);
					 String[] currentSplit = OHDModelConstants.DELIMITER_PATTERN.split(currentString);
					 
					 // A delimited list compared against a single token fails here, because their
					 // split counts differ.
					 if (testSplit.length != currentSplit.length)
					 {
						 System.out.println(testString + " and " + currentString + " have different number of items.");
						 return false;
					 }
					 else if (testSplit.length  > 1)
					 {
						 //that can be double!
						 double[] testD = OHDModelUtilities.getDoubleArrayFromString(testString);
						 double[] currentD = OHDModelUtilities.getDoubleArrayFromString(currentString);
						 for (int i=0;i<currentD.length;i++)
						 {
							 currentDiff = Math.abs(testD[i] - currentD[i]);
							 if (currentDiff > errorTolerance)
							 {
								 System.out.println(testString + " and " + currentString + " have values exceeding the error tolerance.");
								 return false;
							 }
							 if (currentDiff > maxDiff)
								 maxDiff = currentDiff;
						 }
					 }
					 else if (! currentString.equalsIgnoreCase(testString) )
					 {
						 System.out.println(testString + " and " + currentString + " are different strings");
						 return false;
					 }
				 }
			 }
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		System.out.println("Comparison passed. The greatest difference is " + maxDiff);
		return true;
	}

	/**
	 * Adds an equal-entry-count check before the key-by-key comparison. Together with the one-way
	 * key walk in comparePropertiesFiles, this means that, for example, a bench mark with keys a,b
	 * and a test file with keys a,c fails at the value step, while a bench mark with keys a,b and
	 * a test file with key a alone fails here.
	 */
	public static boolean comparePropertiesFilesCompletely(String propertiesFile1, String propertiesFile2, double errorTolerance) 
	{
		System.out.println("Comparing completely the properties in both " + propertiesFile1 + 
				           " and " + propertiesFile2  +
				           " with error tolerance of " + errorTolerance + " ...");
		
		Properties bmProperties = new Properties();
		Properties testProperties = new Properties();
		
		try
		{
			try (FileInputStream in = new FileInputStream(propertiesFile1)) { bmProperties.load(in); }
			try (FileInputStream in = new FileInputStream(propertiesFile2)) { testProperties.load(in); }
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		// If either file fails to load, the method has already returned false, so both sizes here
		// come from loaded files.
		if (testProperties.size() != bmProperties.size()) 
		{
			System.out.println("Error: " + propertiesFile1 + " and " + propertiesFile2 
					            + " have different number of entries: "  
					            + propertiesFile1 + "--" + bmProperties.size() + "\t"
					            + propertiesFile2 + "--" + testProperties.size());
			return false;
		}
		
		System.out.println("Confirmed: " + propertiesFile1 + " and " + propertiesFile2 + " have same number of entries.");
		
		return comparePropertiesFiles(propertiesFile1, propertiesFile2, errorTolerance);
	}
	
	/**
	 * Compares two text files line by line through compareDoubleValuesLineByLine and fails at the
	 * first line out of tolerance, reporting its 1-based number. It also fails when the files have
	 * different line counts or are both empty. On success it prints the largest accepted
	 * difference from _maxDiff.
	 */
	public static boolean compareDoubleValuesFileByFile(String file1, String file2, double errorTolerance)
	{
		System.out.println("Comparing " + file1 + " and " + file2 + " with error tolerance of " + errorTolerance + " ...");
		// Resets the shared maximum so that the value printed at the end covers only this pair of
		// files.
		_maxDiff = 0;
		
		try (BufferedReader buffreader1 = new BufferedReader(new FileReader(file1));
			BufferedReader buffreader2 = new BufferedReader(new FileReader(file2)))
		{
			String line1;
			String line2;
			int lineNumber = 1;
			// Because of the short-circuit &&, the second file is not read once the first ends.
			// Comparison stops at the shorter file; the check after the loop fails files of
			// different lengths.
			while ( ( (line1 = buffreader1.readLine()) != null )&&( (line2 = buffreader2.readLine()) != null ) )
			{
				if (! compareDoubleValuesLineByLine(line1, line2, errorTolerance) )
				{
					System.out.println("Comparison fails between the file " + file1 + " and the file " + file2 + " at the line number of " + lineNumber + ".");
					return false;
				}
				lineNumber ++;
			}
			// If the first file ended, this reads one more line of the second; a line there means
			// the second file is longer.
			if (line1 != null || buffreader2.readLine() != null)
			{
				System.out.println("The files " + file1 + " and " + file2 + " have different numbers of lines.");
				return false;
			}

			// Reached only when both files are empty, because an empty file against a non-empty
			// one has already failed on the line-count check.
			if (lineNumber == 1)
			{
				System.out.println("The files \"" + file1 + "\" and \"" + file2 + "\" were not read at all, " +
							    "probably one of them is empty!");
				return false;
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		
		System.out.println("Greatest difference is " + _maxDiff);
		return true;
	}

	public static boolean compareDoubleValuesPartialFileByFile(String file1, int startLineNum1, int endLineNum1, 
			String file2, int startLineNum2, int endLineNum2, double errorTolerance)
	{
		double greatestDifference = 0.0;
		int numberOfLinesToVerify = endLineNum1 - startLineNum1 + 1;
		
		// Range lengths are checked before either file is opened, so a mismatch fails without
		// touching the files.
		if (numberOfLinesToVerify != (endLineNum2 - startLineNum2 + 1))
		{
			System.out.println("The line numbers for comparison in two files are different:");
			System.out.println(file1 + " from " + startLineNum1 + " to " + endLineNum1);
			System.out.println(file2 + " from " + startLineNum2 + " to " + endLineNum2);
			return false;
		}
		// Resets the shared maximum; because _maxDiff only grows during the loop, copying it below
		// tracks the largest difference over the range.
		_maxDiff = 0;
		try (BufferedReader buffReader1 = new BufferedReader(new FileReader(file1));
			BufferedReader buffReader2 = new BufferedReader(new FileReader(file2)))
		{
			//skipping the number of lines before the start line
			if (startLineNum1 > 1)
			{
				for (int i=0;i<startLineNum1-1;i++)
					buffReader1.readLine();
			}
			if (startLineNum2 > 1)
			{
				for (int i=0;i<startLineNum2-1;i++)
					buffReader2.readLine();
			}
			
			for (int i=0;i < numberOfLinesToVerify;i++)
			{
				String line1 = buffReader1.readLine();
				String line2 = buffReader2.readLine();
				// a file that ends before its end line fails the comparison
				if (line1 == null || line2 == null || compareDoubleValuesLineByLine(line1, line2, errorTolerance) == false)
					return false;
				if (_maxDiff > greatestDifference)
					greatestDifference = _maxDiff;
			}
			
			buffReader1.close();
			buffReader2.close();
		}
		catch (IOException e)
		{
			// Assert.fail throws a JUnit assertion error, so a read failure ends the calling test
			// instead of returning false.
			Assert.fail("Failed to read in the two files: " + file1 + " " + file2);
		}
		if (errorTolerance == 0.0)
			System.out.println("!!!!Test passes. " + file1 + " and " + file2 + " are absolutely identical !!!!!!");
		else
			System.out.println("!!!!Test passes. The error tolerance between " + file1 + " and " + file2 + 
				           " can be reduced from " + errorTolerance + " to " + greatestDifference);
		
		return true;
	}
	
	/**
	 * Leaves a missing file alone and ignores the boolean result of delete.
	 */
	public static void deleteFile(String fileName)
	{
		File f = new File(fileName);
		if (f.exists())
			f.delete();
	}
	
	//
	// Compares 2 text files, ignoring the lines that contain creationDate
	//
	public static boolean compareFileWithTemplateFile(String testingFile, String bmFile)
	{
		// Drops every line that contains "creationDate" anywhere in either file, then trims the
		// other lines and joins them with no separator. Line breaks and indentation therefore do
		// not matter: "ab" followed by "c" matches the single line "abc". An IOException is
		// printed and reported as no match.
		System.out.println("Comparing " + testingFile + " against the bench mark file " + bmFile + "...");
		
		boolean matched = false;
		try
		{
			BufferedReader testingReader = new BufferedReader(new FileReader(testingFile));
			BufferedReader templateReader = new BufferedReader(new FileReader(bmFile));
			
			String templateLine = null;
		    String testingLine = null;
		    // Both accumulators start as null, so string concatenation gives each one the same
		    // literal "null" prefix, and the two sides stay comparable.
		    String final_testingLine = null;
		    String final_templateLine = null;

		    Pattern regElem2 = Pattern.compile(".*creationDate.*");

		    while ( (testingLine = testingReader.readLine()) != null )
		    {
				Matcher matcherElem2 = regElem2.matcher(testingLine);
				
				// skip line if it matches match pattern
				if ( matcherElem2.find() )
					continue;
				final_testingLine = final_testingLine +  testingLine.trim(); 
		    }

		    while ( ( templateLine =  templateReader.readLine()) != null )
		    {
				Matcher matcherElem2 = regElem2.matcher(templateLine);
				
				// skip line if it matches match pattern
				if ( matcherElem2.find() )
					continue;
				final_templateLine = final_templateLine + templateLine.trim();
		    }
		    
		    templateReader.close();
		    testingReader.close();
		    
		    if (final_templateLine.equals(final_testingLine))
		    	matched = true;
		    else
		    	matched = false;
		}
		catch (IOException e)
		{
			System.out.println("Error in compareFileWithTemplateFile(). testing file = " + testingFile + " templateFile = " + bmFile);
		}
		
		return matched;
	}
	
	// compares all TSs between testingFile(testing file) and bmFile(bench mark file)
	public static boolean compareXmlFileWithTemplateXmlFile(String testingFile, String bmFile, double errorTolerance) throws Exception
	{
		System.out.println("Comparing ALL RTSs between the testing file " + testingFile + " and the bench mark file " + bmFile + 
				           " with error tolerance of " + errorTolerance + " ...");

		File f1 = new File(testingFile);
		File f2 = new File(bmFile);
		if ( ( ! f1.exists() ) && f2.exists() )
		{
			System.out.println(testingFile +  " and " + bmFile 
					           + " NOT MATCHED (did not generates test file, but expected one) ...");
			return false;
		}
		else if (f1.exists() && ( ! f2.exists()))
		{
			System.out.println(testingFile +  " and " + bmFile
					           + " NOT MATCHED (generated test file, but did not expect one) ...");
			return false;
		}
		else if ( (! f1.exists() ) && ( ! f2.exists() ) )
			return true;

		List<RegularTimeSeries> testingRegularTimeSeriesList = TimeSeriesIOUtilities.getListOfRTSFromFewsXML(testingFile, new Diagnostics());
		List<RegularTimeSeries> bmdRegularTimeSeriesList = TimeSeriesIOUtilities.getListOfRTSFromFewsXML(bmFile, new Diagnostics());
		
		if (testingRegularTimeSeriesList.size() != bmdRegularTimeSeriesList.size())
		{
			System.out.println("Error: the two xml file " + bmFile + " and " + testingFile
					+ " having different number of RTS");
			return false;
		}
		
		for (int i=0;i< bmdRegularTimeSeriesList.size(); i++)
		{
			String tsType = bmdRegularTimeSeriesList.get(i).getTimeSeriesType().trim();
			String locationId = bmdRegularTimeSeriesList.get(i).getLocationId().trim();
			String qualifierId = bmdRegularTimeSeriesList.get(i).getQualifierId().trim();
			String ensembleId = bmdRegularTimeSeriesList.get(i).getEnsembleId();
			int ensembleMemberIndex = bmdRegularTimeSeriesList.get(i).getEnsembleMemberIndex();
			
			//find the TS in the testing data set 
			int j=0;
			for (j=0;j<testingRegularTimeSeriesList.size();j++)
			{
				if (
						( testingRegularTimeSeriesList.get(j).getTimeSeriesType().trim().equalsIgnoreCase(tsType) ) 
						&&
						( testingRegularTimeSeriesList.get(j).getLocationId().trim().equalsIgnoreCase(locationId.trim()) ) 
						&&
						( testingRegularTimeSeriesList.get(j).getQualifierId().trim().equalsIgnoreCase(qualifierId) ) 
						&&
						( testingRegularTimeSeriesList.get(j).getEnsembleId().trim().equalsIgnoreCase(ensembleId) ) 
						&&
						( testingRegularTimeSeriesList.get(j).getEnsembleMemberIndex() == ensembleMemberIndex )
				   )
					break;
			}
				
			// j equals the list size only when the search loop ran to the end without a break,
			// which means no matching series was found.
			if (j == testingRegularTimeSeriesList.size())
			{
				System.out.println("In the output xml file, there is no such TS type: " + 
					   tsType + " for location id " + locationId + " with qualifier id " + 
					   qualifierId + " ensemble id " + ensembleId + " and member index " + 
					   ensembleMemberIndex + "\n");
				return false;
			}
			
			RegularTimeSeries testingRegularTimeSeries = testingRegularTimeSeriesList.get(j);
			RegularTimeSeries bmRegularTimeSeries = bmdRegularTimeSeriesList.get(i);
			
			String loggingMessage = "Comparing time series for location id " + locationId + " with qualifier id " +
						   qualifierId + " ensemble id " + ensembleId + " and member index " +
					   	   ensembleMemberIndex + "...";
			System.out.println(loggingMessage);

			// Trims the testing series at the bench mark end time before comparing, so a testing
			// run that reaches further ahead can still match; compareTwoRTS then requires the
			// start and end times to be equal.
			testingRegularTimeSeries.trimTimeSeriesAtEndWithCheck(bmRegularTimeSeries.getEndTime());

			if (! compareTwoRTS(testingRegularTimeSeries, bmRegularTimeSeries, errorTolerance) )
			{
				System.out.println("Time series for location id " + locationId 
						+ " with qualifier id " + qualifierId 
						+ " ensemble id " + ensembleId 
						+ " and member index " + ensembleMemberIndex 
						+ " does not match.");
				return false;
			}
		}

		return true;
	}

	
	//compare the testing file with the bench-mark file that contain the limited number of TSs only
	//
	public static boolean compareXmlFileWithTemplateXmlFileLimited(String testingFile, String bmFile, String[] tsTypes, 
			                                 double errorTolerance) throws Exception
	{
		System.out.println("Comparing the SELECTED RTSs between the testing file " + testingFile + " and the bench mark file " + bmFile +
				           " with error tolerance of " + errorTolerance + "....");

		List<RegularTimeSeries> testingRegularTimeSeriesList = TimeSeriesIOUtilities.getListOfRTSFromFewsXML(testingFile, new Diagnostics());
		List<RegularTimeSeries> bmRegularTimeSeriesList = TimeSeriesIOUtilities.getListOfRTSFromFewsXML(bmFile, new Diagnostics());
		// The first missing type or the first failed comparison ends the loop with false; later
		// types are not examined.
		for (int i=0;i<tsTypes.length;i++)
		{
			String tsType = tsTypes[i];
			
			System.out.println("Comparing the two RTS with time series type of " + tsType + "...");
			
			RegularTimeSeries testingRegularTimeSeries = null, 
			                  bmRegularTimeSeries = null;
			
			//find out the testing time series with the typeID
			for (int x=0;x<testingRegularTimeSeriesList.size(); x++)
			{
				if ( testingRegularTimeSeriesList.get(x).getTimeSeriesType().trim().equalsIgnoreCase(tsType) )
				{
					testingRegularTimeSeries = testingRegularTimeSeriesList.get(x);
					break;
				}
			}
			
			//find out the bench_mark time series with the typeID
			for (int x=0;x<bmRegularTimeSeriesList.size(); x++)
			{
				if ( bmRegularTimeSeriesList.get(x).getTimeSeriesType().trim().equalsIgnoreCase(tsType) )
				{
					bmRegularTimeSeries = bmRegularTimeSeriesList.get(x);
					break;
				}
			}

			if (testingRegularTimeSeries == null)
			{
				System.out.println("In the testing file " + testingFile + ", no such TS type: " + tsType);
				return false;
			}
			
			if (bmRegularTimeSeries == null)
			{
				System.out.println("In the bench mark file " + bmFile + ", no such TS type: " + tsType);
				return false;
			}

			if ( ! compareTwoRTS(testingRegularTimeSeries, bmRegularTimeSeries, errorTolerance) )
				return false;
		}

		return true;
	}

	//use the TS types of the bench-mark file as the tsTypes
	public static boolean compareXmlFileWithTemplateXmlFileLimitedOnBenchFile(String testingFile, String bmFile, double errorTolerance) throws Exception
	{
		List<RegularTimeSeries> bmRegularTimeSeriesList = TimeSeriesIOUtilities.getListOfRTSFromFewsXML(bmFile, new Diagnostics());
		String[] tsTypes = new String[bmRegularTimeSeriesList.size()];

		for (int i=0; i < tsTypes.length; i++)
		{
			tsTypes[i] = bmRegularTimeSeriesList.get(i).getTimeSeriesType();
		}
		
		return compareXmlFileWithTemplateXmlFileLimited(testingFile,  bmFile, tsTypes, errorTolerance);

	}
	
	/**
	 * Requires equal start and end times, an equal interval and the same MeasuringUnit instance,
	 * then walks the testing series by index. It fails as soon as the running maximum difference
	 * exceeds the tolerance in force. The loop reads bmRTS at the same index, and matching times
	 * and interval make the two series line up.
	 */
	public static boolean compareTwoRTS(RegularTimeSeries testingRTS, RegularTimeSeries bmRTS, double errorTolerance)
	{
		if ( (testingRTS.getStartTime() != bmRTS.getStartTime()) || 
			 (testingRTS.getEndTime() != bmRTS.getEndTime())
		   )
		{
			System.out.println("The two RegularTimeSeries have different start time or end time");
			return false;
		}
		
		if (testingRTS.getIntervalInHours() != bmRTS.getIntervalInHours())
		{
			System.out.println("The two RegularTimeSeries have different interval"); 
			return false;
		}
		
		// Units are compared with !=, so they match only when both series return the same
		// MeasuringUnit object.
		if ( ( testingRTS.getMeasuringUnit() ) != ( bmRTS.getMeasuringUnit() ) )
		{
			System.out.println("The two RegularTimeSeries have different units: " + 
			                    testingRTS.getMeasuringUnit().getName() + " vs " + 
			                    bmRTS.getMeasuringUnit().getName());
			return false;
		}
		
		double maxDiff = 0.0, currentDiff;
		double errorTolerance_rfc = errorTolerance;
		for (int k=0;k<testingRTS.getMeasurementCount();k++)
		{
			double obsValue = testingRTS.getMeasurementByIndex(k).getValue();
			currentDiff = Math.abs(obsValue - 
						bmRTS.getMeasurementByIndex(k).getValue());
			

			if (currentDiff > maxDiff)
				maxDiff = currentDiff;
			
			
			//error tolerance in accordance to RFC criteria
			
			double rfcTolerance = getRfcCriteria(errorTolerance, testingRTS, obsValue);
			
			// switch to the RFC tolerance only once, the first time the given tolerance is exceeded
			if ( (maxDiff > errorTolerance) && (errorTolerance_rfc == errorTolerance) )
			{
				// The first value whose difference pushes maxDiff over the given tolerance sets
				// the replacement tolerance, which stays fixed for the rest of the series. For
				// example, with tolerance 0.001 and a discharge series, the band of the first
				// value over the limit decides the tolerance applied to all later values.
				errorTolerance_rfc = rfcTolerance;
				
				System.out.println("The error tolerance was changed from " + errorTolerance + " to RFC defined " + rfcTolerance );
			}
			
			// The test uses the running maximum, not the current difference, so once a difference
			// beyond the relaxed tolerance is seen, every later step would also fail; the method
			// returns on the first one.
			if ( maxDiff > errorTolerance_rfc )
			{
				String timeString = DbTimeHelper.getDateTimeStringFromLongTime(testingRTS.getMeasurementTimeByIndex(k));
				
				System.out.println("At the measurement time " + timeString + 
						", the difference between the two " + 
						"RegularTimeSeries of " + testingRTS.getTimeSeriesType() + "\n" +
						" was " + currentDiff + 
						" this is greater than the RFC defined error tolerance of " + rfcTolerance + ".");
						
				return false;
			}
		}

		System.out.println("Comparison passed!. The greatest difference between the two RTS " + testingRTS.getTimeSeriesType() + " is " + maxDiff);

		return true;
		
	}
	
	/**
	 * determines the error tolerance in terms of the RFC defined tolerance
	 */
	private static double getRfcCriteria(	double errorTolerance, RegularTimeSeries testingRTS,
											double obsValue) 
	{
		double errorTolerance_rfc = errorTolerance;
		//determine adjusted error tolerance
		
		String unitType = testingRTS.getMeasuringUnit().getType().getName();
		
		if ( unitType.equals( MeasuringUnitType.discharge.getName() ) ||
			 unitType.equals( MeasuringUnitType.volume.getName() )
		   )
		{
			// The value is always multiplied by this factor, whatever the series' actual unit
			// within the discharge or volume type.
			double conv = MeasuringUnit.getConversionFactor( MeasuringUnit.cms, MeasuringUnit.cfs);
			
			obsValue = obsValue * conv ;
			
			if (obsValue <= 10.0)
				errorTolerance_rfc = .00999 * (1/conv);
			else if (obsValue <= 100.0)
				errorTolerance_rfc = 0.0999 * (1/conv);
			else if (obsValue <= 1000.0)
				errorTolerance_rfc = 0.999 * (1/conv);
			
			else if (obsValue <= 10000.0)
				errorTolerance_rfc = 9.999 * (1/conv);
			
			else if (obsValue <= 100000.0)
				errorTolerance_rfc = 99.999 * (1/conv);
			
			else if (obsValue <= 1000000.0)
				errorTolerance_rfc = 999.999 * (1/conv);
		}
		
		// For length series: meters give a fixed 0.9999 for the RSEL type and 0.00999 feet
		// expressed in meters for other types; mm gives 0.00999; any other length unit keeps the
		// given tolerance.
		if ( unitType.equals( MeasuringUnitType.length.getName() ) )
		{
			String unitName = testingRTS.getMeasuringUnit().getName();

			if ( unitName.equals( MeasuringUnit.meters.getName() ) )
			{
				if ( testingRTS.getTimeSeriesType().equals( "RSEL" ) )
					errorTolerance_rfc = 0.9999 ;
				else
				{
					double conv = MeasuringUnit.getConversionFactor( MeasuringUnit.meters, MeasuringUnit.feet);
					errorTolerance_rfc = 0.00999 * (1/conv) ;
				}
			}
			else if ( unitName.equals(MeasuringUnit.mm.getName() ) )
				errorTolerance_rfc = 0.00999 * (1/1.0) ;
			else
				errorTolerance_rfc = errorTolerance;
		}
		
		return errorTolerance_rfc;
	}

	/**
	 * Reads both files one byte at a time through buffered streams. The loop goes on while both
	 * last reads were bytes, that is non-negative. If one file ends first, its -1 differs from the
	 * other file's byte and the method returns false. When both reach -1 together the files are
	 * equal. Two empty files are equal.
	 */
	public static boolean checkTwoFilesEqual(File file1, File file2) throws IOException
	{
	    InputStream fis1 = new BufferedInputStream( new FileInputStream(file1) );
	    InputStream fis2 = new BufferedInputStream( new FileInputStream(file2) );

	    int tempByte1 = 0;
	    int tempByte2 = 0;
	    
        while ((tempByte1 | tempByte2 ) >= 0) 
        {
			tempByte1 = fis1.read();
			tempByte2 = fis2.read();
        	if (tempByte1 != tempByte2)
			{
        		fis1.close();
				fis2.close();
				return false;
			}
		}
        
        fis1.close();
		fis2.close();
		return true;
	}

	
	/**
	 * Copies the input file to the output file with commons-io, then edits the copy, so the input
	 * file is left unchanged. It throws when the old string is not found in the copy.
	 */
	public static void replaceStringAndCreateNewFile(String oldString, String newString, File inputF, File outPutF)
		throws Exception
	{
		FileUtils.copyFile(inputF, outPutF);
		replaceStringInFile(oldString, newString, outPutF);
	}
	
	// replaces old string with new string for ALL lines in the specified file
	//
	public static void replaceStringInFile(String oldString, String newString, File f) 
		throws Exception
	{
		// Equal strings are no change, so the replacement does nothing, even where the check below
		// would otherwise throw.
		if (oldString.equals(newString))
			return;	

		Vector vc = new Vector();

	    String fileString = null;
	    boolean matched = false;
	    
	    BufferedReader br = new BufferedReader(new FileReader(f));

	    String liner= null;
	    
	    while ((liner = br.readLine()) != null)
	    {	
	    	// Comparing the result with the original line, instead of searching for oldString,
	    	// means a pattern whose replacement leaves the line unchanged does not count as a
	    	// match.
	    	fileString = liner.replaceAll(oldString, newString);
	    	if (! fileString.equals(liner) )
	    		matched = true;
	    	vc.add(fileString);
	    }
	    
	    br.close();
	    
	    if (!matched)
	    	throw new Exception("Cannot find the string " + oldString + " in " + f.getAbsolutePath());

		// Rewritten lines end with the platform line separator, and the file ends with one,
		// whatever its endings were before.
		PrintWriter pw = new PrintWriter(new FileWriter(f));
		for (int i=0;i<vc.size();i++)
			pw.println(vc.get(i));
		pw.close();

	}
	
	/**
	 * Replaces every line that contains identificationString as plain text, not as a regular
	 * expression, with newLineString, and rewrites the file. It throws without writing anything
	 * when no line contains it.
	 */
	public static void replaceLineInFile(String identificationString, String newLineString, File f)
		throws Exception
	{
		Vector vc = new Vector();
	    boolean matched = false;
	    
	    BufferedReader br = new BufferedReader(new FileReader(f));

	    String liner = null;
		
		while ( (liner = br.readLine()) != null)
		{
	    	if ( ! liner.contains(identificationString) )
    			vc.add(liner);
	    	else
	    	{
	    		vc.add(newLineString);
	    		matched = true;
	    	}
		}

	    br.close();

	    if (! matched)
	    	throw new Exception("There is no line containing " + identificationString + " in " + f.getAbsolutePath());
	    
		PrintWriter pw = new PrintWriter(new FileWriter(f));
		for (int i=0;i<vc.size();i++)
			pw.println(vc.get(i));
		pw.close();

	}
	
	/**
	 * Reads the file and writes it back in full with one more line at the end. An IOException is
	 * printed and the method returns normally, so the caller is not told of the failure.
	 */
	public static void appendLineToFile(String newLineString, File f)
	{
		Vector vc = new Vector();
		
		try
		{
		    BufferedReader br = new BufferedReader(new FileReader(f));
	
		    String liner = null;
			
			while ( (liner = br.readLine()) != null)
				vc.add(liner);
		    
			br.close();
			
			PrintWriter pw = new PrintWriter(new FileWriter(f));
			for (int i=0;i<vc.size();i++)
				pw.println(vc.get(i));
			
			pw.println(newLineString);
			
			pw.close();
		}	
		catch (IOException e)
		{
			System.out.println(e.getMessage() );
		}
	}
	
	/**
	 * Parses a Fortran result file and writes its series as a column text file through
	 * TimeSeriesIOUtilities. If parsing fails, the null returned by the parser is passed to
	 * writeRTSToFile unchecked.
	 */
	public static void printOutFortranResultToColumns(String fortranFileName, String outputFileName)
	{
		FewsRegularTimeSeries fewsRTS = getFewsRTSFromFortranResultFile(fortranFileName);
		TimeSeriesIOUtilities.writeRTSToFile(fewsRTS, outputFileName);
	}

	//get the fews RTS from the fortran result file
	public static FewsRegularTimeSeries getFewsRTSFromFortranResultFile(String fortranFileName)
	{
		try
		{
			BufferedReader br = new BufferedReader(new FileReader(fortranFileName));
		    
			String liner = null;
			
			int index = 1;
			while (index <= 5)
			{
				liner = br.readLine();
				index ++;
			}
			
			liner = br.readLine();
			String[] elements = OHDModelConstants.DELIMITER_PATTERN.split(liner.trim());

			String seriesName = elements[1].trim();
			MeasuringUnit mu = null;
			
			// A series named SASC is treated as unitless whatever token 3 holds; for other series,
			// getMeasuringUnit is given token 3 in lower case.
			if (seriesName.equalsIgnoreCase("SASC"))
				mu = MeasuringUnit.unitless;
			else
			{
				mu = MeasuringUnit.getMeasuringUnit( elements[3].trim().toLowerCase() );
				if ( mu == null )
					System.out.println("Unrecognized unit in " + fortranFileName + ": " + elements[3].trim());
			}
			
			int intervalHours = Integer.parseInt(elements[4].trim());
			
			liner = br.readLine();
			elements = OHDModelConstants.DELIMITER_PATTERN.split(liner.trim());

			String month4Frt = elements[0];
			String day4Frt = elements[1];
			
			// Pads a one-digit first token with a zero. With tokens "3" and "2005" the string
			// passed is "0301200500Z": the padded token, "01", the second token as it stands, then
			// "00Z".
			if (Integer.parseInt(month4Frt) < 10)
				month4Frt = "0" + month4Frt;

			Calendar cal = SimpleDateAndTime.parseMMDDYYYYHHZ(month4Frt + "01" + day4Frt + "00Z");
			// The long literal keeps the product in long arithmetic; with a 6-hour interval the
			// start moves 21,600,000 ms past the parsed time.
			long startTime = cal.getTimeInMillis() + intervalHours * 3600000L;
			
			
			List<Measurement> measurementList = new ArrayList<Measurement>();
			
			while ( (liner = br.readLine()) != null)
			{
				//the values seem to start from the 21st character
				String values4Comb = liner.substring(20).trim();
				String[] singleValues = OHDModelConstants.DELIMITER_PATTERN.split(values4Comb);
				for (int i=0; i < singleValues.length; i++)
				{
					measurementList.add( new Measurement( Double.parseDouble(singleValues[i]), mu ) ) ;
				}
			}
			
			br.close();
			
			MeasuringUnit rtsMU ;
			// A series named SNSG is labelled mm while its measurements keep the unit read from
			// the header.
			if (seriesName.equalsIgnoreCase("SNSG"))
				rtsMU = MeasuringUnit.mm;
			else
				rtsMU = mu;
			
			FewsRegularTimeSeries fewsRTS =  new FewsRegularTimeSeries(startTime, 
													  startTime + (measurementList.size()-1) * intervalHours * 3600000L,
													  intervalHours, rtsMU);
			fewsRTS.setLocationId("10");
			// The file name becomes the series type, and the location id is fixed at "10".
			fewsRTS.setTimeSeriesType(fortranFileName);
			for (int j=0;j<measurementList.size();j++)
				fewsRTS.setMeasurementByIndex( measurementList.get(j), j);
			return fewsRTS;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	//the time series type is taken from the sixth punctuation-separated token of the file name
	public static FewsRegularTimeSeries getFewsRTSFromFile(String fileName) throws Exception
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		sdf.setTimeZone(OHDModelConstants.GMT_TIMEZONE);

		BufferedReader br = new BufferedReader(new FileReader(fileName));
	    
		String firstLine = br.readLine().trim();
		String secondLine = br.readLine().trim();
		String thirdLine = null;
		String fourthLine = null;

		// Keeps only the last line, so the last line's time sets the end time. A file with only
		// two lines leaves thirdLine null, and the split below then throws.
		while  ((fourthLine = br.readLine()) != null )
			thirdLine = fourthLine.trim();
		
		br.close();
		
		String[] values = OHDModelConstants.DELIMITER_PATTERN.split(firstLine);
		long startTime = sdf.parse(values[2].trim()).getTime();
		String mUnit = values[1].toUpperCase();
		
		String[] values2 = OHDModelConstants.DELIMITER_PATTERN.split(thirdLine);
		long endTime = sdf.parse(values2[2].trim()).getTime();

		values = OHDModelConstants.DELIMITER_PATTERN.split(secondLine);
		long diff =  (sdf.parse(values[2].trim()).getTime() - startTime);
		int intervalHours = (int)(diff/3600000L);

		Pattern p = Pattern.compile("\\p{Punct}");
		// A name such as "a.b.c.d.e.sqin.txt" splits into a, b, c, d, e, sqin and txt, and token 5
		// gives the type "SQIN". Leading punctuation in a path adds empty tokens and shifts the
		// index.
		String[] tokens = p.split(fileName);
		String tsType = tokens[5].toUpperCase();
	
		FewsRegularTimeSeries tsR = new FewsRegularTimeSeries(startTime, endTime, 
											 intervalHours, MeasuringUnit.getMeasuringUnit(mUnit));
		
		tsR.setLocationId("10");
		tsR.setTimeSeriesType(tsType);
		
		br = new BufferedReader(new FileReader(fileName));
		String liner = null;
		int count = 0;
		while ((liner = br.readLine()) != null)
		{
			String[] elements = OHDModelConstants.DELIMITER_PATTERN.split(liner.trim());
			tsR.setMeasurementByIndex( Double.parseDouble(elements[0]), count);
			count ++;
		}

		br.close();

		return tsR;
	}
	
	/**
	 * Writes each series from the XML file to its own text file, named outputDirectory +
	 * lowercased type + "_from_Java.txt". The directory string is joined as it is, so it needs its
	 * trailing separator; "out/" with type SQIN gives "out/sqin_from_Java.txt". Series of the same
	 * type get the same name. Any failure is printed, not thrown.
	 */
	public static void generateOutputsColumnFilesFromXML(String xmlFile , String outputDirectory)
	{
		System.out.println("Generating TS two column text files from " + xmlFile + ":");
		try
		{
			List<RegularTimeSeries> tsList = TimeSeriesIOUtilities.getListOfRTSFromFewsXML(xmlFile, new Diagnostics()); 
			for (int i=0;i<tsList.size();i++)
			{
				RegularTimeSeries rts = tsList.get(i);
				String fName =  outputDirectory + rts.getTimeSeriesType().toLowerCase() + "_from_Java.txt";
				TimeSeriesIOUtilities.writeRTSToFile(rts, fName);
			}
		}
		catch (Exception e)
		{ 
			e.printStackTrace();
			System.out.println("Failed in FewsTSParserTest:" + e.getMessage());
		}
		
	}
	
	/**
	 * Builds one series per text file with getFewsRTSFromFile and writes them all to
	 * ./work/temp.xml, relative to the working directory, in GMT. The first file that fails to
	 * parse aborts the whole call.
	 */
	public static void generateFewsXmlFileFromTextFiles(String[] fileNames) throws Exception
	{
		ArrayList tsList = new ArrayList();
		
		for (int i=0;i<fileNames.length;i++)
			tsList.add(getFewsRTSFromFile(fileNames[i]));
	
		TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(tsList, "./work/temp.xml", new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
	}
	
	/**
	 * Like the text-file version, but a Fortran file that fails to parse adds null to the list
	 * instead of throwing.
	 */
	public static void generateFewsXmlFileFromFortranFiles(String[] fileNames) throws Exception
	{
		ArrayList tsList = new ArrayList();
		
		for (int i=0;i<fileNames.length;i++)
			tsList.add( getFewsRTSFromFortranResultFile(fileNames[i]) );
	
		TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(tsList, "./work/temp.xml", new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
	}
	
	//check creationDate of the state meta file against the end time of the current RegularTimeSeries
	//
	public static boolean checkStateTimeStamp(String stateMetaCreationFileName, 
			String seriesFileName, String seriesType)
	{
		System.out.println("Comparing the creation time of the file " + stateMetaCreationFileName + 
				           " and the last data point time of the " + seriesType + " RTS in the file " + 
				           seriesFileName + "... ");
		IModelState modelState = new ModelState();

		StateMetaFileHandler stateMetaHandler = new StateMetaFileHandler(modelState, new Diagnostics());
		long endTime_state = 0;
		
		List<RegularTimeSeries> seriesList = new ArrayList<RegularTimeSeries>();

		try
		{
			TimeSeriesHandler tsHandler = new TimeSeriesHandler(seriesList, new Diagnostics());
			// Prepares the handler for a binary companion file, if one is available, before the
			// XML parse starts; it must run before saxParser.parse.
			tsHandler.initiateForBinaryFileReadingIfAvailable(new File(seriesFileName));

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turns off external general and parameter entities on the factory, so neither parse
			// resolves entities declared outside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			// The state meta file is parsed first, with its own handler; the comparison below
			// relies on this parse having set modelState's date time.
			saxParser.parse(stateMetaCreationFileName, stateMetaHandler);
			saxParser.parse(seriesFileName, tsHandler);



			for (int i=0;i<seriesList.size();i++)
			{
				if( seriesList.get(i).getTimeSeriesType().equalsIgnoreCase(seriesType) )
					endTime_state = seriesList.get(i).getEndTime();
			}
		}
		catch (Exception e)
		{
			System.out.println("Error in creating a SAXParser object: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		
		if (endTime_state == 0)
		{
			System.out.println("Did not find the " + seriesType + " RTS in the file " + seriesFileName);
			return false;
		}
		
		// Times are compared exactly, in milliseconds; any difference fails.
		if (endTime_state == modelState.getDateTime())
			return true;
		else
		{
			System.out.println("The creation time of the file " + stateMetaCreationFileName + 
		           " (" + DbTimeHelper.getDateTimeStringFromLongTime( modelState.getDateTime() )  +") is different from the last "
		           + "data point time of the file " + seriesFileName + " (" + 
		           DbTimeHelper.getDateTimeStringFromLongTime( endTime_state ) + " GMT)." );
			return false;
		}
	}
	
	/**
	 * Reads the whole file into one string with commons-io before printing it, so a read failure
	 * throws before anything after the header line is printed.
	 */
	public static void printOutFile(String filePath) throws IOException
	{
		System.out.println("Printing " + filePath + ":");
		File f = new File(filePath);
		String fileString = FileUtils.readFileToString(f);
		System.out.println(fileString);
	}
	
	/**
	 * Deletes the directory and everything in it, then recreates it empty. The IOException from a
	 * missing directory is ignored, and mkdirs runs in finally whether or not the delete
	 * succeeded.
	 */
	public static void prepareDir(String dirPath)
	{
		File testDir = new File(dirPath);
		
		try
		{
			FileUtils.forceDelete(testDir);
		}
		catch (IOException e)
		{
			// the directory may not exist yet
		}
		finally
		{
			testDir.mkdirs();
		}
	}
	
	/**
	 * Plain-text containment test over the whole file, so a match may span a line break. Any read
	 * failure returns false, so a missing file looks the same as a missing string.
	 */
	public static boolean verifyStringInFile(String filePath, String stringToMatch)
	{
		try 
		{
			String fs = FileUtils.readFileToString(new File(filePath));
			
			if (fs.contains(stringToMatch))
				return true;
			else
				return false;
		} 
		catch (IOException e)
		{
			return false;
		}
	}
	
	//generate the FewsPI XML file from Fortran result files for testing
	public static void main(String[] args)
	{
		String[] fileName4NSR = {"/fs/home/testuser/temp/sqin.txt"};
		
		try 
		{
			generateFewsXmlFileFromFortranFiles(fileName4NSR);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

}
