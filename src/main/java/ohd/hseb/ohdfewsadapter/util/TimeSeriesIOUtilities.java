/*
 * Converts lists of time series to and from FEWS PI XML, and dumps a single series to a plain text
 * file. Reading checks the file against the PI time series schema, then streams it through a SAX
 * handler that fills the returned list. Writing builds a DOM tree with one series element per list
 * entry, serializes it as indented UTF-8 and validates the written file against the same schema.
 * Values go either into event elements or, in binary mode, into a sibling .bin file. The public
 * static equidistance flag is shared state that changes how the next write lays out time steps and
 * events.
 */
package ohd.hseb.ohdfewsadapter.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.FewsRegularTimeSeries;
import ohd.hseb.ohdfewsadapter.OHDFewsAdapterConstants;
import ohd.hseb.ohdfewsadapter.TimeSeriesHandler;
import ohd.hseb.ohdmodels.ModelException;
import ohd.hseb.util.Logger;
import ohd.hseb.util.MathHelper;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.fews.FewsXmlValidation;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;
import ohd.hseb.util.io.EndianConvertingOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TimeSeriesIOUtilities
{
    /**
     * Shared by every caller and thread. When false, the next write marks time steps as
     * nonequidistant and leaves out events that hold the missing value. A completed write sets it
     * back to true, so a caller must set it right before each write that needs it.
     */
    public static boolean _isTimeseriesEquidistant = true;
    /*-************************************************************************
     * This method accepts a Fews XML file that consists of one or more time series
     * and parses the whole file into a list of FewsRegularTimeSeries and returns
     * it
     **************************************************************************/
    public static List<RegularTimeSeries> getListOfRTSFromFewsXML(String fewsXmlFile, Logger logger, boolean areMissingValuesAlwaysAllowed) throws ModelException
    {
        // Schema validation runs before any parsing, so a file that breaks the schema fails here
        // and never reaches the handler.
        SAXParserFactory saxParserFactory;
        SAXParser saxParser;
        List<RegularTimeSeries> timeSeriesList;
        TimeSeriesHandler timeSeriesHandler;
        try
        {
            //first validate this fews XML file against predefined XML schema
            FewsXmlValidation.validateXmlFileAgainsXMLSchema(fewsXmlFile, OHDFewsAdapterConstants.PI_TIMESERIES_XML_SCHEMA_TAG, logger);

            saxParserFactory = SAXParserFactory.newInstance();
            //do not resolve external entities
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxParser = saxParserFactory.newSAXParser();
            timeSeriesList = new ArrayList<RegularTimeSeries>();
            // The list is handed to the handler before parsing and is returned as the parse leaves
            // it.
            timeSeriesHandler = new TimeSeriesHandler(timeSeriesList, logger);
            // Gives the handler the XML file so it can look for a companion binary data file
            // before parsing starts.
            timeSeriesHandler.initiateForBinaryFileReadingIfAvailable(new File(fewsXmlFile));
            timeSeriesHandler.setAreMissingValuesAlwaysAllowed(areMissingValuesAlwaysAllowed);
            saxParser.parse(fewsXmlFile, timeSeriesHandler);
        }
        catch (Exception e)
        {
            // Any failure, from validation, parser setup or parsing, is logged at level 0 and
            // rethrown as a ModelException whose message is the cause's message followed by this
            // text.
            String errMsg = "Error in parsing Fews XML time series file: " + fewsXmlFile;
            logger.log(0, errMsg);
            throw new ModelException(e.getMessage() + ". " + errMsg);
        }

        return timeSeriesList;
    }

    public static List<RegularTimeSeries> getListOfRTSFromFewsXML(String fewsXmlFile, Logger logger) throws ModelException
    {
        // Missing values are not always allowed by default.
        return getListOfRTSFromFewsXML(fewsXmlFile, logger, false);
    }



    public static void writeTimeSeriesToFewsXML(List<RegularTimeSeries> timeSeriesList, String fewsXmlFile, Logger logger, TimeZone timeZone) throws Exception
    {
        // Delegates with binary writing off, so every value goes into event elements.
        writeTimeSeriesToFewsXML(false, timeSeriesList, fewsXmlFile, logger, timeZone); // default is not to write binary file
    }

    public static void writeTimeSeriesToFewsXML(boolean forcedToBinaryWriting, List<RegularTimeSeries> timeSeriesList, String fewsXmlFile, Logger logger, TimeZone timeZone) throws Exception
    {
        EndianConvertingOutputStream binaryOutputStream = null;
        if (forcedToBinaryWriting)
        {
            //change the suffix of the xml output from .xml to .bin if binary is specified.  If the suffix is not .xml then nothing will happen
            String binaryOutFileNameForNoData = null;
            // The binary name comes from swapping the .xml suffix: "out.xml" has length 7,
            // substring(0, 3) gives "out", and the result is "out.bin". Any other suffix leaves
            // the stream null, so values are written as XML events.
            if (fewsXmlFile.endsWith(".xml"))
                binaryOutFileNameForNoData = fewsXmlFile.substring(0, fewsXmlFile.length() - 4) + ".bin";
            else
                logger.log(2, "Output file name " + fewsXmlFile + " does not end in .xml.  Confused... not outputting in binary.");
            if (binaryOutFileNameForNoData != null)
            {
                File binaryOutFileForNoData = new File(binaryOutFileNameForNoData);

                FileOutputStream fileOutputStream = new FileOutputStream(binaryOutFileForNoData);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                // This stream is opened before the try block, and the finally block flushes and
                // closes it whether or not the XML write succeeds.
                binaryOutputStream = new EndianConvertingOutputStream(bufferedOutputStream);
                logger.log(3, "Time series data will be written to binary file " + binaryOutFileNameForNoData);
            }
        }
        try
        {
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = domFactory.newDocumentBuilder();
            Document doc = builder.newDocument();
            Element tsElement = doc.createElement("TimeSeries");
            tsElement.setAttribute("version", "1.2");
            tsElement.setAttribute("xsi:schemaLocation","http://www.wldelft.nl/fews/PI pi_timeseries.xsd");
            tsElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            tsElement.setAttribute("xmlns", "http://www.wldelft.nl/fews/PI");

            Element timeZoneElement = doc.createElement("timeZone");
            // The raw offset in milliseconds is turned into hours, for example -18000000 / 3600000
            // = -5.0, and GMT gives 0.0. Daylight saving is not included because the raw offset
            // ignores it.
            timeZoneElement.appendChild(doc.createTextNode(String.valueOf(timeZone.getRawOffset() * 1D/(60 * 60 * 1000))));
            tsElement.appendChild(timeZoneElement);

            //create a calendar for go grab hour, minute, second info
            Calendar calendar = new GregorianCalendar(timeZone);

            doc.appendChild(tsElement);

            Element seriesElement;
            Element timeSeriesTimeStepElement;
            Element timeSeriesMissingValElement;
            Element timeSeriesHeaderElement;
            Element startDateElement, endDateElement;
            Element typeElement;
            Element locationIdElement;
            Element parameterIdElement;
            Element qualifierIdElement;
            Element ensembleIdElement;
            Element ensembleMemberIndexElement;
            Element longNameElement;
            Element stationNameElement;
            Element unitsElement;
            Element sourceOrganisationElement;
            Element sourceSystemElement;
            Element fileDescriptionElement;
            Element creationDateElement;
            Element creationTimeElement;

            for (int i = 0; i < timeSeriesList.size(); i++)
            {
                seriesElement = doc.createElement("series");
                timeSeriesHeaderElement = doc.createElement("header");

                typeElement = doc.createElement("type");
                locationIdElement = doc.createElement("locationId");
                parameterIdElement = doc.createElement("parameterId");
                qualifierIdElement = doc.createElement("qualifierId");
                ensembleIdElement = doc.createElement("ensembleId");
                ensembleMemberIndexElement = doc.createElement("ensembleMemberIndex");
                timeSeriesTimeStepElement = doc.createElement("timeStep");
                startDateElement = doc.createElement("startDate");
                endDateElement = doc.createElement("endDate");
                timeSeriesMissingValElement = doc.createElement("missVal");
                longNameElement = doc.createElement("longName");
                stationNameElement = doc.createElement("stationName");
                unitsElement = doc.createElement("units");
                sourceOrganisationElement = doc.createElement("sourceOrganisation");
                sourceSystemElement = doc.createElement("sourceSystem");
                fileDescriptionElement = doc.createElement("fileDescription");
                creationDateElement = doc.createElement("creationDate");
                creationTimeElement = doc.createElement("creationTime");
                // Every list entry must be a FewsRegularTimeSeries, or this cast throws.
                FewsRegularTimeSeries rts = (FewsRegularTimeSeries)timeSeriesList.get(i);

                String fewsDataType = rts.getTimeSeriesType();
                String fewsUnit = NwsrfsDataTypeMappingReader.getFewsUnit(fewsDataType,logger);
                String nwsrfsUnit = NwsrfsDataTypeMappingReader.getNwsrfsUnit(fewsDataType,logger);

                //need to convert the rts data to fews unit
                if ((fewsUnit != null) && !(fewsUnit.equalsIgnoreCase(nwsrfsUnit)))
                {
                    logger.log(3, "Converting "+rts.getTimeSeriesType()+" TS unit from "+ rts.getMeasuringUnit().toString()+" to " +fewsUnit+".");
                    rts.setMeasuringUnit(MeasuringUnit.getMeasuringUnit(fewsUnit.trim()));
                }
                else
                {
                    logger.log(4,"NO need to convert data because NWSRFS and FEWS units are the same for dataytpe"+rts.getTimeSeriesType());
                }

                // The order of the appends below sets the order of the header children. The schema
                // check at the end of the method reads the written file.
                tsElement.appendChild(seriesElement);

                seriesElement.appendChild(timeSeriesHeaderElement);

                typeElement.appendChild(doc.createTextNode(rts.getType()));
                timeSeriesHeaderElement.appendChild(typeElement);
                // locationId and parameterId are always present in the header, even when they have
                // no text.
                timeSeriesHeaderElement.appendChild(locationIdElement);

                if (rts.getLocationId().length()>0)
                {
                    locationIdElement.appendChild(doc.createTextNode(rts.getLocationId()));
                }

                timeSeriesHeaderElement.appendChild(parameterIdElement);

                if (rts.getTimeSeriesType().length()>0)
                {
                    parameterIdElement.appendChild(doc.createTextNode(rts.getTimeSeriesType()));
                }

                // qualifierId is written only when it is non-empty and differs, ignoring case,
                // from the location id.
                if ((rts.getQualifierId().length()>0) && (!rts.getQualifierId().equalsIgnoreCase(rts.getLocationId())))
                {
                    timeSeriesHeaderElement.appendChild(qualifierIdElement);
                    qualifierIdElement.appendChild(doc.createTextNode(rts.getQualifierId()));
                }

                boolean needEnsembleIndex = false;
                // Any ensemble id other than "main", in any case, forces both the ensembleId and
                // ensembleMemberIndex elements, even when the index is 0. With "main" and index 3,
                // only the index element is written.
                if (! rts.getEnsembleId().equalsIgnoreCase("main"))
                {
                    needEnsembleIndex = true;
                    timeSeriesHeaderElement.appendChild(ensembleIdElement);
                    ensembleIdElement.appendChild(doc.createTextNode(rts.getEnsembleId()));
                }

                //only add the ensemble index if the member index is > 0 or we specified the ensembleID > main (in which case we require a member index)
                if (  (rts.getEnsembleMemberIndex() > 0) || needEnsembleIndex)
                {
                    timeSeriesHeaderElement.appendChild(ensembleMemberIndexElement);
                    ensembleMemberIndexElement.appendChild(doc.createTextNode("" + rts.getEnsembleMemberIndex()));
                }

                timeSeriesHeaderElement.appendChild(timeSeriesTimeStepElement);
                if (_isTimeseriesEquidistant == false){
                    timeSeriesTimeStepElement.setAttribute("unit", "nonequidistant");
                } else{
                    timeSeriesTimeStepElement.setAttribute("unit", "second");
                    // The interval is written in seconds, so a 6 hour series gets multiplier 6 *
                    // 3600 = 21600.
                    timeSeriesTimeStepElement.setAttribute("multiplier", String.valueOf(rts.getIntervalInHours() * 3600));
                }

                // The header reads the first and last measurement times, so each series is
                // expected to hold at least one measurement.
                Date startDate = new Date(rts.getMeasurementTimeByIndex(0));
                timeSeriesHeaderElement.appendChild(startDateElement);
                calendar.setTime(startDate);
                // Formatting the calendar gives the date and time in the output zone. The instant
                // 0 ms in a GMT-5 zone gives date 1969-12-31 and time 19:00:00.
                startDateElement.setAttribute("date", String.format("%1$tY-%1$tm-%1$td", calendar));
                startDateElement.setAttribute("time", String.format("%1$tH:%1$tM:%1$tS", calendar));

                Date endDate = new Date(rts.getMeasurementTimeByIndex(rts.getMeasurementCount() - 1));
                timeSeriesHeaderElement.appendChild(endDateElement);
                calendar.setTime(endDate);
                endDateElement.setAttribute("date", String.format("%1$tY-%1$tm-%1$td", calendar));
                endDateElement.setAttribute("time", String.format("%1$tH:%1$tM:%1$tS", calendar));

                timeSeriesHeaderElement.appendChild(timeSeriesMissingValElement);
                timeSeriesMissingValElement.appendChild(doc.createTextNode(Double.toString(rts.getMissingValue())));

                // The optional header fields from here on are added only when they have text.
                // longName, stationName and units also allow null.
                if ((rts.getLongName() != null) && (rts.getLongName().length() > 0))
                {
                    timeSeriesHeaderElement.appendChild(longNameElement);
                    longNameElement.appendChild(doc.createTextNode(rts.getLongName()));
                }

                if ((rts.getName() != null) && (rts.getName().length() > 0))
                {
                    stationNameElement.appendChild(doc.createTextNode(rts.getName()));
                    timeSeriesHeaderElement.appendChild(stationNameElement);
                }

                if ((rts.getMeasuringUnit() != null) && (rts.getMeasuringUnit().getName().length() > 0))
                {
                    unitsElement.appendChild(doc.createTextNode(rts.getMeasuringUnit().getName()));
                    timeSeriesHeaderElement.appendChild(unitsElement);
                }

                if (rts.getSourceOrganization().length()>0)
                {
                    sourceOrganisationElement.appendChild(doc.createTextNode(rts.getSourceOrganization()));
                    timeSeriesHeaderElement.appendChild(sourceOrganisationElement);
                }


                if (rts.getSourceSystem().length()>0)
                {
                    sourceSystemElement.appendChild(doc.createTextNode(rts.getSourceSystem()));
                    timeSeriesHeaderElement.appendChild(sourceSystemElement);
                }

                if (rts.getFileDescription().length()>0)
                {
                    fileDescriptionElement.appendChild(doc.createTextNode(rts.getFileDescription()));
                    timeSeriesHeaderElement.appendChild(fileDescriptionElement);
                }

                if (rts.getCreationDate().length()>0)
                {
                    timeSeriesHeaderElement.appendChild(creationDateElement);
                    creationDateElement.appendChild(doc.createTextNode(rts.getCreationDate()));
                }

                if (rts.getCreationTime().length()>0)
                {
                    timeSeriesHeaderElement.appendChild(creationTimeElement);
                    creationTimeElement.appendChild(doc.createTextNode(rts.getCreationTime()));
                }
                SimpleDateFormat simpleDateFormat;
                FieldPosition fieldPosition;
                //add all the event elements in this series
                fieldPosition = new FieldPosition(0);
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                simpleDateFormat.setTimeZone(timeZone);
                // Newline text nodes between events place each event on its own line in the
                // indented output.
                seriesElement.appendChild(doc.createTextNode("\n"));
                for (int j = 0; j < rts.getMeasurementCount() ; j++)
                {
                    // In binary mode no event elements are made. Values from every series go one
                    // after another into the single .bin file as floats, in list order, while the
                    // XML keeps only the headers.
                    if (binaryOutputStream != null)
                    {
                        binaryOutputStream.writeFloatSwap((float)rts.getMeasurementByIndex(j).getValue());
                    }
                    else
                    {
                        double timeSeriesValue = rts.getMeasurementByIndex(j).getValue();
                        //write out all the data points when the time series is equipartitioned
                        //otherwise check the original timeseries value and only write out no-missed values
                        if ((_isTimeseriesEquidistant == true) || (timeSeriesValue != rts.getMissingValue()))
                        {
                            Element eventElement = doc.createElement("event");

                            seriesElement.appendChild(eventElement);
                            Date date = new Date(rts.getMeasurementTimeByIndex(j));
                            eventElement.setAttribute("date", simpleDateFormat.format(date,new StringBuffer(),fieldPosition).toString());
                            calendar.setTime(date);
                            eventElement.setAttribute("time", String.format("%1$tH:%1$tM:%1$tS", calendar));
                            // NaN is written as "0.0". Other values are rounded to five places and
                            // printed with five decimals, so 2.5 becomes "2.50000".
                            if (Double.isNaN(timeSeriesValue))
                                eventElement.setAttribute("value", "0.0");
                            else
                                //write the value rounded to 5 decimal places
                                eventElement.setAttribute("value", String.format("%.5f", MathHelper.roundToNDecimalPlaces(timeSeriesValue, 5)));
                            Integer intFlag;
                            // The boolean measurement flag becomes 1 for true and 0 for false.
                            if(rts.getMeasurementByIndex(j).getFlag())
                                intFlag = 1;
                            else
                                intFlag = 0;
                            eventElement.setAttribute("flag", Integer.toString(intFlag));
                            seriesElement.appendChild(doc.createTextNode("\n"));
                        }
                    }
                }

                logger.log(3, "Output the time series of " + timeSeriesList.get(i).getTimeSeriesType()+ " to " +fewsXmlFile);
            }
            // Write out to the FEWS XML file
            DOMSource source = new DOMSource(doc);

            //create a file out system used for formatting(indenting) to the given file
            File newFile = new File(fewsXmlFile);
            // The stream is closed right after the transform so the file is complete on disk
            // before the schema check reads it back.
            FileOutputStream fo = new FileOutputStream(newFile);
            StreamResult result = new StreamResult(new OutputStreamWriter(fo, java.nio.charset.StandardCharsets.UTF_8));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            // The factory attribute sets four spaces per nesting level when INDENT is on.
            transFactory.setAttribute("indent-number", 4);
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(source, result);

            // close the file output stream to ensure everything will be written to disk even the process get exited by others(runtime.exit())
            fo.close();
            //validate this prxml file against predefined XML schema
            FewsXmlValidation.validateXmlFileAgainsXMLSchema(fewsXmlFile,OHDFewsAdapterConstants.PI_TIMESERIES_XML_SCHEMA_TAG,logger);

        }
        finally
        {
            //flush and close the output stream
            if (binaryOutputStream != null)
            {
                // Flushing before closing pushes any buffered bytes into the .bin file.
                binaryOutputStream.flush();
                binaryOutputStream.close();
            }
        }
        //reset the _isTimeseriesEquidistant property to true, just in case
        _isTimeseriesEquidistant = true;
        //output a debug line
        logger.log(3,"The TS list has been writen to " + fewsXmlFile);
    }


    /**
     * Write RTS to file using default time zone (GMT).
     * @param rts
     * @param filename
     */
    public static void writeRTSToFile(RegularTimeSeries rts, String filename)
    {
        // GMT is the default zone for the hour stamps.
        writeRTSToFile(rts, filename, OHDModelConstants.GMT_TIMEZONE);
    }


    public static void writeRTSToFile(RegularTimeSeries rts, String filename, TimeZone timeZone)
    {
        // Each line's time is stamped to the hour in the given zone. For example, 2009-03-01 06:00
        // in that zone prints as 2009030106.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        sdf.setTimeZone(timeZone);
        try
        {
            // A file that cannot be opened is reported on the console and stack trace and is not
            // thrown, so the caller gets no sign that nothing was written.
            PrintWriter pw = new PrintWriter(new FileOutputStream(filename));
            for (int i = 0; i< rts.getMeasurementCount(); i++)
            {
                // Values are rounded to two decimals: 3.14159 * 100 = 314.159 rounds to 314, and
                // 314 / 100.0 gives 3.14.
                double roundedVal = Math.round(rts.getMeasurementByIndex(i).getValue()*100)/100D;
                // Each line holds the rounded value, the measurement unit and the time stamp,
                // separated by tabs.
                pw.println(roundedVal+"\t"+rts.getMeasurementByIndex(i).getUnit().toString()+"\t"+   sdf.format(rts.getMeasurementTimeByIndex(i)));
            }
            // Closing the writer flushes the buffered lines into the file.
            pw.close();

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();

            System.out.println(e.getMessage());
        }
    }
}
