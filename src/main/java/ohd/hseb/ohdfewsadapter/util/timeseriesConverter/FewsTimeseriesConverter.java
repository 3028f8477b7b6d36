/*
 * Converts NWSRFS text time series into FEWS PI TimeSeries XML. Two input forms are read: a ts
 * listing with ID=, TYPE=, UNITS=, STEP and DESCRIPTION header text followed by value lines
 * stamped month/day/year/hourZ, or a data card file with a fixed-column header line, a date line
 * and value lines. The constructor builds one shared DOM with a TimeSeries root and opens the
 * output file. readTSFile and readCardFile each fill the shared line vector from their input and
 * append one series with a header and event elements, filtered by the optional start, end and
 * forecast timestamps. Header elements must be set before either read, and writeAndValidateXml
 * writes the document only afterwards, either as a new file or by appending series into an
 * existing file whose closing root tag the constructor has stepped back over.
 */
package ohd.hseb.ohdfewsadapter.util.timeseriesConverter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.FewsRegularTimeSeries;
import ohd.hseb.ohdfewsadapter.FewsXMLParser;
import ohd.hseb.ohdfewsadapter.OHDFewsAdapterConstants;
import ohd.hseb.ohdfewsadapter.util.FEWSXMLDOMUtilities;
import ohd.hseb.ohdmodels.LegacyModelAdapter;
import ohd.hseb.ohdmodels.consuse.ConsUseModelDriver;
import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.fews.FewsXmlValidation;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An instance holds one open output file and one DOM for its whole life, so each output file needs
 * its own converter; readTSFile and readCardFile may both run on the same instance, each adding
 * its own series under the same root.
 */
public class FewsTimeseriesConverter
{

    /**
     * Name of the root element; closeWriter(String) is given this constant when appending, while
     * the constructor steps back over the tag it finds in the existing file, so an appended file
     * must have this same root for the two lengths to agree.
     */
    public static final String rootTag = "TimeSeries";

    /**
     * Matches one whitespace character, so a run of spaces makes the Scanners return empty tokens;
     * every loop using it trims each token and skips blanks.
     */
    private final Pattern _pattern = Pattern.compile("\\s");    

    /**
     * The one DOM built in the constructor; every element made by createAnElement belongs to it,
     * and writeAndValidateXml serializes either all of it or just the root's children.
     */
    private Document _document;
    /**
     * Attached to the document only for a new file; in the append case it stays unattached and
     * serves only as the parent of the new series written into the old root.
     */
    private Element _timeSeries;
    /**
     * Extra header tag/text pairs copied into each series header by addHeaderElements; must be set
     * before a read, and a DEBUG key is never copied.
     */
    private LinkedHashMap<String, String> _headerElements;
    /**
     * Opened read-write in the constructor and kept open until closeWriter; for an existing file
     * its pointer is left inside the old closing tag so new output overwrites it.
     */
    private RandomAccessFile _out;
    /**
     * True when the output file existed at construction; writeAndValidateXml then appends series
     * instead of writing the whole document.
     */
    private boolean _existedXMLFile = false;

    /**
     * Formats for every creationDate, creationTime, startDate, endDate and event attribute; the
     * constructor zones both to the GMT constant, so attributes show the GMT calendar fields.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Optional bounds on which events are stored, null meaning no bound on that side; readTSFile
     * may move the forecast onto a bound and make the end equal to the forecast.
     */
    private Calendar _startTimestamp, _endTimestamp, _forecastTimestamp;

    /**
     * Lines of the input currently being read; each read method clears it before readFile fills
     * it.
     */
    private final Vector<String> _inputLinesVec;

    /**
     * Six decimals and no minimum integer digits, so 2.5 becomes "2.500000", 0.25 becomes
     * ".250000" and the missing value -999.0 becomes "-999.000000".
     */
    private final DecimalFormat _decimalFormat = new DecimalFormat(".000000");

    /**
     * Static, so each constructor replaces it for every instance; getLogger and
     * writeAndValidateXml use the logger of the most recently constructed converter.
     */
    private static Diagnostics _logger;

    //debug level
    protected int FEWSDEBUG = -1;

    /**
     * Builds the DOM and opens the output file. For a new file the root gets the PI version,
     * namespace and schema attributes plus a timeZone child and is attached to the document. For
     * an existing file the file is parsed only to learn its root tag, and the write pointer is
     * moved back over that closing tag so later writes continue inside the old root. Any failure
     * is logged and rethrown as IllegalStateException, so no converter is returned for an output
     * file that cannot be opened or parsed.
     */
    public FewsTimeseriesConverter(String outfile)
    {
        super();

        _inputLinesVec = new Vector<String>();

        File theFile = new File(outfile);
        _logger = new Diagnostics();

        DocumentBuilderFactory aDocBuilderFactory = DocumentBuilderFactory.newInstance();
        try
        {
            // Set on the factory before newDocumentBuilder, since a builder takes the factory
            // settings it was created with; the same builder parses the existing output file
            // below.
            aDocBuilderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            DocumentBuilder aDocBuilder = aDocBuilderFactory.newDocumentBuilder();
            if(_document == null)
            {
                //create an instance of Document object
                _document = aDocBuilder.newDocument();
                if(_timeSeries == null)
                {
                    _timeSeries = _document.createElement(FewsTimeseriesConverter.rootTag);
                }

                // Tested before RandomAccessFile opens the path in rw mode, which creates a
                // missing file and would make every output look existing.
                if(theFile.exists())
                {
                    this.setExistedXMLFile(true);
                }
                else//!theFile.exists()
                {
                    // Root attributes and the timeZone element are built only for a new file; when
                    // appending, the old file's root keeps its own and only series are written.
                    this.setExistedXMLFile(false);

                    _document.setXmlVersion("1.0");
                    _document.setXmlStandalone(true);

                    _timeSeries.setAttribute("version", "1.2");
                    _timeSeries.setAttribute("xmlns", "http://www.wldelft.nl/fews/PI");
                    _timeSeries.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                    _timeSeries.setAttribute("xsi:schemaLocation", "http://www.wldelft.nl/fews/PI http://fews.wldelft.nl/schemas/version1.0/pi-schemas/pi_timeseries.xsd");

                    _document.appendChild(_timeSeries);

                    // Raw offset of the GMT zone constant in whole hours, truncated by integer
                    // division; an offset of 0 ms is written as "0".
                    int offset = (OHDModelConstants.GMT_TIMEZONE.getRawOffset())/(60*60*1000);
                    _timeSeries.appendChild(createAnElement("timeZone", Integer.toString(offset), null));
                }
            }


            //create the file for write a random file
            _out = new RandomAccessFile(theFile, "rw");

            // The existing file was opened without truncation, so its content stays and only the
            // tail is rewritten.
            if(this.getExistedXMLFile())
            {
                // closeWriter(String) ends a file with "</" + tag + ">\n", the tag length plus 4
                // bytes, so for TimeSeries the seek below lands 14 bytes before the end, on the
                // '<'. Four spaces then replace "</Ti" and the pointer sits on the rest of the
                // tag, which the next writes overwrite. The file must end exactly that way for the
                // offset to hit the tag.
                long outSiz = _out.length();

                //get the root element of the existing file
                Document aDoc = aDocBuilder.parse(theFile);
                // The root must be the document's first child; a comment or processing instruction
                // before it makes this cast fail and the constructor throw.
                Element anElement = (Element) aDoc.getFirstChild();

                //get tag from the element
                String anTag = anElement.getTagName();

                //move back over the closing root tag
                _out.seek(outSiz - (4 + anTag.length()));
                //now over write it with "    "
                _out.writeBytes("    ");
            }
        }
        catch (Exception e)
        {
            // No series is written to an output file that cannot be opened or read.
            _logger.log(1, e.getMessage());
            // Wrapped unchecked with the original as cause; in main this lands in the outer catch
            // and prints the usage message.
            throw new IllegalStateException(e.getMessage(), e);
        }

        //set time zone
        simpleDateFormat.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
        simpleTimeFormat.setTimeZone(OHDModelConstants.GMT_TIMEZONE);

        //init all timestamp
        _startTimestamp = null;
        _endTimestamp = null;
        _forecastTimestamp = null;
}

    /**
     * Levels: -1 prints nothing extra; above -1 prints parsed timestamps, card start/end dates and
     * properties; above 0 header elements and FUTURE decisions; above 1 card parsing details;
     * above 6 every stored card event date.
     */
    public void setDebug(int dbgLevel)
    {
        this.FEWSDEBUG = dbgLevel;
    }

    public int getDebug()
    {
        return FEWSDEBUG;
    }

    /**
     * Returns the static logger, shared by all instances and replaced by each constructor.
     */
    public Diagnostics getLogger()
    {
        return _logger;
    }

    /**
     * Parses "yyyy-mm-dd hh:mm:ss" in the JVM default zone through Timestamp.valueOf, which throws
     * IllegalArgumentException for other forms, then adds that zone's offset so the GMT calendar
     * holds the wall-clock fields as typed. With a default zone of UTC-5, 09:39:52 parses to
     * 14:39:52 UTC, the -5 hour offset brings it back, and the calendar reads 09:39:52 GMT.
     */
    public void setStartTimestamp(String startTimestamp) throws IllegalArgumentException
    {
        //2011-02-22 09:39:52
        Timestamp aTimestamp = Timestamp.valueOf(startTimestamp + ".0");

        // An existing calendar is reused, so a Calendar passed earlier to the other setter, or
        // shared with the forecast by readTSFile, is changed in place.
        if(_startTimestamp == null)
            _startTimestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE, Locale.getDefault());

        long offset = TimeZone.getDefault().getOffset(aTimestamp.getTime());

        //set automatically convert to GMT
        _startTimestamp.setTimeInMillis(aTimestamp.getTime() + offset);

        //set millisecond to 0
        _startTimestamp.set(Calendar.MILLISECOND, 0);//set
        
        if(FEWSDEBUG > -1)
        {
            System.out.println("default raw offset = " + offset);
            System.out.println("_startTimestamp = " + simpleDateFormat.format(_startTimestamp.getTime()) + " " + simpleTimeFormat.format(_startTimestamp.getTime()));
        }

    }

    /**
     * Keeps the caller's object, not a copy, so later changes on either side affect the other,
     * including a later call of the String setter.
     */
    public void setStartTimestamp(Calendar startTimestamp)
    {
        _startTimestamp = startTimestamp;
    }

    /**
     * Same parsing and zone shift as setStartTimestamp(String), for the end bound, which is
     * inclusive when events are filtered.
     */
    public void setEndTimestamp(String endTimestamp) throws IllegalArgumentException
    {
        //2011-02-22 09:39:52
        Timestamp aTimestamp = Timestamp.valueOf(endTimestamp + ".0");

        if(_endTimestamp == null)
            _endTimestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE, Locale.getDefault());

        long offset = TimeZone.getDefault().getOffset(aTimestamp.getTime());

        //set automatically convert to GMT
        _endTimestamp.setTimeInMillis(aTimestamp.getTime() + offset);

        //set millisecond to 0
        _endTimestamp.set(Calendar.MILLISECOND, 0);//set
    }

    /**
     * Keeps the caller's object; readTSFile passes the forecast Calendar here, after which end and
     * forecast are one object.
     */
    public void setEndTimestamp(Calendar endTimestamp)
    {
        _endTimestamp = endTimestamp;
    }
    
    /**
     * Same parsing as setStartTimestamp(String); because readTSFile may make the forecast the very
     * object held as start or end, a call after that also moves that bound.
     */
    public void setForecastTimestamp(String forecastTimestamp) throws IllegalArgumentException
    {
        
        //2011-02-22 09:39:52
        Timestamp aTimestamp = Timestamp.valueOf(forecastTimestamp + ".0");

        if(_forecastTimestamp == null)
            _forecastTimestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE, Locale.getDefault());

        long offset = TimeZone.getDefault().getOffset(aTimestamp.getTime());

        //set automatically convert to GMT
        _forecastTimestamp.setTimeInMillis(aTimestamp.getTime() + offset);

        //set millisecond to 0
        _forecastTimestamp.set(Calendar.MILLISECOND, 0);//set
    }

    /**
     * Stores the object as given; readTSFile clamps the forecast by passing the start or end
     * Calendar itself.
     */
    public void setForecastTimestamp(Calendar forecastTimestamp)
    {
        _forecastTimestamp = forecastTimestamp;
    }

    /**
     * A null bound makes checkCases stop limiting events on that side.
     */
    public void clearStartTimestamp()
    {
        _startTimestamp = null;
    }

    public void clearEndTimestamp()
    {
        _endTimestamp = null;
    }

    /**
     * readTSFile calls this when the forecast is still outside the start-end range after clamping.
     */
    public void clearForecastTimestamp()
    {
        _forecastTimestamp = null;
    }
    
    public Calendar getStartTimestamp()
    {
        return _startTimestamp;
    }

    public Calendar getEndTimestamp()
    {
        return _endTimestamp;
    }

    public Calendar getForecastTimestamp()
    {
        return _forecastTimestamp;
    }

    /**
     * True, with a message on standard error, only when both forecast and start are set and the
     * forecast is strictly earlier; equal times or any unset value give false. A start of 06:00
     * and a forecast of 03:00 the same day give true.
     */
    public boolean isForecastTimestampBeforeStartTimestamp()
    {
        boolean isValid = false;

        if(_startTimestamp != null && _forecastTimestamp != null && _forecastTimestamp.getTime().getTime() < _startTimestamp.getTime().getTime() )
        {
            isValid = true;
            System.err.println("Forecast date and time " +
                    simpleDateFormat.format(_forecastTimestamp.getTime()) + " " +
                    simpleTimeFormat.format(_forecastTimestamp.getTime())
                    + " must greater or equals to start date and time " +
                    simpleDateFormat.format(_startTimestamp.getTime()) + " " +
                    simpleTimeFormat.format(_startTimestamp.getTime()));
        }

        return isValid;
    }

    /**
     * Mirror of the start check: true, with a message, only when forecast and end are set and the
     * forecast is strictly later than the end; equal times give false.
     */
    public boolean isForecastTimestampAfterEndTimestamp()
    {
        boolean isValid = false;

        if(_endTimestamp != null && _forecastTimestamp != null && _forecastTimestamp.getTime().getTime() > _endTimestamp.getTime().getTime() )
        {
            isValid = true;
            System.err.println("Forecast date and time " +
                    simpleDateFormat.format(_forecastTimestamp.getTime()) + " " +
                    simpleTimeFormat.format(_forecastTimestamp.getTime())
                    + " must less or equals to end date and time " +
                    simpleDateFormat.format(_endTimestamp.getTime()) + " " +
                    simpleTimeFormat.format(_endTimestamp.getTime()));
        }

        return isValid;
    }

    /**
     * True unless all three timestamps are set and the forecast lies outside the inclusive range;
     * the last test resets the result to true whenever the forecast is within both ends. With
     * start 06:00, end 18:00 and forecast 20:00, only the end message prints and the result is
     * false; a forecast of 18:00 gives true. If start is later than end, a forecast can fail both
     * tests and print both messages.
     */
    public boolean isForecastTimestampBetweenStartAndEnd()
    {
        boolean isValid = true;

        if(_startTimestamp != null && _endTimestamp != null && _forecastTimestamp != null )
        {
            if(_forecastTimestamp.getTime().getTime() < _startTimestamp.getTime().getTime() )
            {
                isValid = false;
                System.err.println("Forecast date and time " +
                        simpleDateFormat.format(_forecastTimestamp.getTime()) + " " +
                        simpleTimeFormat.format(_forecastTimestamp.getTime())
                        + " must greater or equals to start date and time " +
                        simpleDateFormat.format(_startTimestamp.getTime()) + " " +
                        simpleTimeFormat.format(_startTimestamp.getTime()));
            }

            
            if(_forecastTimestamp.getTime().getTime() > _endTimestamp.getTime().getTime() )
            {
                isValid = false;
                System.err.println("Forecast date and time " +
                        simpleDateFormat.format(_forecastTimestamp.getTime()) + " " +
                        simpleTimeFormat.format(_forecastTimestamp.getTime())
                        + " must less or equals to end date and time " +
                        simpleDateFormat.format(_endTimestamp.getTime()) + " " +
                        simpleTimeFormat.format(_endTimestamp.getTime()));
            }


            if(  _forecastTimestamp.getTime().getTime() >= _startTimestamp.getTime().getTime() && 
                    _forecastTimestamp.getTime().getTime() <= _endTimestamp.getTime().getTime()  )
            {
                isValid = true;
            }
        }

        return isValid;
    }

    public void setExistedXMLFile(boolean alreadyExisted)
    {
        _existedXMLFile = alreadyExisted;
    }

    public boolean getExistedXMLFile()
    {
        return _existedXMLFile;
    }

    /**
     * Stores the caller's map itself; main passes one map to both reads, and readTSFile checks it
     * for a qualifierId key.
     */
    public void setHeaderElements(LinkedHashMap<String, String> headerElements)
    {
        _headerElements = headerElements;
    }

    public LinkedHashMap<String, String> getHeaderElements()
    {
        return _headerElements;
    }

    /**
     * Creates an element owned by _document but attaches it nowhere, so the caller must append it.
     * A null text leaves no text child. Attributes are set in the map's iteration order, and their
     * string values are held by the element, so the caller may clear and reuse the map right
     * after.
     */
    public Element createAnElement(String tag, String textContent, LinkedHashMap <String, String> attributes)
    {
        Element anElement = _document.createElement(tag);

        if(textContent != null)
            anElement.setTextContent(textContent);

        if(attributes != null && !attributes.isEmpty())
        {
            Set<String> keys = attributes.keySet();
            Iterator<String> it = keys.iterator();
            String key = null;
            while(it.hasNext())
            {
                key = it.next();
                anElement.setAttribute(key, attributes.get(key));
            }
        }

        return anElement;
    }

    /**
     * Appends one child per map entry in insertion order, skipping DEBUG; a null map throws
     * NullPointerException, so setHeaderElements must run first. This order is temporary, since
     * putTimeSeriesHeaderInOrder rebuilds the header at the end of a read.
     */
    protected void addHeaderElements(Element timeseriesHeader)
    {
        //add from the map into the timeseries header
        Set<String> keys = _headerElements.keySet();
        Iterator<String> it = keys.iterator();
        String key = null;
        while(it.hasNext())
        {
            key = it.next();
            if(key.equals("DEBUG")) continue;
            timeseriesHeader.appendChild(createAnElement(key,
                                                         _headerElements.get(key),
                                                         null));
        }
    }

    public void clearTheLinesVector()
    {
        if(_inputLinesVec != null && !_inputLinesVec.isEmpty())
            _inputLinesVec.clear();
    }

    /**
     * Linear scan returning the first element whose tag equals the name, or null when none matches
     * or the list is empty. Every item is cast to Element, so the list must hold only elements, as
     * the headers built here do.
     */
    public Element searchNodeList(String searchFor, NodeList nodeList)
    {
        Element anElement = null;
        for(int i = 0; i < nodeList.getLength(); i++)
        {
            anElement = (Element) nodeList.item(i);
            if(anElement.getTagName().equals(searchFor))
            {
                break;
            }
            else
            {
                anElement = null;
            }
        }

        return anElement;
    }

    /**
     * Rebuilds the header in the order of FewsTimeseriesConverterConstants.timeSeriesHeader. For
     * each name in that array the first matching child is kept; then every child is removed and
     * only the kept ones are re-appended. Hence a child whose tag is absent from the array, or a
     * second child with a tag already kept, is dropped from the header. A DEBUG entry is dropped
     * even if the array lists it.
     */
    public void putTimeSeriesHeaderInOrder(Element timeSeriesHeader)
    {
        Element anElement = null;
        // The list is live, so it shrinks as the removal loop below detaches children, which is
        // why that loop counts down.
        NodeList aNodeList = timeSeriesHeader.getChildNodes();//put it into a linked map in order that defined in the timeSeriesHeader
        LinkedHashMap<String, Element> anHashMap = new LinkedHashMap<String, Element>();

        // Keys enter the map in array order and LinkedHashMap keeps it for the re-append.
        for(int i = 0; i < FewsTimeseriesConverterConstants.timeSeriesHeader.length; i++)
        {
            anElement = this.searchNodeList(FewsTimeseriesConverterConstants.timeSeriesHeader[i], aNodeList);
            if(anElement != null)
                anHashMap.put(FewsTimeseriesConverterConstants.timeSeriesHeader[i], anElement);
        }

        //drop the debug entry
        anHashMap.remove("DEBUG");

        //first remove all, from the last child, as the node list is live
        for(int i = aNodeList.getLength() - 1; i >= 0; i--)
        {
            anElement = (Element) aNodeList.item(i);
            timeSeriesHeader.removeChild(anElement);
        }
        //then putting it back in order
        Set<String> keys = anHashMap.keySet();
        Iterator<String> it = keys.iterator();
        String key = null;
        Element aElement = null;
        NamedNodeMap attrs = null;
        Attr anAttr = null;
        String nodeContent;
        while(it.hasNext())
        {
            key = it.next();
            aElement = anHashMap.get(key);
            if(aElement == null) continue;
            else
            {
                // The same element objects are re-appended, so their text and attributes are
                // unchanged.
                timeSeriesHeader.appendChild(aElement);
            }
            // Above level 0 each re-appended element prints with its text and attributes.
            if(FEWSDEBUG > 0)
            {
                nodeContent = aElement.getTextContent();
                if(nodeContent != null)
                {
                    System.out.println(aElement.getTagName() + " " + nodeContent);
                }
                else
                {
                    System.out.println(aElement.getTagName() + " null");
                }

                if(aElement.hasAttributes())
                {
                    attrs = aElement.getAttributes();
                    for(int i = 0; i < attrs.getLength(); i++)
                    {
                        anAttr = (Attr) attrs.item(i);
                        System.out.println(anAttr.getName() + " " + anAttr.getValue());
                    }
                }
            }
        }
    }

    /**
     * Reads a ts listing and appends one series to the root. Header text comes from the ID= line:
     * ID, TYPE and UNITS tokens, the step numbers after STEP, and the description. A running time
     * starts at the first month/day/year/hourZ token and advances one step per parsed value, each
     * becoming an event if addDataEvent's filter passes. A FUTURE line either stops the read or
     * adjusts the forecast and end bounds for the values after it. The read returns early, with
     * the header left unordered, when the start, or with no later start the end, is before the
     * first data time.
     */
    public void readTSFile(String tsFileName) throws Exception
    {
        this.clearTheLinesVector();
        //read the file into a vector of lines
        this.readFile(tsFileName);

        // One attribute map shared by startDate, timeStep and every event; it is cleared before
        // startDate and inside addDataEvent.
        LinkedHashMap <String, String> attrs = new LinkedHashMap <String, String> ();

        String aLine = "";
        // Starts as the current GMT time, used for creationDate and the current year; the first
        // date token turns it into the running time of the next value.
        Calendar now = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE);
        // Date of the current data line, compared with the running time so values already covered
        // are skipped.
        Calendar timestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE);
            
        // ii is the first STEP number and io the second; on a parse failure they keep their
        // earlier values, first 0 and -1, and the step in milliseconds is ii times io times
        // 3,600,000.
        Integer io = -1, ii = 0;
        // hasStarted: a dated line has been seen, so later lines with a '.' count as data;
        // hasBegan: the first date token has set the running time and startDate.
        boolean hasStarted = false, hasBegan = false;
        // Sign of the line date against the running time; negative skips values. It stays 0 until
        // a second date token is read, so values on the first dated line are all taken.
        int compared = 0;
        // Stays false unless some line has BOTH after its first character; while false a FUTURE
        // line ends the read.
        boolean hasBoth = false;
            
        //create all node
        Element aSeries = _document.createElement("series");
        _timeSeries.appendChild(aSeries);

        Element timeseriesHeader = _document.createElement("header");
        this.addHeaderElements(timeseriesHeader);

        String dateTime = "";

        //add current date time
        dateTime = this.simpleDateFormat.format(now.getTime());
        timeseriesHeader.appendChild(createAnElement("creationDate", dateTime, null));
        dateTime = this.simpleTimeFormat.format(now.getTime());
        timeseriesHeader.appendChild(createAnElement("creationTime", dateTime, null));

        // Lets setACalendar place two-digit years in the right century.
        int currentYear = now.get(Calendar.YEAR);

        aSeries.appendChild(timeseriesHeader);

        //add the missVal = -999
        NodeList nodeList = timeseriesHeader.getElementsByTagName("missVal");
        // A missVal supplied through the header map is kept; otherwise -999.0 is added, the value
        // stored below for NONE tokens.
        if(nodeList == null || nodeList.getLength() <= 0)
            timeseriesHeader.appendChild(createAnElement("missVal",
                                                         "-999.0",
                                                         null));

        String currentLine = "";
        for(int i = 0; i < _inputLinesVec.size(); i++)
        {
            currentLine = _inputLinesVec.get(i);

            // Lines with ERROR in any case are only printed; they still go through the checks
            // below.
            if(currentLine.toUpperCase().indexOf("ERROR") >= 0)
                System.out.println("An error line: " + currentLine);

            aLine= currentLine;

            // indexOf > 0 ignores a BOTH at the very first character.
            if(aLine.indexOf("BOTH") > 0)
            {
                hasBoth = true;
            }

            if(aLine.indexOf("NWSRFS") >= 0)
            {
                //the line must hold at least three '=' separated parts
                StringTokenizer aStringTokenlizer = new StringTokenizer(aLine, "=");
                // A NWSRFS line with fewer parts makes nextElement throw NoSuchElementException,
                // which is not caught and ends the read.
                aStringTokenlizer.nextElement();
                aStringTokenlizer.nextElement();
                aStringTokenlizer.nextElement();
            }

            // A FUTURE line is never parsed as data, since all value handling is in the else
            // branch.
            if(aLine.indexOf("FUTURE") >= 0)
            {
                if(FEWSDEBUG > 0) System.out.println("has future data = " + hasBoth);
                //exit the loop when there is nothing else avail
                if(!hasBoth) break;

                //compared after the start point, then do nothing
                if(_forecastTimestamp != null && _startTimestamp != null && !isForecastTimestampBeforeStartTimestamp())
                {
                    if(FEWSDEBUG > 0) System.out.println("forecast time stamp is after start time stamp");
                }
                else//before the start point
                if(_forecastTimestamp != null && _startTimestamp != null && isForecastTimestampBeforeStartTimestamp())
                {
                    if(FEWSDEBUG > 0) System.out.println("forecast time stamp is before start time stamp");
                    // The forecast is clamped by sharing the start's Calendar object; the
                    // before-test runs in both conditions, so its message prints twice.
                    this.setForecastTimestamp(_startTimestamp);
                }

                //compared before the end point, then do nothing
                if(_forecastTimestamp != null && _endTimestamp != null && !isForecastTimestampAfterEndTimestamp())
                {
                    if(FEWSDEBUG > 0) System.out.println("forecast time stamp is before end time stamp");
                }
                else//after the end point
                if(_forecastTimestamp != null && _endTimestamp != null && isForecastTimestampAfterEndTimestamp())
                {
                    if(FEWSDEBUG > 0) System.out.println("forecast time stamp is after end time stamp");
                    // A late forecast is clamped to the end by sharing the end's object; after
                    // both clamps the forecast lies within the bounds unless start is later than
                    // end.
                    this.setForecastTimestamp(_endTimestamp);
                }

                //between the start and end point, then do nothing
                if(_forecastTimestamp != null && _startTimestamp != null && _endTimestamp != null
                        && isForecastTimestampBetweenStartAndEnd())
                {
                    if(FEWSDEBUG > 0) System.out.println("forecast time stamp is between start and end time stamp");
                }
                else//foreast timestamp is not between the start and end
                if(_forecastTimestamp != null && _startTimestamp != null && _endTimestamp != null
                    && !isForecastTimestampBetweenStartAndEnd())
                {
                    // Reached only when start is later than end, since the clamps otherwise bring
                    // the forecast inside; the forecast is then dropped and no end is derived from
                    // it.
                    if(FEWSDEBUG > 0) System.out.println("forecast time stamp is not between start and end time stamp");

                    //then clear forecast time stamp
                    this.clearForecastTimestamp();
                }

                //both the start and end timestamp are not defined, then make the end the same as the forecast
                if(_forecastTimestamp != null && _startTimestamp == null && _endTimestamp == null)
                {
                    if(FEWSDEBUG > 0) System.out.println("since the end time stamp is not defined, then let it equals to forecast");

                    // With neither bound set, the forecast object becomes the end, so later values
                    // are stored only up to it: a forecast of 12:00 keeps the 12:00 value and
                    // drops those after.
                    this.setEndTimestamp(_forecastTimestamp);
                }
                else//start timestamp is not defined, while the end timestamp is defined, then based on the end timestamp
                if(_forecastTimestamp != null && _startTimestamp == null && _endTimestamp != null)
                {
                    if(FEWSDEBUG > 0) System.out.println("the end time stamp is defined");
                }
                else//the start timestamp is defined, while the end timestamp is not defined, then make the end the same as the forecast
                if(_forecastTimestamp != null && _startTimestamp != null && _endTimestamp == null)
                {
                    if(FEWSDEBUG > 0) System.out.println("since the end time stamp is not defined, then let it equals to forecast");

                    // With only a start, the forecast likewise becomes the inclusive end, so only
                    // events from the start through the forecast are kept.
                    this.setEndTimestamp(_forecastTimestamp);
                }
                else//no forecast timestamp and not both start and end timestamp defined
                if(_forecastTimestamp == null && (_startTimestamp == null || _endTimestamp == null))
                {
                    if(FEWSDEBUG > 0) System.out.println("no forecast time stamp nor start/end time stamp defined, take all data");
                }
            }
            else
            {
                // The ID= line carries the header: its tokens give ID, type and units, and text
                // positions give the two STEP numbers and the description.
                if(aLine.indexOf("ID=") >= 0)
                {
                    Scanner scanner = new Scanner(aLine).useDelimiter(_pattern);
                    while(scanner.hasNext())
                    {
                        String aToken = scanner.next().trim();
                        //check for blank
                        if(aToken == null || (aToken.length() <= 0)) continue;

                        if(aToken.indexOf("ID=") >= 0)
                        {
                            //check if the timestamp header already contain an element
                            nodeList = timeseriesHeader.getElementsByTagName(FewsTimeseriesConverterConstants.headerCard1[5]);
                            // An existing element with that tag, from an earlier ID or from the
                            // header map, gets its text replaced, unless the header map has a
                            // qualifierId key, in which case the existing text stays.
                            if(nodeList.getLength() <= 0)
                            {
                                timeseriesHeader.appendChild(createAnElement(FewsTimeseriesConverterConstants.headerCard1[5],
                                                                             aToken.substring(aToken.indexOf('=')+1),
                                                                             null));
                                _logger.log(4, "ID = " + aToken.substring(aToken.indexOf('=')+1));
                            }
                            else
                            {
                                if(!_headerElements.containsKey("qualifierId"))
                                {
                                    ((Element) nodeList.item(0)).setTextContent(aToken.substring(aToken.indexOf('=')+1));
                                    _logger.log(4, "ID = " + aToken.substring(aToken.indexOf('=')+1));
                                }
                            }
                        }
                        else
                        if(aToken.indexOf("TYPE") >= 0)
                        {
                            // Text after the first '='; the raw code goes into one element and its
                            // mapped time code, through NwsrfsDataTypeMappingReader and
                            // FewsRegularTimeSeries, into a type element.
                            String val = aToken.substring(aToken.indexOf('=')+1);

                            timeseriesHeader.appendChild(createAnElement("type",
                                                                         FewsRegularTimeSeries.getFewsTimeCode(
                                                                         NwsrfsDataTypeMappingReader.getTimeCode(val, _logger)),
                                                                         null));

                            timeseriesHeader.appendChild(createAnElement(FewsTimeseriesConverterConstants.headerCard1[1],
                                                                         val,
                                                                         null));
                            _logger.log(4, "type = " + val);
                        }
                        else
                        if(aToken.indexOf("UNITS") >= 0)
                        {
                            timeseriesHeader.appendChild(createAnElement(FewsTimeseriesConverterConstants.headerCard1[3],
                                                                         aToken.substring(aToken.indexOf('=')+1),
                                                                         null));
                            _logger.log(4, "unit = " + aToken.substring(aToken.indexOf('=')+1));
                        }
                    }

                    //time step: the number between STEP and VALUE
                    try
                    {
                        // Takes the text from five characters after STEP up to VALUE: for "STEP 6
                        // VALUE" that is "6 ", giving 6. A missing marker or a non-number only
                        // prints, and ii keeps its earlier value.
                        ii = Integer.parseInt(aLine.substring( (aLine.indexOf("STEP")+5),
                                                                aLine.indexOf("VALUE") ).trim());
                    }
                    catch (StringIndexOutOfBoundsException siobE)
                    {
                        System.err.println("aLine ... " + aLine);
                        System.err.println(siobE.getMessage());
                    }
                    catch(NumberFormatException nfE)
                    {
                        System.err.println("aLine ... " + aLine);
                        System.err.println(nfE.getMessage());
                    }
                    
                    // The timeStep element always says hour, with the first STEP number as
                    // multiplier.
                    attrs.put("unit", "hour");
                    attrs.put("multiplier", ii.toString());

                    timeseriesHeader.appendChild(createAnElement(FewsTimeseriesConverterConstants.headerCard1[4],
                                                                 null,
                                                                 attrs));

                    _logger.log(4, "time step = " + ii.toString());

                    //the number between the last STEP and DESCRIPTION
                    try
                    {
                        // Uses the last STEP: for "STEP 6 VALUES STEP 1 DESCRIPTION" ii is 6 and
                        // io is 1, so the step is 21,600,000 ms. With a single STEP the text runs
                        // from that STEP to DESCRIPTION and parses only if nothing but a number
                        // lies between.
                        io = Integer.parseInt(aLine.substring( (aLine.lastIndexOf("STEP")+5),
                                                                aLine.indexOf("DESCRIPTION") ).trim());
                    }
                    catch (StringIndexOutOfBoundsException siobE)
                    {
                        System.err.println(siobE.getMessage());
                        _logger.log(4, siobE.getMessage());
                    }
                    catch (NumberFormatException nfE)
                    {
                        System.err.println(nfE.getMessage());
                        _logger.log(4, nfE.getMessage());
                    }

                    //append the description
                    try
                    {
                        // Starts 12 characters after DESCRIPTION begins, past the 11-letter word
                        // and one separator, and runs to QPF or the end of the line.
                        int _qpfIndex = aLine.indexOf("QPF");
                        if(_qpfIndex < 0)
                            _qpfIndex = aLine.length();
                        timeseriesHeader.appendChild(createAnElement(FewsTimeseriesConverterConstants.headerCard1[6],
                                aLine.substring( (aLine.indexOf("DESCRIPTION")+12),
                                                 _qpfIndex).trim(),
                                                                     null) );
                    }
                    catch (StringIndexOutOfBoundsException siobE)
                    {
                                System.err.println(siobE.getMessage());
                                _logger.log(4, siobE.getMessage());
                    }
                    catch (IndexOutOfBoundsException iioe) //from the index of aLine -> qpf to aLine.trim().length(), if there is any error
                    {
                                System.err.println(iioe.getMessage());
                                _logger.log(4, iioe.getMessage());
                    }
                }

                //time step in milliseconds
                long iio = this.incrementTimeStep(ii, io);

                //have read previous line, which include date
                if( ((aLine.indexOf('Z') >= 0 && (aLine.indexOf('/') >= 0) )) ||

                    (hasStarted && (aLine.indexOf('.') >= 0) && (aLine.indexOf("DATE=") < 0)))
                {
                    // A line is data if it has both 'Z' and '/', as a date token does, or, once a
                    // dated line was seen, if it has a '.' and no DATE=; a continuation line of
                    // values therefore needs a decimal point to be read.
                    hasStarted = true;

                    //read datetime
                    Scanner scanner = new Scanner(aLine).useDelimiter(_pattern);
                    while(scanner.hasNext())
                    {
                        String aToken = scanner.next().trim();
                        //check for blank
                        if(aToken == null || (aToken.length() <= 0)) continue;

                        // The first date token, a trailing Z and a '/' after its first character,
                        // sets the running time and startDate and is then skipped; later date
                        // tokens take the next branch.
                        if( (aToken.trim().endsWith("Z")) && (aToken.indexOf('/') > 0) && (!hasBegan) )
                        {
                            //set timestamp
                            setACalendar(now, aToken, currentYear);

                            // Cleared so startDate carries only date and time.
                            attrs.clear();

                            //compare the provided startTimestamp with the timestamp
                            if(_startTimestamp != null && _startTimestamp.after(now))
                            {
                                // A start later than the first data time becomes startDate; values
                                // before it are still walked, one step each, and filtered out in
                                // addDataEvent.
                                attrs.put("date", simpleDateFormat.format(_startTimestamp.getTime()));
                                attrs.put("time", simpleTimeFormat.format(_startTimestamp.getTime()));
                            }
                            else
                            //invalid start timestamp
                            if(_startTimestamp != null && _startTimestamp.before(now))
                            {
                                // A start earlier than the first data time ends the read here,
                                // leaving the series and its partly built header in the document
                                // without reordering.
                                System.err.println("The earliest available data is " +
                                        simpleDateFormat.format(now.getTime()) + " "
                                        + simpleTimeFormat.format(now.getTime()));

                                System.err.println("****WARNING: Invalid start timestamp for " +
                                        simpleDateFormat.format(_startTimestamp.getTime()) + " "
                                        + simpleTimeFormat.format(_startTimestamp.getTime()));

                                _logger.log(2, "Invalid start timestamp for " +
                                		simpleDateFormat.format(_startTimestamp.getTime()) + " "
                                		+ simpleTimeFormat.format(_startTimestamp.getTime())) ;
                                
                                //exit when the start time is less than current timestamp
                                return;
                            }
                            else
                            //invalid end timestamp
                            if(_endTimestamp != null && _endTimestamp.before(now))
                            {
                                // Checked only when the start is unset or equal to the first data
                                // time; an end before that time also ends the read.
                                System.err.println("The earliest available data is " +
                                        simpleDateFormat.format(now.getTime()) + " "
                                        + simpleTimeFormat.format(now.getTime()));

                                System.err.println("****WARNING: Invalid end timestamp for " +
                                        simpleDateFormat.format(_endTimestamp.getTime()) + " "
                                        + simpleTimeFormat.format(_endTimestamp.getTime()));

                                _logger.log(2, "Invalid end timestamp for " +
                                		simpleDateFormat.format(_endTimestamp.getTime()) + " "
                                		+ simpleTimeFormat.format(_endTimestamp.getTime())) ;
                                
                                //exit when the end time is less than current timestamp
                                return;
                            }
                            else
                            //valid start timestamp or not defined
                            {
                                //set now is the current timestamp
                                attrs.put("date", simpleDateFormat.format(now.getTime()));
                                attrs.put("time", simpleTimeFormat.format(now.getTime()));
                            }

                            // startDate is the later of the start bound and the first data time; a
                            // start equal to that time falls to the last branch and uses the data
                            // time.
                            timeseriesHeader.appendChild(createAnElement("startDate",
                                                                         null,
                                                                         attrs));
                            
                            // From here on date tokens only mark the date of their own line.
                            hasBegan = true;
                            continue;
                        }
                        else
                        if( (aToken.trim().endsWith("Z")) && (aToken.indexOf('/') > 0) && (hasBegan) )
                        {
                            //set then parse for date and time
                            setACalendar(timestamp, aToken, currentYear);

                            compared = timestamp.compareTo(now);
                            
                            if(FEWSDEBUG > 0)
                            {
                                System.out.print(simpleDateFormat.format(timestamp.getTime()) + " " +
                                        simpleTimeFormat.format(timestamp.getTime()));
                                if(timestamp.after(now))
                                    System.out.println(" compared = " + compared + " after " + simpleDateFormat.format(now.getTime()) + " " +
                                                simpleTimeFormat.format(now.getTime()) );
                                else if(timestamp.before(now))
                                    System.out.println(" compared = " + compared + " before " + simpleDateFormat.format(now.getTime()) + " " +
                                                simpleTimeFormat.format(now.getTime()) );
                                else
                                    System.out.println(" compared = " + compared + " the same " + simpleDateFormat.format(now.getTime()) + " " +
                                                simpleTimeFormat.format(now.getTime()) );
                            }
                        }

                        // A trailing '/' is cut at the last slash, so "1.23/" becomes "1.23".
                        if(aToken.trim().endsWith("/"))
                        {
                            aToken = aToken.trim().substring(0, aToken.trim().lastIndexOf('/'));
                        }
                        // After data begins, a pair such as "1.2/3.4" becomes "1.2#3.4" for the
                        // split below; a date token turns into '#'-joined parts ending in Z, which
                        // fail to parse and are dropped.
                        if(aToken.trim().indexOf('/') >= 0 && (hasBegan) )
                        {
                            aToken = aToken.replace('/', '#').trim();
                        }
                        // Before the first date, any token still holding '/' is skipped.
                        if( (aToken.trim().indexOf('/') >= 0) && (!hasBegan))
                        {
                            continue;
                        }
                        else
                        if(aToken.trim().indexOf('/') >= 0)
                        {
                            continue;
                        }
                        String[] startEnd = null;
                        // A '#' pair without Z is split: the first half is stored now and the
                        // second half one step later.
                        if(aToken.indexOf('#') >= 0 && aToken.indexOf('Z') < 0)
                        {
                            startEnd = aToken.split("#");
                            aToken = startEnd[0];
                        }

                        Double dd;
                        try
                        {
                            dd = Double.valueOf (aToken);
                        }
                        catch(NumberFormatException nferror)
                        {
                            if(aToken.indexOf("NONE") < 0)
                                continue;
                            // A token containing "NONE" is stored as -999.0, the missVal, and any
                            // other unparseable token is dropped.
                            dd = -999.0;
                        }

                        // With a 6-hour step, a line dated 06Z while the running time is 12Z gives
                        // a negative compare, so its first value is skipped and the line date
                        // moves to 12Z; the compare is then 0 and the next value is stored at 12Z.
                        if(compared < 0)
                        {
                            //skip values before the current timestamp
                            timestamp.setTime(new Date(iio + timestamp.getTimeInMillis()));
                            compared = timestamp.compareTo(now);
                            continue;
                        }

                        //store the key value pair of the attrs
                        addDataEvent(attrs, now, io, dd, aSeries, timeseriesHeader, iio);

                        // The second half lands one step after the first, because addDataEvent has
                        // already advanced the running time.
                        if(startEnd != null && startEnd.length > 1)
                        {
                            try
                            {
                                dd = Double.valueOf (startEnd[1]);
                            }
                            catch(NumberFormatException nferror)
                            {
                                // A second part containing "pts" is dropped, and any other
                                // unparseable part is stored as -999.0.
                                if(startEnd[1].indexOf("pts") >= 0)
                                {
                                    //ignored record
                                    continue;    
                                }
                                else
                                    dd = -999.0;
                            }

                            //store the key value pair of the attrs
                            addDataEvent(attrs, now, io, dd, aSeries, timeseriesHeader, iio);
                        }
                    }
                }
            }
        }

        //check the latest avaiable data with the provided start timestamp
        if(_startTimestamp != null && _startTimestamp.after(now))
        {
            // After the loop the running time is one step past the last value walked, so a bound
            // later than it has no data; this only warns and the series is still written.
            System.err.println("The latest available data is " +
                    simpleDateFormat.format(now.getTime()) + " "
                    + simpleTimeFormat.format(now.getTime()));

            System.err.println("****WARNING: Invalid start timestamp for " +
                    simpleDateFormat.format(_startTimestamp.getTime()) + " "
                    + simpleTimeFormat.format(_startTimestamp.getTime()));

            _logger.log(2, "Invalid start timestamp for " +
            		simpleDateFormat.format(_startTimestamp.getTime()) + " "
            		+ simpleTimeFormat.format(_startTimestamp.getTime())) ;
        }

        if(_endTimestamp != null && _endTimestamp.after(now))
        {
            System.err.println("The latest available data is " +
                    simpleDateFormat.format(now.getTime()) + " "
                    + simpleTimeFormat.format(now.getTime()));

            System.err.println("****WARNING: Invalid end timestamp for " +
                    simpleDateFormat.format(_endTimestamp.getTime()) + " "
                    + simpleTimeFormat.format(_endTimestamp.getTime()));

            _logger.log(2, "Invalid end timestamp for " +
            		simpleDateFormat.format(_endTimestamp.getTime()) + " "
            		+ simpleTimeFormat.format(_endTimestamp.getTime())) ;
        }

        // Reordering also drops any header tag not listed in the order constant.
        this.putTimeSeriesHeaderInOrder(timeseriesHeader);
    }

    /*
     * set the calendar from a month/day/year/hourZ token
     */
    protected void setACalendar(Calendar calendar, String inputStr, int currentYear)
    {
        // The text before the last Z must hold four '/'-separated integers, month, day, two-digit
        // year and hour, or parsing or nextElement throws, and nothing here catches it.
        String temp = inputStr.trim().substring(0, inputStr.trim().lastIndexOf('Z'));

        StringTokenizer st1 = new StringTokenizer(temp, "/");
        Integer  month = Integer.parseInt((String) st1.nextElement());
        Integer    day = Integer.parseInt((String) st1.nextElement());
        Integer   year = Integer.parseInt((String) st1.nextElement());
        Integer   hour = Integer.parseInt((String) st1.nextElement());
        // The year token counts from 2000, so 30 gives 2030; the next line moves it back a century
        // to 1930 whenever 2030 is later than the current year.
        int CaluculatedYear = year.intValue()+2000;

        //two digit years later than the current year belong to the previous century
        if (CaluculatedYear > currentYear) { CaluculatedYear = CaluculatedYear - 100; }

        calendar.set(Calendar.YEAR, CaluculatedYear);
        // Calendar months are zero-based, so month 2 is set as 1.
        calendar.set(Calendar.MONTH, month.intValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day.intValue());
        // Calendar is lenient by default, so an hour of 24 rolls over to 00:00 of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour.intValue());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);//set
    }

    /**
     * 0 when no bound is set, so every event is stored; 1 start only, 2 end only, 3 both.
     * Evaluated on each call, so bounds changed by a FUTURE line apply to the values that follow.
     */
    private int checkCases()
    {
        int theCase = 0;

        if(_startTimestamp != null && _endTimestamp == null)
            theCase = 1;
        else
        if(_startTimestamp == null && _endTimestamp != null)
            theCase = 2;
        else
        if(_startTimestamp != null && _endTimestamp != null)
            theCase = 3;

        return theCase;
    }

    /**
     * Formats one event at the running time, stores it if that time passes the inclusive bounds
     * chosen by checkCases, and makes the header's endDate equal to it. The running time advances
     * by iio whether or not the event was stored, so a filtered value still uses up a step. With a
     * 6-hour step, a start of 06:00 and a running time of 00:00, the value is dropped, the running
     * time becomes 06:00, and the next value is stored there.
     */
    private void addDataEvent(LinkedHashMap <String, String> attrs, Calendar now,
                                     Integer ii, Double dd, Element aSeries,
                                     Element timeseriesHeader, long iio)
    {
        //store the key value pair of the attrs
        attrs.clear();
        // The caller's shared map was just cleared, so only these four attributes reach the event.
        attrs.put("date", simpleDateFormat.format(now.getTime()));
        attrs.put("flag", "0");
        attrs.put("time", simpleTimeFormat.format(now.getTime()));
        attrs.put("value", this._decimalFormat.format(dd.doubleValue()));

        boolean storeIt = true;

        int caseType = this.checkCases();
        switch(caseType)
        {
            case 1://case only start timestamp available
                    storeIt = (now.getTime().getTime() >= _startTimestamp.getTime().getTime()) ? true : false;
                break;
            case 2://case only end timestamp available
                    storeIt = (now.getTime().getTime() <= _endTimestamp.getTime().getTime()) ? true : false;
                break;
            case 3://case start and end timestamp available
                    storeIt = (now.getTime().getTime() >= _startTimestamp.getTime().getTime() &&
                             now.getTime().getTime() <= _endTimestamp.getTime().getTime()) ? true : false;
                break;
            default:
                break;
        }


        if(storeIt)
        {
            //add into the nodeList
            aSeries.appendChild(createAnElement("event",
                                                        null,
                                                        attrs));

            //the stored event becomes the end date
            attrs.clear();
            attrs.put("date", simpleDateFormat.format(now.getTime()));
            attrs.put("time", simpleTimeFormat.format(now.getTime()));
            // endDate is replaced rather than added, so the header holds at most one, at the last
            // stored event.
            NodeList nodeList = timeseriesHeader.getElementsByTagName("endDate");
            if(nodeList.getLength() > 0)
                timeseriesHeader.replaceChild(createAnElement("endDate", null, attrs), ((Element) nodeList.item(0)));
            else
                timeseriesHeader.appendChild(createAnElement("endDate", null, attrs));
        }

        //move on to the next time step
        now.setTime(new Date(iio + now.getTimeInMillis()));
    }

    /**
     * Appends every line to the vector without clearing it, so callers clear first.
     * RandomAccessFile.readLine turns each byte into one char, so multi-byte text is not decoded.
     */
    public void readFile(String filename) throws IOException
    {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(new File(filename), "r");
            String aLine = "";

            while((aLine = raf.readLine()) != null)
            {
                _inputLinesVec.add(aLine);
            }
            raf.close();
        }
        catch (FileNotFoundException e)
        {
            // Logged and rethrown, so a missing input ends the read before any series is added.
            _logger.log(1, e.getMessage());
            throw e;
        }
        catch(IOException iO)
        {
            _logger.log(1, iO.getMessage());
            throw iO;
        }
    }

    /**
     * Reads a data card file and appends one series. The first line not starting with $ is the
     * header: fixed columns from FewsTimeseriesConverterConstants.headerCard1Index and whitespace
     * tokens fill the header elements. The next line gives start month and year, end month and
     * year, and the count of values per line. Each later line contributes its last tokens
     * containing a '.', six hours apart, starting at 06:00 on day 1 of the start month, filtered
     * by the start and end bounds; endDate is the last stored event.
     */
    public void readCardFile(String samCardFile) throws Exception
    {
        this.clearTheLinesVector();

        this.readFile(samCardFile);

        String aLine = "", theLine = "";

        Calendar nwsStartTimestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE);
        Calendar nwsEndTimestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE);
        Calendar nwsCurrentTimestamp = Calendar.getInstance(OHDModelConstants.GMT_TIMEZONE);

        //skip the leading $ lines
        int x = 0;
        // Stops at the first line that, trimmed, does not start with $. If every line does,
        // theLine is the last line and the later get of the date line is out of range; an empty
        // file leaves theLine empty and the substring below throws.
        for(x = 0; x < _inputLinesVec.size(); x++)
        {
            theLine = _inputLinesVec.get(x);
            theLine = theLine.trim();
            if(!theLine.startsWith("$"))
                break;
        }
        // The header line must reach headerCard1Index[1] or these substrings throw outside any
        // catch; aLine_1 and aLine_3 are only printed.
        String aLine_1 = theLine.substring(0, FewsTimeseriesConverterConstants.headerCard1Index[1]);

        //break down
        String aLine_2 = theLine.substring(FewsTimeseriesConverterConstants.headerCard1Index[1]);

        String aLine_3 = "";
        if(theLine.length() >= FewsTimeseriesConverterConstants.headerCard1Index[5]) aLine_3 = theLine.substring(FewsTimeseriesConverterConstants.headerCard1Index[5]);
        if(FEWSDEBUG > 1)
        {
            System.out.println("aLine = " + theLine);
            System.out.println("aLine_1 = " + aLine_1);
            System.out.println("aLine_2 = " + aLine_2);
            System.out.println("aLine_3 = " + aLine_3);
        }

        // Scanner and tokenizer walk the same text independently: the tokenizer gives type, a
        // skipped field, unit and step in that order, and the scanner only the token shown in the
        // description message.
        Scanner aScanner = new Scanner(aLine_2).useDelimiter(_pattern);
        StringTokenizer token = new StringTokenizer(aLine_2);
        String cardToken = "";
        Element timeseriesHeader = null, anElement = null;
        int i = 0;

        String findID = null;

        //create the header
        Element aSeries = _document.createElement("series");
        _timeSeries.appendChild(aSeries);

        timeseriesHeader = _document.createElement("header");
        //add from the map into the timeseries header
        this.addHeaderElements(timeseriesHeader);

        String dateTime = "";

        //add current date/time for creation
        dateTime = this.simpleDateFormat.format(nwsStartTimestamp.getTime());
        // nwsStartTimestamp still holds the current time here, so creationDate and creationTime
        // are the run time; it is reset to the data start below.
        timeseriesHeader.appendChild(createAnElement("creationDate", dateTime, null));
        dateTime = this.simpleTimeFormat.format(nwsStartTimestamp.getTime());
        timeseriesHeader.appendChild(createAnElement("creationTime", dateTime, null));

        aSeries.appendChild(timeseriesHeader);

        // Set to 6 in case 4; it gives both the multiplier attribute and the hour of the first
        // value.
        Integer timeStep = new Integer(0);

        // Walks the header field indexes; an element made by a case is appended after the switch,
        // and index 5 falls to default and makes none.
        for(i = 0; i < FewsTimeseriesConverterConstants.headerCard1.length; i++)
        {
            anElement = null;

            try
            {
                switch(i)
                {
                    case 0:
                        {
                            anElement = _document.createElement(FewsTimeseriesConverterConstants.headerCard1[i]);
                            // The trimmed text before headerCard1Index[1] is the first header
                            // field.
                            findID = theLine.substring(0, FewsTimeseriesConverterConstants.headerCard1Index[1]).trim();
                            anElement.setTextContent(findID);
                            if(FEWSDEBUG > 1) System.out.println(FewsTimeseriesConverterConstants.headerCard1[i] + ": " + findID + "...");
                        }
                        break;
                    case 1:
                        {
                            // This three-character slice is only printed and logged; the element
                            // holds the next whitespace token after the first field, or "" when
                            // there is none.
                            findID = theLine.substring(FewsTimeseriesConverterConstants.headerCard1Index[i],
                                    FewsTimeseriesConverterConstants.headerCard1Index[i]+3).trim();

                            if(token.hasMoreElements())
                                cardToken = ((String) token.nextElement()).trim();
                            //create type, add into the type field
                            anElement = _document.createElement("type");
                            // The type element is appended at once, before this iteration's code
                            // element; the final reorder sets their places anyway.
                            anElement.setTextContent(FewsRegularTimeSeries.getFewsTimeCode(
                                                     NwsrfsDataTypeMappingReader.getTimeCode(
                                                     cardToken, _logger)));
                            timeseriesHeader.appendChild(anElement);

                            anElement = _document.createElement(FewsTimeseriesConverterConstants.headerCard1[i]);
                            anElement.setTextContent(cardToken);
                            if(FEWSDEBUG > 1) System.out.println(FewsTimeseriesConverterConstants.headerCard1[i] + ": " +
                                                    findID + "..." + "...." + cardToken);
                            _logger.log(2,
                                        FewsTimeseriesConverterConstants.headerCard1[i] + ": " +
                                        findID + "..." + "...." + cardToken);
                        }
                        break;
                    case 2://skip one token
                        {
                            // With no token left, nextElement throws NoSuchElementException, which
                            // the catch below does not handle, so the read ends.
                            token.nextElement();
                        }
                        break;
                    case 3://get unit
                        {
                            anElement = _document.createElement(FewsTimeseriesConverterConstants.headerCard1[i]);

                            findID = theLine.substring(FewsTimeseriesConverterConstants.headerCard1Index[i],
                                    FewsTimeseriesConverterConstants.headerCard1Index[i]+3).trim();
                            // trim never returns null, so the loop body runs once and the unit is
                            // simply the next token.
                            do
                            {
                                cardToken = (String) token.nextElement();
                            } while(cardToken.trim() == null);

                            anElement.setTextContent(cardToken);
                            if(FEWSDEBUG > 1) System.out.println(FewsTimeseriesConverterConstants.headerCard1[i] + ": " + findID + "..." + "...." + cardToken);
                            _logger.log(2,
                                        FewsTimeseriesConverterConstants.headerCard1[i] + ": " + findID + "..." + "...." + cardToken);
                        }
                        break;
                    case 4://get time step
                        {
                            anElement = _document.createElement(FewsTimeseriesConverterConstants.headerCard1[i]);

                            // The slice ends one past the column, or two when the line is longer,
                            // and is only printed.
                            int stepEnd = FewsTimeseriesConverterConstants.headerCard1Index[i]+1;
                            if(theLine.length() > stepEnd) stepEnd++;
                            findID = theLine.substring(FewsTimeseriesConverterConstants.headerCard1Index[i], stepEnd).trim();
                            try
                            {
                                do
                                {
                                    cardToken = (String) token.nextElement();
                                } while(cardToken.trim() == null);
                            }
                            catch(Exception e)
                            {
                                // Any exception from nextElement, such as no token left, falls
                                // back to "6".
                                cardToken = "6";
                                _logger.log(2, "token String exception, forced to 6");
                            }

                            if(FEWSDEBUG > 1)
                            {
                                System.out.println("aLine = " + theLine
                                        + " ==== FewsTimeseriesConverterConstants.headerCard1Index[4] == "
                                        + FewsTimeseriesConverterConstants.headerCard1Index[4]);
                                System.out.println("time step = " + findID);
                            }

                            String defaultStep = "6";
                            try
                            {
                                //only a 6 hour time step is supported
                                timeStep = Integer.valueOf (cardToken);
                                // Every path leaves timeStep at 6: a parsed 24 is replaced, and
                                // non-numbers are caught below.
                                if(timeStep != 6)
                                    timeStep = 6;
                            }
                            catch(StringIndexOutOfBoundsException siobe)
                            {
                                timeStep = new Integer(6);
                                _logger.log(2, "Invalid time step " +
                                                                siobe.getMessage());
                                System.err.println(siobe.getMessage() + " Invalid time step ");
                            }
                            catch(NumberFormatException nfe)
                            {
                                timeStep = new Integer(6);
                                _logger.log(2, "Invalid time step " +
                                        nfe.getMessage());
                                System.err.println(nfe.getMessage());
                            }

                            anElement.setAttribute("unit", "hour");
                            anElement.setAttribute("multiplier", timeStep.toString());
                            // Null text leaves the element with only its unit and multiplier
                            // attributes.
                            anElement.setTextContent(null);

                            if(FEWSDEBUG > 1) System.out.println(FewsTimeseriesConverterConstants.headerCard1[i] + ": " + defaultStep +
                                                   "......." + timeStep.toString());
                            _logger.log(4,
                                        FewsTimeseriesConverterConstants.headerCard1[i] + ": " + defaultStep +
                                                       "......." + timeStep.toString());
                        }
                        break;
                    case 6://description
                        {
                            anElement = _document.createElement(FewsTimeseriesConverterConstants.headerCard1[i]);

                            // The description runs to the end of the trimmed line.
                            findID = theLine.substring(FewsTimeseriesConverterConstants.headerCard1Index[5],
                                    theLine.length()).trim();

                            // The scanner's first token appears only in the printed and logged
                            // messages; the element text is the trimmed rest of the line from
                            // headerCard1Index[5].
                            String nextToken = aScanner.next().trim();

                            anElement.setTextContent(findID);

                            if(FEWSDEBUG > 1) System.out.println(FewsTimeseriesConverterConstants.headerCard1[i] + ": " + findID + "..." + nextToken);
                            _logger.log(4,
                                        FewsTimeseriesConverterConstants.headerCard1[i] + ": " + findID + "..." + nextToken);
                        }
                        break;
                    default:
                        break;
                }
            }
            catch(StringIndexOutOfBoundsException siobE)
            {
                // A header line too short for a column keeps that element with a single space
                // instead of dropping it.
                if(anElement != null) anElement.setTextContent(" ");
                System.err.println(siobE.getMessage());
                _logger.log(2, siobE.getMessage());
            }
            if(anElement != null) timeseriesHeader.appendChild(anElement);
        }
        
        // Added with text none only when no locationId element exists yet, from the header map or
        // the card.
        NodeList nwsNodeList = timeseriesHeader.getElementsByTagName("locationId");
        if(nwsNodeList.getLength()<=0) //make an empty one
        {
          anElement = _document.createElement("locationId");
          anElement.setTextContent("none");
          timeseriesHeader.appendChild(anElement);
        }

        //read the date/time line following the header line
        aLine = _inputLinesVec.get(++x).trim();
        if(FEWSDEBUG > 1) System.out.println("start/end dates = " + aLine);
        // The nonblank tokens are start month, start year, end month, end year and values per data
        // line; at least five are needed, since amt stays null otherwise and the data loop throws.
        aScanner = new Scanner(aLine).useDelimiter(_pattern);
        int theTokenIndex = 0;
        Integer amt = null;
        while(aScanner.hasNext())
        {
            cardToken = aScanner.next().trim();
            if(cardToken == null || cardToken.length() <= 0) continue;

            switch(theTokenIndex++)
            {
                case 0://startDate
                {
                    // Calendar months are zero-based, hence the minus one.
                    nwsStartTimestamp.set(Calendar.MONTH, (Integer.parseInt(cardToken) - 1));
                    if(FEWSDEBUG > 1) System.out.println("start month " + cardToken);
                }
                break;
                case 1://startYear
                {
                    nwsStartTimestamp.set(Calendar.YEAR, Integer.parseInt(cardToken));
                    if(FEWSDEBUG > 1) System.out.println("start year " + cardToken);
                }
                break;
                case 2://end month
                {
                    nwsEndTimestamp.set(Calendar.MONTH, (Integer.parseInt(cardToken) - 1));
                    nwsCurrentTimestamp.set(Calendar.MONTH, (Integer.parseInt(cardToken) - 1));
                    if(FEWSDEBUG > 1) System.out.println("end month " + cardToken);
                }
                break;
                case 3://end year
                {
                    nwsEndTimestamp.set(Calendar.YEAR, Integer.parseInt(cardToken));
                    nwsCurrentTimestamp.set(Calendar.YEAR, Integer.parseInt(cardToken));
                    if(FEWSDEBUG > 1) System.out.println("end year " + cardToken);
                }
                break;
                case 4://number of value for each line
                {
                    amt = Integer.parseInt(cardToken);
                }
                break;
            }
        }

        //now create the start
        nwsStartTimestamp.set(Calendar.DAY_OF_MONTH, 1);
        // The first value falls at hour timeStep, 06:00, on day 1 of the start month, one step
        // after midnight.
        nwsStartTimestamp.set(Calendar.HOUR_OF_DAY, timeStep);
        nwsStartTimestamp.set(Calendar.MINUTE, 0);
        nwsStartTimestamp.set(Calendar.SECOND, 0);
        nwsStartTimestamp.set(Calendar.MILLISECOND, 0);//set

        //the running timestamp starts at the start
        nwsEndTimestamp.set(Calendar.YEAR, nwsStartTimestamp.get(Calendar.YEAR));
        // nwsEndTimestamp becomes the running time of the next value and nwsCurrentTimestamp the
        // time after the last stored event, both reset to the first value time; the end month and
        // year read above are overwritten, so they do not limit how many values are read.
        nwsEndTimestamp.set(Calendar.MONTH, nwsStartTimestamp.get(Calendar.MONTH));
        nwsEndTimestamp.set(Calendar.DAY_OF_MONTH, 1);
        nwsEndTimestamp.set(Calendar.HOUR_OF_DAY, timeStep);
        nwsEndTimestamp.set(Calendar.MINUTE, 0);
        nwsEndTimestamp.set(Calendar.SECOND, 0);
        nwsEndTimestamp.set(Calendar.MILLISECOND, 0);//set

        //currentTimestamp is the start for first time
        nwsCurrentTimestamp.set(Calendar.YEAR, nwsStartTimestamp.get(Calendar.YEAR));
        nwsCurrentTimestamp.set(Calendar.MONTH, nwsStartTimestamp.get(Calendar.MONTH));
        nwsCurrentTimestamp.set(Calendar.DAY_OF_MONTH, 1);
        nwsCurrentTimestamp.set(Calendar.HOUR_OF_DAY, timeStep);
        nwsCurrentTimestamp.set(Calendar.MINUTE, 0);
        nwsCurrentTimestamp.set(Calendar.SECOND, 0);
        nwsCurrentTimestamp.set(Calendar.MILLISECOND, 0);//set

        if(FEWSDEBUG > -1)
        {
            System.out.println("Start " + this.simpleDateFormat.format(nwsStartTimestamp.getTime()) + " " +
                                this.simpleTimeFormat.format(nwsStartTimestamp.getTime()));
            System.out.println("End " + this.simpleDateFormat.format(nwsEndTimestamp.getTime()) + " " +
                                this.simpleTimeFormat.format(nwsEndTimestamp.getTime()));
            System.out.println("Event " + this.simpleDateFormat.format(nwsCurrentTimestamp.getTime()) + " " +
                                this.simpleTimeFormat.format(nwsCurrentTimestamp.getTime()));
        }
        _logger.log(4, "Start " + this.simpleDateFormat.format(nwsStartTimestamp.getTime()) + " " +
                this.simpleTimeFormat.format(nwsStartTimestamp.getTime()));
        _logger.log(4, "End " + this.simpleDateFormat.format(nwsEndTimestamp.getTime()) + " " +
                this.simpleTimeFormat.format(nwsEndTimestamp.getTime()));

        LinkedHashMap <String, String> attrs = new LinkedHashMap <String, String> ();
        // startDate is the later of the start bound and the first value time, with the same early
        // returns as readTSFile: a start earlier than the first value, or with the start unset or
        // equal an end earlier than it, ends the read with the header left unordered.
        if(this.getStartTimestamp() != null && this.getStartTimestamp().after(nwsStartTimestamp))
        {
            attrs.put("date", simpleDateFormat.format(this.getStartTimestamp().getTime()));
            attrs.put("time", simpleTimeFormat.format(this.getStartTimestamp().getTime()));
        }
        else
        //invalid start timestamp
        if(this.getStartTimestamp() != null && this.getStartTimestamp().before(nwsStartTimestamp))
        {
            System.err.println("The earliest available data is " +
                    simpleDateFormat.format(nwsStartTimestamp.getTime()) + " "
                    + simpleTimeFormat.format(nwsStartTimestamp.getTime()));

            System.err.println("****WARNING: Invalid start timestamp for " +
                    simpleDateFormat.format(this.getStartTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getStartTimestamp().getTime()));

            _logger.log(2, "Invalid start timestamp for " +
                    simpleDateFormat.format(this.getStartTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getStartTimestamp().getTime())) ;
            
            //exit the read when the start time is less than current timestamp
            return;
        }
        else
        //invalid end timestamp
        if(this.getEndTimestamp() != null && this.getEndTimestamp().before(nwsStartTimestamp))
        {
            System.err.println("The earliest available data is " +
                    simpleDateFormat.format(nwsStartTimestamp.getTime()) + " "
                    + simpleTimeFormat.format(nwsStartTimestamp.getTime()));

            System.err.println("****WARNING: Invalid end timestamp for " +
                    simpleDateFormat.format(this.getEndTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getEndTimestamp().getTime()));

            _logger.log(2, "Invalid end timestamp for " +
                    simpleDateFormat.format(this.getEndTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getEndTimestamp().getTime())) ;

            //exit the read when the end time is less than current timestamp
            return;
        }
        else//no startTimestamp defined
        {
            attrs.put("date", simpleDateFormat.format(nwsStartTimestamp.getTime()));
            attrs.put("time", simpleTimeFormat.format(nwsStartTimestamp.getTime()));
        }

        timeseriesHeader.appendChild(createAnElement("startDate",
                                                     null,
                                                     attrs));

        // 6 hours times 1, or 21,600,000 ms, between consecutive values.
        long iio = this.incrementTimeStep(timeStep, 1);
        boolean isFirstEvent = true;
        boolean isFirstValue = true;
        ArrayList<String> tokens = new ArrayList<String>();
        x++;
        for(; x < _inputLinesVec.size(); x++)
        {
            aLine = _inputLinesVec.get(x).trim();
            aScanner = new Scanner(aLine).useDelimiter(_pattern);
            tokens.clear();
            while(aScanner.hasNext())
            {
                cardToken = aScanner.next().trim();
                if(cardToken != null && cardToken.length() > 0)
                    tokens.add(cardToken);
            }
            int size = tokens.size();
            //only the last amt tokens of a line are values
            int k = 0;
            // Only the last amt tokens are looked at: with 9 tokens and amt 6, k starts at 3; a
            // shorter line is read whole.
            if(size > amt.intValue())
                k = size - amt.intValue();
            for(; k < size; k++)
            {
                cardToken = tokens.get(k);
                // Only tokens with a '.' are values and advance the running time; integer tokens
                // are passed over.
                if(cardToken.indexOf('.') >= 0)
                {
                    Double dd;
                    try
                    {
                        dd = Double.valueOf(cardToken);
                    }
                    catch(NumberFormatException nfE)
                    {
                        System.err.println("Error " + cardToken);
                        // An unparseable token with a '.' is still stored, as -999.0, at its own
                        // step.
                        dd = new Double(-999.0);
                    }

                    attrs.clear();
                    attrs.put("date", simpleDateFormat.format(nwsEndTimestamp.getTime()));
                    attrs.put("flag", "0");
                    attrs.put("time", simpleTimeFormat.format(nwsEndTimestamp.getTime()));
                    attrs.put("value", this._decimalFormat.format(dd.doubleValue()));

                    boolean storeIt = true;

                    // Same inclusive filter as addDataEvent, applied to the running time.
                    int caseType = this.checkCases();
                    switch(caseType)
                    {
                        case 1://case only start timestamp available
                                storeIt =   (nwsEndTimestamp.getTime().getTime() >= _startTimestamp.getTime().getTime()) ?
                                        true : false;
                            break;
                        case 2://case only end timestamp available
                                storeIt =   (nwsEndTimestamp.getTime().getTime() <= _endTimestamp.getTime().getTime()) ?
                                        true : false;
                            break;
                        case 3://case start and end timestamp available
                                storeIt =   (nwsEndTimestamp.getTime().getTime() >= _startTimestamp.getTime().getTime() &&
                                         nwsEndTimestamp.getTime().getTime() <= _endTimestamp.getTime().getTime()) ?
                                         true : false;
                            break;
                        default:
                            break;
                    }

                    if(storeIt)
                    {
                        aSeries.appendChild(createAnElement("event", null, attrs));
                        if(isFirstEvent)
                        {
                            nwsCurrentTimestamp.setTime(new Date(nwsEndTimestamp.getTimeInMillis()));
                            isFirstEvent = false;
                            if(FEWSDEBUG > 1) System.out.println("first event date " + simpleDateFormat.format(nwsCurrentTimestamp.getTime()) + " " +
                                    simpleTimeFormat.format(nwsCurrentTimestamp.getTime()));
                        }
                        // Left one step past the last stored event; the endDate step below takes
                        // that step back.
                        nwsCurrentTimestamp.setTime(new Date(iio + nwsEndTimestamp.getTimeInMillis()));
                        if(FEWSDEBUG > 6) System.out.println("event date " + simpleDateFormat.format(nwsCurrentTimestamp.getTime()) + " " +
                                simpleTimeFormat.format(nwsCurrentTimestamp.getTime()));
                    }

                    if(isFirstValue)
                    {
                        nwsEndTimestamp.setTime(new Date(nwsEndTimestamp.getTimeInMillis()));
                        isFirstValue = false;
                    }
                    // Advances for every value, stored or not, so filtered values keep their
                    // slots.
                    nwsEndTimestamp.setTime(new Date(iio + nwsEndTimestamp.getTimeInMillis()));
                    if(FEWSDEBUG > 1) System.out.println("end date " + simpleDateFormat.format(nwsEndTimestamp.getTime()) + " " +
                            simpleTimeFormat.format(nwsEndTimestamp.getTime()));
                }
            }
        }
        
        // The running time is now one step past the last value, so a bound later than it only
        // warns.
        if(this.getStartTimestamp() != null && this.getStartTimestamp().after(nwsEndTimestamp))
        {
            //latest available date/time
            System.err.println("The latest available data is " +
                    simpleDateFormat.format(nwsEndTimestamp.getTime()) + " "
                    + simpleTimeFormat.format(nwsEndTimestamp.getTime()));

            System.err.println("****WARNING: Invalid start timestamp for " +
                    simpleDateFormat.format(this.getStartTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getStartTimestamp().getTime()));

            _logger.log(2, "Invalid start timestamp for " +
                    simpleDateFormat.format(this.getStartTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getStartTimestamp().getTime())) ;
        }
        if(this.getEndTimestamp() != null && this.getEndTimestamp().after(nwsEndTimestamp))
        {
            //latest available date/time
            System.err.println("The latest available data is " +
                    simpleDateFormat.format(nwsEndTimestamp.getTime()) + " "
                    + simpleTimeFormat.format(nwsEndTimestamp.getTime()));

            System.err.println("****WARNING: Invalid end timestamp for " +
                    simpleDateFormat.format(this.getEndTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getEndTimestamp().getTime()));

            _logger.log(2, "Invalid end timestamp for " +
                    simpleDateFormat.format(this.getEndTimestamp().getTime()) + " "
                    + simpleTimeFormat.format(this.getEndTimestamp().getTime())) ;
        }

        //the end date is the last stored event
        attrs.clear();
        // One step back gives the last stored event; if none was stored it is 00:00 on day 1, one
        // step before the first value time.
        nwsCurrentTimestamp.setTimeInMillis(nwsCurrentTimestamp.getTimeInMillis() - iio);
        attrs.put("date", simpleDateFormat.format(nwsCurrentTimestamp.getTime()));
        attrs.put("time", simpleTimeFormat.format(nwsCurrentTimestamp.getTime()));
        timeseriesHeader.appendChild(createAnElement("endDate",
                                       null,
                                       attrs));
        
        //double checking the NWS missVal = -999
        NodeList nodeList = timeseriesHeader.getElementsByTagName("missVal");
        if(nodeList == null || nodeList.getLength()<=0) //missVal not found
        {
            //set default to -999;
            timeseriesHeader.appendChild(createAnElement("missVal",
                                                         "-999.0",
                                                         null));
        }

        this.putTimeSeriesHeaderInOrder(timeseriesHeader);
    }

    /*
     * time step in hours times the multiplier, in milliseconds
     */
    public long incrementTimeStep(int timeStart, int timeIncremental)
    {
        long aDiff = 0L;

        // The product is taken in int arithmetic and only then widened to long, so it overflows
        // once timeStart times timeIncremental exceeds 596 hours; 6 and 1 give 21,600,000 ms.
        aDiff = timeStart*timeIncremental*60*60*1000;

        return aDiff;
    }

    public Document getDocument()
    {
        return _document;
    }

    /**
     * All root children: for a new file this includes the timeZone element, while in the append
     * case only the series added by the reads are there.
     */
    public NodeList getSerieses()
    {
        return _timeSeries.getChildNodes();
    }

    public void closeWriter() throws IOException
    {
        // Used for a new file, where traverseXMLDocument has already written the whole document
        // including its closing tag.
        _out.close();
    }

    /**
     * Writes "</" + tag + ">\n", the tag length plus 4 bytes, which is exactly what the
     * constructor steps back over the next time this file is appended to.
     */
    public void closeWriter(String tag) throws IOException
    {
        //close the root element of an existing file
        _out.writeBytes("</" + tag + ">\n");
        _out.close();
    }

    /**
     * Serializes the given node through FEWSXMLDOMUtilities into a buffer and writes it at the
     * file's current position. A non-null indent character is pushed before and popped after, as
     * done for appended series. A write failure is only printed, so the caller goes on to close
     * and validate.
     */
    public void traverseXMLDocument(Node node, Character indent)
    {
        FEWSXMLDOMUtilities domUtilities = new FEWSXMLDOMUtilities(_out);

        if(indent != null)
            domUtilities.pushStack(indent);

        StringBuilder output = new StringBuilder();
        domUtilities.traverseXMLDocument(node, output, "    ");

        if(indent != null)
            domUtilities.popStack();

        try
        {
            domUtilities.writeBytes(output);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the named properties file; a missing or unreadable file prints its message and an
     * empty set is returned, and try-with-resources closes the stream.
     */
    public Properties getProperties(String propertiesName)
    {
        Properties props = new Properties();

        try
        {
            try (InputStream in = new BufferedInputStream(new FileInputStream( new File( propertiesName ))))
            {
                props.load(in);
            }
        }
        catch(IOException iO)
        {
            System.err.println(iO.getMessage());
        }

        if(FEWSDEBUG > -1)
        {
            Enumeration <?> pEn = props.propertyNames();
            String aKeyStr = "";
            while(pEn.hasMoreElements())
            {
                aKeyStr = (String) pEn.nextElement();
                System.out.println(aKeyStr + " = " + props.getProperty(aKeyStr));
            }
        }

        return props;
    }

    public void writeLogger(String logFileName)
    {
        try
        {
            // Writes only when the static logger holds entries; failures are printed, not thrown.
            if(!_logger.getList().isEmpty())
                _logger.writeLog(logFileName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Converts a ts file and/or a data card file, given by system properties
     * or the properties file, into a FEWS PI time series xml file.
     */
    public static void main(String[] args)
    {
        // Stays null until read; createStandAloneTxtFile at the end receives whatever it holds,
        // including after the usage message.
        String fileName = null;
        try
        {
            fileName  = System.getProperty("outfile");
            String tsName   = System.getProperty("tsinput");
            String cardName = System.getProperty("cardinput");

            String locid = System.getProperty("locationId");
            String qualifierid = System.getProperty("qualifierId");
            
            String propertiesName = System.getProperty("properties");
            // Default properties file name when none is given.
            if(propertiesName == null || propertiesName.length() <= 0)
                propertiesName = "fews_xml_timeseries_converter.properties";

            String nwsStartTimestamp = "", nwsEndTimestamp = "", forecastTimestamp = "";

            nwsStartTimestamp = System.getProperty("startTimestamp");
            nwsEndTimestamp = System.getProperty("endTimestamp");
            forecastTimestamp = System.getProperty("forecastTimestamp");

            //load properties
            Properties props = new Properties();

            try
            {
                // The file is optional; on failure only its message prints and the system
                // properties are used alone.
                props.load( new BufferedInputStream(
                            new FileInputStream( new File( propertiesName ))));//this is optional
            }
            catch(IOException iO)
            {
                System.err.println(iO.getMessage());
            }

            LinkedHashMap <String, String> headerElements = new LinkedHashMap <String, String> ();

            if(locid != null && locid.length() > 0)
                headerElements.put("locationId", locid);
            
            if(qualifierid != null && qualifierid.length() > 0)
                headerElements.put("qualifierId", qualifierid);
            
            // Each setting comes from the system property when set, otherwise from the file; the
            // file's key is removed only in the latter case, so when both exist it stays and is
            // copied into the header below.
            if(fileName  == null || fileName.length() <= 0)
            {
                fileName = props.getProperty("outfile");
                props.remove("outfile");
            }
            if(tsName   == null || tsName.length() <= 0)
            {
                tsName = props.getProperty("tsinput");
                props.remove("tsinput");
            }
            if(cardName == null || cardName.length() <= 0)
            {
                cardName = props.getProperty("cardinput");
                props.remove("cardinput");
            }

            if(nwsStartTimestamp == null || nwsStartTimestamp.length() <= 0)
            {
                nwsStartTimestamp = props.getProperty("startTimestamp");
                props.remove("startTimestamp");
            }
            
            if(nwsEndTimestamp == null || nwsEndTimestamp.length() <= 0)
            {
            	nwsEndTimestamp = props.getProperty("endTimestamp");
                props.remove("endTimestamp");
            }

            if(forecastTimestamp == null || forecastTimestamp.length() <= 0)
            {
                forecastTimestamp = props.getProperty("forecastTimestamp");
                props.remove("forecastTimestamp");
            }

            //remaining properties become header elements
            Enumeration <?> pEn = props.keys();
            String aKeyStr = "";
            // Every remaining property becomes a header element unless the system properties
            // already set that key; a missVal key, for example, replaces the default -999.0 in
            // both reads.
            while(pEn.hasMoreElements())
            {
                aKeyStr = (String) pEn.nextElement();
                if(!headerElements.containsKey(aKeyStr))
                    headerElements.put(aKeyStr, props.getProperty(aKeyStr));
            }

            // Thrown only to reach the usage message in the outer catch.
            if(fileName == null) throw new ArrayIndexOutOfBoundsException();
            
            // A non-numeric DEBUG property throws here and also ends in the usage message.
            Integer _debug = Integer.parseInt(System.getProperty("DEBUG", "-1"));

            FewsTimeseriesConverter aConverter = new FewsTimeseriesConverter(fileName);
            aConverter.setDebug(_debug);
            // Drops a DEBUG key from the properties file; addHeaderElements and
            // putTimeSeriesHeaderInOrder skip it too.
            headerElements.remove("DEBUG");

            aConverter.clearStartTimestamp();
            // Only values of exactly 19 characters, as in "yyyy-mm-dd hh:mm:ss", are parsed; other
            // lengths leave the bound unset without a message.
            if(nwsStartTimestamp != null && nwsStartTimestamp.length() == 19)
        	{
		    	try
		    	{
		    		aConverter.setStartTimestamp(nwsStartTimestamp);
		    	}
				catch(IllegalArgumentException iae)
				{
					System.err.println(iae.getMessage());
				}
		    }
            
            aConverter.clearEndTimestamp();
            if(nwsEndTimestamp != null && nwsEndTimestamp.length() == 19)
        	{
		    	try
		    	{
		    		aConverter.setEndTimestamp(nwsEndTimestamp);
		    	}
				catch(IllegalArgumentException iae)
				{
					System.err.println(iae.getMessage());
				}
		    }

            aConverter.clearForecastTimestamp();
            if(forecastTimestamp != null && forecastTimestamp.length() == 19)
        	{
		    	try
		    	{
		    		aConverter.setForecastTimestamp(forecastTimestamp);
		    	}
				catch(IllegalArgumentException iae)
				{
					System.err.println(iae.getMessage());
				}
		    }
            
            //write to xml for time series from ts
            try
            {
                // Both inputs may be read into one document, giving two series under one root with
                // the same header map.
                if(tsName != null)
                {
                    aConverter.setHeaderElements(headerElements);
                    aConverter.readTSFile(tsName);
                    aConverter.writeLogger("tsDiag.xml");
                }

                if(cardName != null)
                {
                    aConverter.setHeaderElements(headerElements);
                    aConverter.readCardFile(cardName);
                    aConverter.writeLogger("dataCardDiag.xml");
                }
            }
            catch(Exception e1)
            {
                // A read failure is printed, and the partly built document is still written and
                // validated below.
                e1.printStackTrace();
                System.err.println(e1.getMessage());
            }
            
            writeAndValidateXml(fileName, aConverter);
        }
        catch(Exception e1)
        {
            System.err.println("Usage java FewsTimeseriesConverter -Doutfile=filename "
                    + "-Dtsinput=filename -Dcardinput=filename "
                    + "[-DstartTimestamp='yyyy-mm-dd HH:MM:SS']"
                    + "[-DendTimestamp='yyyy-mm-dd HH:MM:SS']"
                    );

            e1.printStackTrace();
        }
        
        // Runs after either outcome of the try, including the usage path.
        System.out.println(" XML file succesfully created!!. Now trying to create stand alone .txt file");
        // Now create a ts.txt file. 
        createStandAloneTxtFile(fileName);
    }

	/**
	 * Writes the document and validates the file against the PI time series schema with the static
	 * logger. A new file gets the whole document; an existing file gets each series, indented with
	 * a tab, followed by a fresh closing root tag.
	 */
	public static void writeAndValidateXml(String fileName,
			FewsTimeseriesConverter aConverter) throws IOException, Exception
	{
		if(!aConverter.getExistedXMLFile())
		{
		    aConverter.traverseXMLDocument(aConverter.getDocument(), null);
		    aConverter.closeWriter();
		    FewsXmlValidation.validateXmlFileAgainsXMLSchema(fileName, OHDFewsAdapterConstants.PI_TIMESERIES_XML_SCHEMA_TAG, _logger);
		}
		else
		{
		    //append the new series to the existing file
		    NodeList rootNode = aConverter.getSerieses();
		    for(int i = 0; i < rootNode.getLength(); i++)
		    {
		            aConverter.traverseXMLDocument(rootNode.item(i), new Character('\t'));
		    }

		    aConverter.closeWriter(FewsTimeseriesConverter.rootTag);
		    FewsXmlValidation.validateXmlFileAgainsXMLSchema(fileName, OHDFewsAdapterConstants.PI_TIMESERIES_XML_SCHEMA_TAG, _logger);
		}
	}

	/** This method creates standalone ts.txt file. 
	 * 
	 * @param tsFileName Filename of the output .ts file. 
	 */
	private static void createStandAloneTxtFile(String tsFileName) {
		// Parses the written XML back into a ConsUseModelDriver, picks as driving series the one
		// with the earliest start, and has the adapter write all series to a flat file. Without
		// txtDir a warning prints and the adapter is still built with the null directory.
		Diagnostics logger = new Diagnostics();
		ConsUseModelDriver consUseModel = new ConsUseModelDriver();
		String baseManagerDir = System.getProperty("txtDir");
		if(baseManagerDir == null){
			System.out.println("Warning: The ts.txt was not created the system property txtDir is not set");
		}
		
		LegacyModelAdapter consUseModelAdapter = null ;
		List<RegularTimeSeries> tsList = null;
		RegularTimeSeries drivingRTS=null;
		try {
			consUseModelAdapter = new LegacyModelAdapter(consUseModel, baseManagerDir, logger) ;
			consUseModel.setLogger(logger);

			FewsXMLParser fewsParser = new FewsXMLParser(consUseModel) ;
			fewsParser.parseTimeSeries(new File(tsFileName).getCanonicalPath());

			tsList = consUseModel.getTsList();
			// determine the driving ts.
			// This is the basin with the earliest start date and time. 

			long currentDateTime= tsList.get(0).getStartTime() ;
			// Starting from the first series' start with <=, the first series is always a
			// candidate and among equal starts the last one in the list wins; an empty list throws
			// on get(0) and is caught below.
			for(RegularTimeSeries tempRts: tsList)
			{
				if(tempRts.getStartTime() <=currentDateTime){
					currentDateTime = tempRts.getStartTime();
					drivingRTS = tempRts;
				}
			}
		} catch (Exception e) {
			System.err.println("Error in createStandAloneTxtFile(): assigning driving ts");
			e.printStackTrace();
			return; // no driving ts, so no ts.txt
		}
		consUseModel.setDrivingRTS(drivingRTS);
		// The model state starts one interval before the driving series, so a 6-hour series
		// starting at 06:00 gives 00:00; the run then spans from there to the driving series' end.
		long currentDateTime = drivingRTS.getStartTime() - drivingRTS.getIntervalInMillis();
		consUseModel.getState().setDateTime(currentDateTime);
		// The adapter writes the values after the run start up to the run end.
		String[] start = DateTime.getDateTimeStringFromLong(currentDateTime, OHDModelConstants.GMT_TIMEZONE).split(" ");
		// The first two space-separated parts of each string go to the DateTime constructor.
		String[] end = DateTime.getDateTimeStringFromLong(drivingRTS.getEndTime(), OHDModelConstants.GMT_TIMEZONE).split(" ");
		consUseModel.getModelRunInfo().setTimeZone(OHDModelConstants.GMT_TIMEZONE);
		consUseModel.getModelRunInfo().setRunStartTimeLong(new DateTime(start[0], start[1]));
		consUseModel.getModelRunInfo().setRunEndTimeLong(new DateTime(end[0], end[1]));
		
		try {

			// A write failure is printed; nothing is reported back to main.
			consUseModelAdapter.writeRegularTimeSeriesDataToFlatFile(tsList);
		} catch (Exception e) {
			System.err.println("Error in createStandAloneTxtFile(): writing ts.txt file");
			e.printStackTrace();
		}
	} 
}
