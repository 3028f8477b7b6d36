package ohd.hseb.ohdmodels;

import java.util.ArrayList;
import java.util.HashMap;

import ohd.hseb.measurement.AbsTimeMeasurement;
import ohd.hseb.measurement.IrregularTimeSeries;
import ohd.hseb.measurement.Measurement;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;

/**
  <h3>ModValues Class</h3>
  <p>This class is a wrapper class of HashMap for holding irregular or regular time series
  to be used for time-series modifiers. The HashMap is of key-value pair with key of
  Long datetime in milliseconds and value of Measurement or AbsTimeMeasurement
  </p>
 */

public class ModValues 
{
	
	/**
	 * Keyed by measurement time in milliseconds, so there is at most one measurement per time and
	 * a repeated time overwrites the earlier value. HashMap keeps no time order.
	 */
	HashMap<Long, Measurement> _modValuesMap = new HashMap<Long, Measurement>();
	private String _timeseriesType;
	private String _qualifierId;
	private boolean _isEquidistant;

	/**
	 * Constructor
	 */
	public ModValues(RegularTimeSeries rts){
		
		_timeseriesType = rts.getTimeSeriesType();
		_qualifierId = rts.getQualifierId();
		// Regular series are marked equidistant. The irregular constructor sets this to false.
		_isEquidistant = true;
		int measurementsCount = rts.getMeasurementCount();
		for (int index = 0; index < measurementsCount; index++){
			
			AbsTimeMeasurement absTimeRtsv = rts.getAbsTimeMeasurementByIndex(index);
			long key = absTimeRtsv.getTime();
			_modValuesMap.put(key, absTimeRtsv);			
		}		
	}
	
	/**
	 * Constructor
	 */
	public ModValues(IrregularTimeSeries its){
		
		_timeseriesType = its.getTimeSeriesType();
		_qualifierId = its.getQualifierId();
		_isEquidistant = false;
		int measurementsCount = its.getMeasurementCount();
		for (int index = 0; index < measurementsCount; index++){
			
			AbsTimeMeasurement absTimeItsv = its.getAbsTimeMeasurementByIndex(index);
			long key = absTimeItsv.getTime();
			_modValuesMap.put(key, absTimeItsv);			
		}		
	}
	
	/**
	 * Constructor
	 */
	public ModValues(ArrayList<Long> longList, ArrayList<Measurement> mList) throws Exception{ 
		
		// Both lists must have the same length. This constructor leaves the type and qualifier
		// null and the equidistant flag false.
		if(longList.size() != mList.size()) throw new Exception("Unable to create a ModValues object, the number of values in timeList and valuesList do not match"); 
		for (int i=0; i<longList.size(); i++){
			// Pairs are matched by index. When a time repeats, the later measurement replaces the
			// earlier one.
			_modValuesMap.put(longList.get(i), mList.get(i));
		}
	}
		
	/**
	 * getModValuesMap: Returns the Map object. 
	 * @return Map of ModValues
	 */
	public HashMap<Long, Measurement> getModValuesMap(){
		
		// Returns the live map, so changes made by the caller change this object.
		return _modValuesMap;
	}
	
	/**
	 * getMeasurementAt
	 * @return Measurement
	 */
	public Measurement getMeasurementAt(long i){
		
		// Returns null when no measurement is stored at that time.
		return _modValuesMap.get(i);
	}

	/**
	 * getMeasurementAt
	 * @return Measurement
	 * overloaded method to convert the value stored in Measurement from its native
	 * unit to the new unit specified in the argument
	 */
	public Measurement getMeasurementAt(long i, MeasuringUnit new_unit){
		// Converts the stored measurement in place, so later reads of that time see the new unit.
		// A time with no stored value causes a NullPointerException.
		Measurement measurement = _modValuesMap.get(i);
		measurement.convert(new_unit);
		return measurement;
	}
	
	
	/**
	 * getTimeSeriesType
	 * @return the ModValues time series type, e.g. IX, PR
	 */
	public String getTimeSeriesType(){
		return _timeseriesType;
	}
	
	/**
	 * Sets _timeseriesType
	 */
	public void setTimeSeriesType(String tsType){
		_timeseriesType = tsType;
	}
	
	/**
	 * getQualifierId
	 * @return the ModValues qualifier id, e.g. IXXXX, 5006
	 */
	public String getQualifierId(){
		return _qualifierId;
	}
	
	/**
	 * setQualifierId
	 * @param qualifier_id
	 */
	public void setQualifierId(String qualifier_id){
		_qualifierId = qualifier_id;
	}
	
	/**
	 * getIsEquidistant
	 * @return boolean true or false
	 */
	public boolean getIsEquidistant(){
		return _isEquidistant;
	}
	
	
	/**
	 * setIsEquidistant
	 * @param is_equidistant
	 */
	public void setIsEquidistant(boolean is_equidistant){
		_isEquidistant = is_equidistant;
	}
	
	
}
