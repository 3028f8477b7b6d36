/*
 * A SAX handler that builds one series per series element. Header elements fill the fields, and
 * the end of the header creates the series from them and adds it to the list. Then the binary
 * stream fills every slot, or event elements set the values one at a time and grow the series when
 * they fall outside the header's range. Values that are NaN or equal to missVal become the series'
 * missing value. startDocument opens the binary file chosen beforehand, and endDocument closes it.
 */
package ohd.hseb.ohdfewsadapter;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import ohd.hseb.measurement.Measurement;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.OHDModelUtilities;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a PI time series file into FewsRegularTimeSeries, appended to the given list in document
 * order. When a .bin file stands beside the .xml, the values come from it: per series, its count
 * of floats in the byte order EndianConvertingOutputStream writes. A nonequidistant series is
 * held at a one hour step.
 */
public class TimeSeriesHandler extends DefaultHandler {

	private final List<RegularTimeSeries> _tsList;
	private final Logger _logger;
	private boolean _areMissingValuesAlwaysAllowed = false;
	/**
	 * Long.MIN_VALUE makes every value time count as after the initial state until a caller sets
	 * it.
	 */
	private long _initialStateTime = Long.MIN_VALUE;
	private File _binaryFile = null;
	private DataInputStream _binaryStream = null;

	private final StringBuilder _curValue = new StringBuilder();
	private TimeZone _timeZone = OHDModelConstants.GMT_TIMEZONE;
	/**
	 * The series being filled; it is null from each series start until that series' header ends.
	 */
	private FewsRegularTimeSeries _series;
	private String _type, _locationId, _parameterId, _qualifierId, _ensembleId, _units, _longName, _stationName,
			_sourceOrganisation, _sourceSystem, _fileDescription, _creationDate, _creationTime;
	private int _ensembleMemberIndex, _intervalInHours;
	private long _startTime, _endTime;
	private double _missVal;
	private boolean _missingReported;

	public TimeSeriesHandler(List<RegularTimeSeries> tsList, Logger logger) {
		_tsList = tsList;
		_logger = logger;
	}

	public void setAreMissingValuesAlwaysAllowed(boolean areMissingValuesAlwaysAllowed) {
		_areMissingValuesAlwaysAllowed = areMissingValuesAlwaysAllowed;
	}

	public void setInitialStateTime(long initialStateTime) {
		_initialStateTime = initialStateTime;
	}

	/** values of the next file parsed come from the .bin beside it, when there is one */
	public void initiateForBinaryFileReadingIfAvailable(File xmlFile) {
		String path = xmlFile.getPath();
		// Replaces a trailing .xml with .bin and otherwise appends it: run.xml gives run.bin, and
		// run.txt gives run.txt.bin.
		File binaryFile = new File((path.endsWith(".xml") ? path.substring(0, path.length() - 4) : path) + ".bin");
		_binaryFile = binaryFile.exists() ? binaryFile : null;
	}

	public boolean willTimeSeriesDataBeReadInFromBinaryFile() {
		return _binaryFile != null;
	}

	@Override
	public void startDocument() throws SAXException {
		// Resets the zone for each document so that a timeZone from an earlier file doesn't shift
		// this file's dates.
		_timeZone = OHDModelConstants.GMT_TIMEZONE;
		try {
			_binaryStream = _binaryFile == null ? null : new DataInputStream(new BufferedInputStream(new FileInputStream(_binaryFile)));
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		try {
			if (_binaryStream != null) {
				_binaryStream.close();
			}
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Text is gathered per element; clearing it here keeps text that comes before a child out
		// of the child's value.
		_curValue.setLength(0);
		if (qName.equals("series")) {
			_series = null;
			_missingReported = false;
			_type = _locationId = _parameterId = _units = _longName = _stationName = _sourceOrganisation = _sourceSystem
					= _fileDescription = _creationDate = _creationTime = "";
			// Null means no qualifierId was read; createSeries then uses the location id.
			_qualifierId = null;
			_ensembleId = "main";
			_ensembleMemberIndex = 0;
			_intervalInHours = 1;
			// NaN never equals itself, so until missVal is read only NaN values count as missing.
			_missVal = Double.NaN;
		} else if (qName.equals("timeStep")) {
			String unit = attributes.getValue("unit");
			String multiplier = attributes.getValue("multiplier");
			int count = multiplier == null ? 1 : Integer.parseInt(multiplier.trim());
			// Seconds are divided down to whole hours, so 21600 seconds give 6; any other or
			// absent unit gives 1 hour.
			_intervalInHours = "second".equals(unit) ? count / 3600 : "hour".equals(unit) ? count : 1;
		} else if (qName.equals("startDate")) {
			_startTime = parseTime(attributes);
		} else if (qName.equals("endDate")) {
			_endTime = parseTime(attributes);
		} else if (qName.equals("event")) {
			long time = parseTime(attributes);
			// Grows the series with missing slots so the event's time has a slot; startDate and
			// endDate set only the initial range.
			if (time > _series.getEndTime()) {
				_series.extendTimeSeries(time, _series.getMissingValue());
			} else if (time < _series.getStartTime()) {
				_series.prependTimeSeries(time, _series.getMissingValue());
			}
			String flag = attributes.getValue("flag");
			// A flag above zero marks the measurement as flagged; an absent flag means false.
			setValue(Double.parseDouble(attributes.getValue("value").trim()), time,
					flag != null && Double.parseDouble(flag.trim()) > 0);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = _curValue.toString().trim();
		_curValue.setLength(0);
		// Affects startDate and endDate only when it comes before them, because parseTime reads
		// _timeZone at each date element.
		if (qName.equals("timeZone")) {
			_timeZone = OHDModelUtilities.getTimeZoneFromOffSet(Double.parseDouble(value));
		} else if (qName.equals("type")) {
			_type = value;
		} else if (qName.equals("locationId")) {
			_locationId = value;
		} else if (qName.equals("parameterId")) {
			_parameterId = value;
		} else if (qName.equals("qualifierId")) {
			_qualifierId = value;
		} else if (qName.equals("ensembleId")) {
			_ensembleId = value;
		} else if (qName.equals("ensembleMemberIndex")) {
			_ensembleMemberIndex = Integer.parseInt(value);
		} else if (qName.equals("missVal")) {
			_missVal = Double.parseDouble(value);
		} else if (qName.equals("longName")) {
			_longName = value;
		} else if (qName.equals("stationName")) {
			_stationName = value;
		} else if (qName.equals("units")) {
			_units = value;
		} else if (qName.equals("sourceOrganisation")) {
			_sourceOrganisation = value;
		} else if (qName.equals("sourceSystem")) {
			_sourceSystem = value;
		} else if (qName.equals("fileDescription")) {
			_fileDescription = value;
		} else if (qName.equals("creationDate")) {
			_creationDate = value;
		} else if (qName.equals("creationTime")) {
			_creationTime = value;
		} else if (qName.equals("header")) {
			// Every header field must have been read by now, and events after this point rely on
			// the series made here.
			createSeries();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		_curValue.append(ch, start, length);
	}

	private void createSeries() throws SAXException {
		MeasuringUnit unit = MeasuringUnit.getMeasuringUnit(_units);
		try {
			if (unit == null) {
				// Falls back to the unit NwsrfsDataTypeMappingReader gives for the parameter when
				// units is empty or unknown; a unit that is still unknown leaves the series with a
				// null unit, which skips conversions.
				unit = MeasuringUnit.getMeasuringUnit(NwsrfsDataTypeMappingReader.getNwsrfsUnit(_parameterId, _logger));
			}
		} catch (Exception e) {
			throw new SAXException(e.getMessage());
		}
		_series = new FewsRegularTimeSeries(_startTime, _endTime, _intervalInHours, unit);
		_series.setType(_type);
		_series.setLocationId(_locationId);
		_series.setTimeSeriesType(_parameterId);
		_series.setQualifierId(_qualifierId == null ? _locationId : _qualifierId);
		_series.setEnsembleId(_ensembleId);
		_series.setEnsembleMemberIndex(_ensembleMemberIndex);
		_series.setLongName(_longName);
		_series.setName(_stationName);
		_series.setSourceOrganization(_sourceOrganisation);
		_series.setSourceSystem(_sourceSystem);
		_series.setFileDescription(_fileDescription);
		_series.setCreationDate(_creationDate);
		_series.setCreationTime(_creationTime);
		// Added before the binary values are read, so a read failure leaves a partly filled series
		// in the list.
		_tsList.add(_series);
		if (_binaryStream != null) {
			try {
				// Reads exactly one value per slot of the header's range, so the next series'
				// values start right after it; a file that runs short of values ends in an
				// IOException.
				for (int i = 0; i < _series.getMeasurementCount(); i++) {
					int bits = _binaryStream.readInt();
					// DataInputStream reads big-endian, so on a platform that reports
					// little-endian the bytes are reversed before the bits become a float.
					setValue(Float.intBitsToFloat(isLittleEndian() ? Integer.reverseBytes(bits) : bits),
							_series.getMeasurementTimeByIndex(i), false);
				}
			} catch (IOException e) {
				throw new SAXException("Cannot read the values of " + _parameterId + " from " + _binaryFile + ": " + e);
			}
		}
		_logger.log(4, "Read the header of time series " + _locationId + " " + _parameterId);
	}

	private static boolean isLittleEndian() {
		return "little".equalsIgnoreCase(System.getProperty("sun.cpu.endian"));
	}

	private void setValue(double value, long time, boolean flag) {
		if (Double.isNaN(value) || value == _missVal) {
			value = _series.getMissingValue();
			// Warns once per series, only for times after the initial state and only when missing
			// values aren't always allowed.
			if (!_areMissingValuesAlwaysAllowed && !_missingReported && time > _initialStateTime) {
				_missingReported = true;
				_logger.log(2, "Input time series " + _parameterId + " has missing values after the initial state time");
			}
		}
		// setMeasurementByTime truncates to a slot, so an event between steps lands on the step
		// before it.
		_series.setMeasurementByTime(new Measurement(value, _series.getMeasuringUnit(), flag), time);
	}

	private long parseTime(Attributes attributes) throws SAXException {
		// Uses a new formatter on each call, read in the zone of the last timeZone element or GMT;
		// parse failures and absent date or time attributes become SAXExceptions.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(_timeZone);
		try {
			return sdf.parse(attributes.getValue("date").trim() + " " + attributes.getValue("time").trim()).getTime();
		} catch (Exception e) {
			throw new SAXException("Cannot read the date and time of " + _parameterId + ": " + e.getMessage());
		}
	}
}
