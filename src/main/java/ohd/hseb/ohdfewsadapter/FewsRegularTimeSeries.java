package ohd.hseb.ohdfewsadapter;

import ohd.hseb.measurement.Measurement;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.OHDModelUtilities;

/**
 * A regular time series carrying FEWS header metadata; its type defaults to instantaneous.
 */
public final class FewsRegularTimeSeries extends RegularTimeSeries {


	/**
	 * The instantaneous time series type is used by the model to designate an
	 * instantaneous time series
	 */
	public final static String INSTANTANEOUS_TYPE = "instantaneous";

	/**
	 * The accumulated time series type is used by the model to designate an
	 * accumulated time series
	 */
	public final static String ACCUMULATED_TYPE = "accumulative";


	/**
	 * The mean time series type is used by the model to designate a mean time
	 * series
	 */
	public final static String MEAN_TYPE = "mean";


	private String _type = INSTANTANEOUS_TYPE;



	/**
	 * Long_name data read from an XML time series file.
	 */
	private String _longName = "";

	/**
	 * Source_organization read from an XML time series file.
	 */
	private String _sourceOrganization = "";

	/**
	 * Source_system data read from an XML time series file.
	 */
	private String _sourceSystem = "";

	/**
	 * File Description data read from an XML time series file.
	 */
	private String _fileDescription = "";

	/**
	 * Creation Date data read from an XML time series file.
	 */
	private String _creationDate = null;

	/**
	 * Creation Time data read from an XML time series file.
	 */
	private String _creationTime = null;



	/**
	 * Creates a time series from the date contained between the startTime and
	 * endTime, at a time interval of intervalInHours.
	 *
	 * @param startTime
	 *            The starting time in milliseconds of the RegularTimeSeries.
	 * @param endTime
	 *            The ending time in milliseconds of the RegularTimeSeries.
	 * @param intervalInHours
	 *            The interval of this RegularTimeSeries in hours.
	 */
	public FewsRegularTimeSeries(long startTime, long endTime,
			int intervalInHours,
			MeasuringUnit unit) {
		// Only this constructor passes -999.0 as the missing value. The copy constructors use the
		// four-argument base constructor.
		super(startTime, endTime, intervalInHours, unit, -999.0);
	}


	/**
	 * Creates a FewsRegularTimeSeries that is equal to a supplied FewsRegularTimeSeries. The new time series
	 * does not contain any data.
	 *
	 * @param timeSeries
	 *            The time series to be copied.
	 */
	public FewsRegularTimeSeries(FewsRegularTimeSeries timeSeries) {
		// Copies the time span, unit and header fields but no measurements.
		super(timeSeries.getStartTime(), timeSeries.getEndTime(), timeSeries.getIntervalInHours(),timeSeries.getMeasuringUnit());

		this._longName = timeSeries.getLongName();
		this._sourceOrganization = timeSeries.getSourceOrganization();
		this._sourceSystem = timeSeries.getSourceSystem();
		this._fileDescription = timeSeries.getFileDescription();
		// getCreationDate falls back to the current date when unset, so a copy holds a concrete
		// date where the source held null.
		this._creationDate = timeSeries.getCreationDate();
		this._creationTime = timeSeries.getCreationTime();
		this._type = timeSeries.getType();
		this.setLocationId(timeSeries.getLocationId());
		this.setQualifierId(timeSeries.getQualifierId());
		this.setEnsembleId(timeSeries.getEnsembleId());
		this.setEnsembleMemberIndex(timeSeries.getEnsembleMemberIndex());
		this._timeSeriesType = timeSeries.getTimeSeriesType();
		this.setName(timeSeries.getName());
	}

	/**
	 * Creates a FewsRegularTimeSeries that is equal to a supplied timeSeries. The new time series
	 * contains the data of the supplied time seies.
	 *
	 * @param timeSeries
	 *            The time series to be copied.
	 */
	public FewsRegularTimeSeries(FewsRegularTimeSeries timeSeries, RegularTimeSeries regularTimeSeries) {
		// Span, interval, unit and headers come from timeSeries; the series type, name and
		// measurements come from regularTimeSeries.
		super(timeSeries.getStartTime(), timeSeries.getEndTime(), timeSeries.getIntervalInHours(),timeSeries.getMeasuringUnit());

		this._longName = timeSeries.getLongName();
		this._sourceOrganization = timeSeries.getSourceOrganization();
		this._sourceSystem = timeSeries.getSourceSystem();
		this._fileDescription = timeSeries.getFileDescription();
		this._creationDate = timeSeries.getCreationDate();
		this._creationTime = timeSeries.getCreationTime();
		this._type = timeSeries.getType();
		this.setLocationId(timeSeries.getLocationId());
		this.setQualifierId(timeSeries.getQualifierId());
		this.setEnsembleId(timeSeries.getEnsembleId());
		this.setEnsembleMemberIndex(timeSeries.getEnsembleMemberIndex());
		this._timeSeriesType = regularTimeSeries.getTimeSeriesType();
		this.setName(regularTimeSeries.getName());

		// Measurements are copied index for index, so regularTimeSeries is expected to share this
		// series' start time and interval.
		for(int i = 0; i < regularTimeSeries.getMeasurementCount();i++)
		{
			this.setMeasurementByIndex(regularTimeSeries.getMeasurementByIndex(i), i);
		}
	}

	/**
	 * Sets a Measurement of the time series at the given interval index.
	 *
	 * @param measurement
	 *            The measurement to be set in the time series.
	 * @param intervalIndex
	 *            The place to put the Measurement in the array.
	 */
	public void setMeasurementByIndex(Measurement measurement,int intervalIndex) {
		super.setMeasurementByIndex(measurement, intervalIndex);
	}

	/**
	 * @return Returns the CreationDate read from an FewsTimeSeries file.
	 */
	public String getCreationDate() {
		// Null means no date was read; the current GMT date is returned instead, so repeated calls
		// can differ.
		if (_creationDate != null) {
			return _creationDate;
		} else {
			return OHDModelUtilities.getCurrentDateString( OHDModelConstants.GMT_TIMEZONE );
		}
	}

	/**
	 * @param creationDate
	 *            The CreationDate read from an FewsTimeSeries file to set.
	 */
	public void setCreationDate(String creationDate) {
		this._creationDate = creationDate;
	}

	/**
	 * @return Returns the CreationTime read from an FewsTimeSeries file.
	 */
	public String getCreationTime() {
		if (_creationTime != null) {
			return _creationTime;
		} else {
			// Null means no time was read; the current GMT time is returned instead, so repeated
			// calls can differ.
			return OHDModelUtilities.getCurrentTimeString( OHDModelConstants.GMT_TIMEZONE );
		}
	}

	/**
	 * @param creationTime
	 *            The CreationTime read from an FewsTimeSeries file to set.
	 */
	public void setCreationTime(String creationTime) {
		this._creationTime = creationTime;
	}

	/**
	 * @return Returns the FileDescription read from an FewsTimeSeries file.
	 */
	public String getFileDescription() {
		return _fileDescription;
	}

	/**
	 * @param fileDescription
	 *            The FileDescription to read from an FewsTimeSeries file to
	 *            set.
	 */
	public void setFileDescription(String fileDescription) {
		this._fileDescription = fileDescription;
	}

	/**
	 * @return Returns the LongName read from an FewsTimeSeries file.
	 */
	public String getLongName() {
		// Stored values keep their whitespace and the getter trims it, so this field must not be
		// set to null.
		return _longName.trim();
	}

	/**
	 * @param longName
	 *            The LongName to read from an FewsTimeSeries file to set.
	 */
	public void setLongName(String longName) {
		this._longName = longName;
	}

	/**
	 * @return Returns the SourceOrganization read from an FewsTimeSeries file.
	 */
	public String getSourceOrganization() {
		return _sourceOrganization.trim();
	}

	/**
	 * @param sourceOrganization
	 *            The SourceOrganization read from an FewsTimeSeries file to set.
	 */
	public void setSourceOrganization(String sourceOrganization) {
		this._sourceOrganization = sourceOrganization;
	}

	/**
	 * @return Returns the SourceSystem read from an FewsTimeSeries file.
	 */
	public String getSourceSystem() {
		return _sourceSystem.trim();
	}

	/**
	 * @param sourceSystem
	 *            The SourceSystem read from an FewsTimeSeries file to set.
	 */
	public void setSourceSystem(String sourceSystem) {
		this._sourceSystem = sourceSystem;
	}

	/**
	 * @return Returns the TimeSeries Type read from an FewsTimeSeries file.
	 */
	public String getType() {
		return _type;
	}

	/**
	 * @param type
	 *            The TimeSeries Type to set.
	 */
	public void setType(String type) {
		this._type= type;
	}

	/**
	 * Pretty print of a RegularTimeSeries.
	 */
	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(" Long Name: " + getLongName() + "\n");
		strBuffer.append(" SourceOrganization: " + getSourceOrganization() + "\n");
		strBuffer.append(" SourceSystem: " + getSourceSystem() + "\n");
		strBuffer.append(" Type: " + getType() + "\n");
		strBuffer.append(" FileDescription: " + getFileDescription() + "\n");
		// The raw fields are printed, so an unset date or time shows null rather than the current
		// value.
		strBuffer.append(" CreationDate: " + _creationDate+ "\n");
		strBuffer.append(" CreationTime: " + _creationTime + "\n");
		strBuffer.append(super.toString());
		return strBuffer.toString();
	}

	/**
	 * Get the FEWS time code.
	 * @param code the code
	 */
	public static String getFewsTimeCode(String code)
	{
		// Codes match exactly and are case-sensitive; ACCM maps to "accumulative", any other code
		// gives "UNKNOWN", and a null code throws NullPointerException.
		if ( code.equals("INST")) 
		{
			return INSTANTANEOUS_TYPE;
		}else if (code.equals("ACCM")){
			return ACCUMULATED_TYPE;
		} else if (code.equals("MEAN")){
			return MEAN_TYPE;
		} else {
			return "UNKNOWN";
		}
	}

}
