/*
 * Holds one group of model parameters: descriptive strings, an optional valid period, an optional
 * ensemble and a map of parameter types keyed by each parameter's id. The nested ValidPeriod and
 * DateTime classes hold the period's bounds as plain strings and string lists. All three classes
 * build a multi-line text dump in toString and compare field by field in equals. The list and map
 * getters create an empty collection on first use, so they never return null, and the list and
 * parameter setters add to that collection rather than replace it. A single private static helper
 * handles null-tolerant field comparison for all three classes.
 */
package ohd.hseb.ohdmodels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ohd.hseb.util.OHDModelConstants;

public class ModelGroupOfParameters {
	public ModelGroupOfParameters(){
	}
	
	/**
	 * Describes when a group applies, through absolute dates, before and after bounds, a month-day
	 * range, or lists of month-day, month and day strings; no field is checked against another.
	 */
	public static class ValidPeriod {
		protected Double timeZone;
		protected DateTime startDate;
		protected DateTime endDate;
		protected DateTime validBeforeDate;
		protected DateTime validAfterDate;
		protected String startMonthDay;
		protected String endMonthDay;
		/**
		 * These three lists stay null until one of their getters or setters first touches them.
		 */
		protected List<String> monthDay;
		protected List<String> month;
		protected List<String> day;
		
		
		
		public Double getTimeZone() {
			return timeZone;
		}
		public void setTimeZone(Double value) {
			this.timeZone = value;
		}
		public DateTime getStartDate() {
			return startDate;
		}
		public void setStartDate(DateTime value) {
			this.startDate = value;
		}
		public DateTime getEndDate() {
			return endDate;
		}
		public void setEndDate(DateTime value) {
			this.endDate = value;
		}
		public DateTime getValidBeforeDate() {
			return validBeforeDate;
		}
		public void setValidBeforeDate(DateTime value) {
			this.validBeforeDate = value;
		}
		public DateTime getValidAfterDate() {
			return validAfterDate;
		}
		public void setValidAfterDate(DateTime value) {
			this.validAfterDate = value;
		}
		public String getStartMonthDay() {
			return startMonthDay;
		}
		public void setStartMonthDay(String value) {
			this.startMonthDay = value;
		}
		public String getEndMonthDay() {
			return endMonthDay;
		}
		public void setEndMonthDay(String value) {
			this.endMonthDay = value;
		}
		public List<String> getMonthDay() {
			if(monthDay == null){
				monthDay = new ArrayList<String>();
			}
			return monthDay;
		}
		/**
		 * Despite the name, each call appends one value to the list, so two calls keep both
		 * values, duplicates included.
		 */
		public void setMonthDay(String value) {
			if(monthDay == null){
				monthDay = new ArrayList<String>();
			}
			monthDay.add(value);
		}
		public List<String> getMonth() {
			if(month == null){
				month = new ArrayList<String>();
			}
			return month;
		}
		public void setMonth(String value) {
			if(month == null){
				month = new ArrayList<String>();
			}
			month.add(value);
		}
		public List<String> getDay() {
			if(day == null){
				day = new ArrayList<String>();
			}
			return day;
		}
		public void setDay(String value) {
			if(day == null){
				day = new ArrayList<String>();
			}
			day.add(value);
		}
		
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			
			if(getTimeZone() != null){
				buffer.append("Time Zone = " + getTimeZone()).append(OHDModelConstants.NEW_LINE);
			}
			if(getStartDate() != null){
				buffer.append("Start Date: ").append(OHDModelConstants.NEW_LINE);
				// The nested DateTime text already ends with a line break when it holds any field,
				// so nothing is appended after it.
				buffer.append(getStartDate().toString());
			}
			if(getEndDate() != null){
				buffer.append("End Date: ").append(OHDModelConstants.NEW_LINE);
				buffer.append(getEndDate().toString());
			}
			if(getValidBeforeDate() != null){
				buffer.append("Valid Before Date:").append(OHDModelConstants.NEW_LINE);
				buffer.append(getValidBeforeDate().toString());
			}
			if(getValidAfterDate() != null){
				buffer.append("Valid After Date:").append(OHDModelConstants.NEW_LINE);
				buffer.append(getValidAfterDate().toString());
			}
			if(getStartMonthDay() != null){
				buffer.append("Start Month Day = " + getStartMonthDay()).append(OHDModelConstants.NEW_LINE);
			}
			if(getEndMonthDay() != null){
				buffer.append("End Month Day = " + getEndMonthDay()).append(OHDModelConstants.NEW_LINE);
			}
			// The list getters create empty lists as a side effect, so these null checks always
			// pass and only the size test decides whether a section is printed.
			if(getMonthDay() != null && getMonthDay().size() > 0){
				buffer.append("Month Day:").append(OHDModelConstants.NEW_LINE);
				
				for(String value : getMonthDay()){
					buffer.append(value).append(OHDModelConstants.NEW_LINE);
				}
			}
			if(getMonth() != null && getMonth().size() > 0){
				buffer.append("Month:").append(OHDModelConstants.NEW_LINE);
				
				for(String value : getMonth()){
					buffer.append(value).append(OHDModelConstants.NEW_LINE);
				}
			}
			if(getDay() != null && getDay().size() > 0){
				buffer.append("Day:").append(OHDModelConstants.NEW_LINE);
				
				for(String value : getDay()){
					buffer.append(value).append(OHDModelConstants.NEW_LINE);
				}
			}
			
			return buffer.toString();
		}
		
		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if(o == this){
				result = true;
			}
			else if(o == null){
				result = false;
			}
			else if(!(this.getClass().equals(o.getClass()))){
				result = false;
			}
			else if(o instanceof ValidPeriod){
				ValidPeriod other = (ValidPeriod) o;
				
				// Because the getters turn null lists into empty ones, a period whose lists were
				// never touched equals one whose lists were created empty, and calling equals can
				// itself create those lists.
				result = 
					testEqualsWithNull(this.getDay(), other.getDay()) &&
					testEqualsWithNull(this.getEndDate(), other.getEndDate()) &&
					testEqualsWithNull(this.getEndMonthDay(), other.getEndMonthDay()) &&
					testEqualsWithNull(this.getMonth(), other.getMonth()) &&
					testEqualsWithNull(this.getMonthDay(), other.getMonthDay()) &&
					testEqualsWithNull(this.getStartDate(), other.getStartDate()) &&
					testEqualsWithNull(this.getStartMonthDay(), other.getStartMonthDay()) &&
					testEqualsWithNull(this.getTimeZone(), other.getTimeZone()) &&
					testEqualsWithNull(this.getValidAfterDate(), other.getValidAfterDate()) &&
					testEqualsWithNull(this.getValidBeforeDate(), other.getValidBeforeDate());
			}
			
			return result;
		}
	}
	
	/**
	 * Keeps a date and a time as unparsed strings, so equality is exact string matching and two
	 * spellings of the same moment compare unequal.
	 */
	public static class DateTime {
		protected String date;
		protected String time;
		
		public String getDate() {
			return date;
		}
		public void setDate(String value) {
			this.date = value;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String value) {
			this.time = value;
		}
		
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			
			if(getDate() != null){
				buffer.append("Date = " + getDate()).append(OHDModelConstants.NEW_LINE);
			}
			if(getTime() != null){
				buffer.append("Time = " + getTime()).append(OHDModelConstants.NEW_LINE);
			}
			
			return buffer.toString();
		}
		
		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if(o == this){
				result = true;
			}
			else if(o == null){
				result = false;
			}
			else if(!(this.getClass().equals(o.getClass()))){
				result = false;
			}
			else if(o instanceof DateTime){
				DateTime other = (DateTime) o;
				
				result = 
					testEqualsWithNull(this.getDate(), other.getDate()) &&
					testEqualsWithNull(this.getTime(), other.getTime());
			}
			
			return result;
		}
	}

	protected String            _description;
	protected String            _locationId;
	protected String            _model;
	protected ValidPeriod       _validPeriod;
	/**
	 * Keyed by the id each parameter reports when added, so a second parameter with the same id
	 * replaces the first.
	 */
	protected Map<String, ModelParameterType>  _parameter;
	protected ModelEnsemble  _ensemble;
	protected String	                _id;
	protected String						_name;
	/**
	 * Null means the flag was never given, which toString treats as absent rather than false.
	 */
	protected Boolean					_readonly = null;
	
	public String getDescription() {
		return _description;
	}
	public void setDescription(String value) {
		this._description = value;
	}
	public String getLocationId() {
		return _locationId;
	}
	public void setLocationId(String value) {
		this._locationId = value;
	}
	public String getModel() {
		return _model;
	}
	public void setModel(String value) {
		this._model = value;
	}
	public ValidPeriod getValidPeriod() {
		return _validPeriod;
	}
	public void setValidPeriod(ValidPeriod value) {
		this._validPeriod = value;
	}
	/**
	 * Returns the stored map itself, created on first access, so changes a caller makes to it go
	 * straight into this group.
	 */
	public Map<String, ModelParameterType> getParameter() {
		if(this._parameter == null){
			this._parameter = new HashMap<String, ModelParameterType>(); 
		}
		return this._parameter;
	}
	
	/**
	 * Adds or replaces one entry under value.getId(); a null argument throws NullPointerException
	 * at that call.
	 */
	public void setParameter(ModelParameterType value) {
		if(this._parameter == null){
			this._parameter = new HashMap<String, ModelParameterType>(); 
		}
		
		this._parameter.put(value.getId(), value);
	}
	public ModelEnsemble getEnsemble() {
		return _ensemble;
	}
	public void setEnsemble(ModelEnsemble value) {
		this._ensemble = value;
	}
	public String getId() {
		return _id;
	}
	public void setId(String value) {
		this._id = value;
	}
	public String getName() {
		return _name;
	}
	public void setName(String value) {
		this._name = value;
	}
	public Boolean getReadonly() {
		return _readonly;
	}
	public void setReadonly(Boolean value) {
		this._readonly = value;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("Group:").append(OHDModelConstants.NEW_LINE);
		if(getId() != null){
			buffer.append("Id = " + getId()).append(OHDModelConstants.NEW_LINE);
		}
		if(getName() != null){
			buffer.append("Name = " + getName()).append(OHDModelConstants.NEW_LINE);
		}
		// Reads the field directly so only an explicitly set flag is printed, whether true or
		// false.
		if(_readonly != null){
			buffer.append("Read Only = " + getReadonly()).append(OHDModelConstants.NEW_LINE);
		}
		if(getDescription() != null){
			buffer.append("Description = " + getDescription()).append(OHDModelConstants.NEW_LINE);
		}
		if(getLocationId() != null){
			buffer.append("Location Id = " + getLocationId()).append(OHDModelConstants.NEW_LINE);
		}
		if(getModel() != null){
			buffer.append("Model = " + getModel()).append(OHDModelConstants.NEW_LINE);
		}
		if(getValidPeriod() != null){
			buffer.append("Valid Period: ").append(OHDModelConstants.NEW_LINE);
			buffer.append(getValidPeriod().toString());
		}
		// getParameter creates the map when missing, so this test always passes and the Parameter
		// header is printed even for a group with no parameters.
		if(getParameter() != null){
			buffer.append("Parameter:").append(OHDModelConstants.NEW_LINE);
			
			for(ModelParameterType parameterType : getParameter().values()){
				buffer.append(parameterType.toString());
			}
		}
		// Only a header is printed for the ensemble; none of its contents are written.
		if(getEnsemble() != null){
			buffer.append("Ensemble:").append(OHDModelConstants.NEW_LINE);
		}
		
		return buffer.toString();
	}
	
	@Override
	public boolean equals(Object o){
		boolean result = false;
		if(o == this){
			result = true;
		}
		else if(o == null){
			result = false;
		}
		else if(!(this.getClass().equals(o.getClass()))){
			result = false;
		}
		else if(o instanceof ModelGroupOfParameters){
			ModelGroupOfParameters other = (ModelGroupOfParameters) o;

			// Parameter maps are compared with Map.equals, matching entries by key and by each
			// ModelParameterType's own equals; a never-touched map equals an empty one because the
			// getter creates it.
			result =
				testEqualsWithNull(this.getDescription(), other.getDescription()) &&
				testEqualsWithNull(this.getEnsemble(), other.getEnsemble()) &&
				testEqualsWithNull(this.getId(), other.getId()) &&
				testEqualsWithNull(this.getLocationId(), other.getLocationId()) &&
				testEqualsWithNull(this.getModel(), other.getModel()) &&
				testEqualsWithNull(this.getName(), other.getName()) &&
				testEqualsWithNull(this.getParameter(), other.getParameter()) &&
				testEqualsWithNull(this.getReadonly(), other.getReadonly());
			
			// With no valid period here, the other object must have none either.
			if(this.getValidPeriod() != null){
				// ValidPeriod.equals returns false for a null argument, so a period present on
				// only this side makes the groups unequal.
				result = result && this.getValidPeriod().equals(other.getValidPeriod());
			}
			else{
				result = result && other.getValidPeriod() == null;
			}
		}
		
		return result;
	}
	
	/**
	 * Two nulls count as equal and a single null as unequal; otherwise the result comes from the
	 * first object's equals.
	 */
	private static boolean testEqualsWithNull(Object o1, Object o2){
		return (o1 == null && o2 == null) || (o1 != null && o2 != null && o1.equals(o2));
	}
}
