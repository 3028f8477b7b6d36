package ohd.hseb.ohdmodels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import ohd.hseb.db.DbTimeHelper;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.util.Logger;

/**
 * This is the driver base class that all New CHPS (java) models must extend in order to be run. 
 * 
 */
public abstract class ModelDriver implements IModelDriver{
	
	//User needs to handle building the ModelParameters, ModelState (if needed), and TimeSeries
	//inputs based on what their own models needs
	
	//The ModelDriver should handle the following function calls:
	//   execute()  -- runs the actual model
	
	protected IModelState       _state;
	
	protected IModelParameters _parameters;

	/**
	 * Holds the parameters from the previous run. It is set separately from _parameters through
	 * setPreviousParameters.
	 */
	protected IModelParameters _savedParameters; //This is a pointer to the last saved parameter
	
	protected OptFileConverter _converter;

	protected ModelRunInfo     _modelRunInfo;
	
	protected List<RegularTimeSeries>    _tsList;   //A list of all the time-series inputs to be used.
	
	protected RegularTimeSeries          _drivingTs = null;  //This needs to get set by the implementing driver.
	
	protected Logger           _logger;
	
	private List<RegularTimeSeries>   _listInputsModsTs;
	private Map<String,RegularTimeSeries> _mapOutputsModsTs;
	/*
	 * Indicates whether the model needs carry over transfer.
	 */
	private boolean _needCarryoverTransfer=false;
	
	
	/*
	 * Whether forcings should always be permitted to have missing values.
	 * The default is false.
	 */
	public boolean _areMissingValuesAlwaysAllowed = false;

	private String       _workDir;
	
	private String       _outputDir;
	
	private Properties _modelProperties;
	
	/**
	 * Vanilla construction
	 */
	public ModelDriver(){
		//Define lists
		_tsList             = new ArrayList<RegularTimeSeries>();
		_listInputsModsTs   = new ArrayList<RegularTimeSeries>();
		_mapOutputsModsTs   = new TreeMap<String, RegularTimeSeries>();
		_modelRunInfo       = new ModelRunInfo(_logger);
	}
	
	/**
	 * This simply returns the ModelRunInfo 
	 * @return the ModelRunInfo object this model driver is using as part of its execution
	 */
	public ModelRunInfo getModelRunInfo(){
		return _modelRunInfo;
	}
	
	/**
	 * If needed this can be set for the model driver
	 * @param modelRunInfo
	 */
	public void setModelRunInfo(ModelRunInfo modelRunInfo){
		_modelRunInfo = modelRunInfo;
	}
	
	@Override
	public IModelState getState(){
		return _state;
	}
	
	@Override
	public IModelParameters getParameters(){
		return _parameters;
	}
	
	/**
	 * getPreviousParameters
	 * @return _savedParameters
	 */
	@Override
	public IModelParameters getPreviousParameters(){
		return _savedParameters;
	}

	
	@Override
	public List<RegularTimeSeries> getTsList() {
		return _tsList;
	}

	/**
	 * getInputsModsList
	 * @return RegularTimeSeries List of Modifiers
	 */	
	public List<RegularTimeSeries> getInputModsList(){
		return _listInputsModsTs;
	}

	/**
	 * getInputModsListNew
	 * @return ModValues List of Modifiers
	 */	
	public List<ModValues> getInputModsListNew(){
		    // Builds a new list on every call, with one ModValues per input mod series in the same
		    // order.
		    ModValues mvt;
			List<ModValues> listInputsModsTsNew = new ArrayList<ModValues>();
			for (RegularTimeSeries rts: _listInputsModsTs)
			{
				mvt = new ModValues(rts);
				listInputsModsTsNew.add(mvt);
			}
			return listInputsModsTsNew;
	
	}

	/**
	 * getOutputsModsMap
	 * @return String (timeSeriesType) and RegularTimeSeries as key value pair
	 */		
	public Map<String,RegularTimeSeries> getOutputModsMap(){
		return _mapOutputsModsTs;
	}	
	
	public boolean getAreMissingValuesAlwaysAllowed() {
		return _areMissingValuesAlwaysAllowed;
	}

	@Override
	public void setModelState(IModelState state){
		_state = state;
	}
	
	@Override
	public void setModelParameters(IModelParameters parameters){
		_parameters = parameters;
	}
	
	/**
	 * setPreviousParameters
	 * @param previousParameters
	 */
	@Override
	public void setPreviousParameters(IModelParameters previousParameters){
		_savedParameters = previousParameters;
	}
	
	
	@Override
	public void setTsList(List<RegularTimeSeries> allTs) {
		_tsList = allTs;
	}

	public void setAreMissingValuesAlwaysAllowed(boolean areMissingValuesAlwaysAllowed){
		_areMissingValuesAlwaysAllowed = areMissingValuesAlwaysAllowed;
	}

	/**
	 * This abstract method is where the implemented driver will handle
	 * the calls to the model.
	 * 
	 * @param outputTsMap map of time series objects
	 */
	public abstract void execute(Map<String,RegularTimeSeries> outputTsMap)throws Exception;	
	
	public void setLogger(Logger logger){
		_logger = logger;
	}
	
	public Logger getLogger(){
		return _logger;
	}

	public int getDrivingTsInterval(){
		// _drivingTs must be set by the implementing driver first, or this throws a
		// NullPointerException.
		return _drivingTs.getIntervalInHours();
	}

	public long getDrivingTsIntervalInMillis(){
		return _drivingTs.getIntervalInMillis();
	}

	public RegularTimeSeries getDrivingRTS(){
		return _drivingTs;
	}

	public void setDrivingRTS(RegularTimeSeries drivingRTS){
		_drivingTs = drivingRTS;
	}

	public void setInputModsList(List<RegularTimeSeries> inputModsList){
		_listInputsModsTs = inputModsList;
	}
	
	public void setOutputModsMap(Map<String,RegularTimeSeries> outputModsMap){
		_mapOutputsModsTs = outputModsMap;
	}

	public long getInitialStateTime(){
		//getRunStartLong is called off of ModelRunInfo
		return getModelRunInfo().getRunStartTimeLong();
	}
	
	/**
	 * Computation starts one driving interval after the initial state time. For example, a run
	 * start of 00:00 with a 6-hour driving series gives 06:00, which is run start plus 21,600,000
	 * ms.
	 */
	public long getComputationStartTime(){
		//getRunStartLong() + DrivingTs Interval in millis
		return _modelRunInfo.getRunStartTimeLong() + getDrivingTsIntervalInMillis();
	}
	
	public long getComputationEndTime(){
		return _modelRunInfo.getRunEndTimeLong();
	}
	
	/**
	 * Returns the time of the switch from observed to forecast: the last observation time from the
	 * run file, or time0 if no last observation time is set.
	 * @return
	 */
	public long getSwitchFromObservedToForecastTime(){
		// A last observation time of 0 is read as "not set", and time0 is used instead.
		long lastObservationTime = 0;
		
		lastObservationTime = _modelRunInfo.getRunLastObservationTimeLong();
		//If the last observation time is not set, time0 is used instead
		if(lastObservationTime == 0){
		  lastObservationTime = _modelRunInfo.getTime0Long();
		  String time0Mdy = DateTime.getDateTimeStringFromLong(lastObservationTime, _modelRunInfo.getTimeZone());
		  _logger.log(3,"Time0 Date Time from run file ["+time0Mdy+"]is used");  //Defaults to time0Long
		}else{
	      String lastobsmdy = DateTime.getDateTimeStringFromLong(lastObservationTime, _modelRunInfo.getTimeZone());
		  _logger.log(3,"Last Observation Date Time from run file ["+lastobsmdy+"]is used");  //set to last observation time from runfile
		}
		return lastObservationTime;
	}

	/**
	 * This just defines where we work in the file system from
	 * @param workDir
	 */
	public void setWorkDir(String workDir){
		_workDir = workDir;
	}
	
	protected String getWorkDir(){
		return _workDir;
	}
	
	public void setOutputDir(String outputDir){
		_outputDir = outputDir;
	}
	
	protected String getOutputDir(){
		return _outputDir;
	}
	
	/**
	 * Allows flexibility to set user defined model properties
	 * @param modelProperties
	 */
	public void setModelProperties(Properties modelProperties){
		_modelProperties = modelProperties;
	}
	
	/**
	 * Gets the model properties for the user in protected land
	 * @return
	 */
	protected Properties getModelProperties(){
		return _modelProperties;
	}
	
	/**
	 * This method is called before the driver callout to checks time-series syncness with driving ts
	 */
	protected void runDriverValidation() throws Exception {
		// The driving series is checked first because every later step measures against it.
		if (_drivingTs == null)
		{
	    	 String msg = "Cannot run ModelDriver.runDriverValidation(), because _drivingTs is null.";
	    	 _logger.log(0, msg);
	    	throw new Exception(msg);
		}

		_modelRunInfo.validateModelRunInfo();

		// A state time that differs from the run start is only logged at level 2 and does not stop
		// the run. _state must be non-null here.
		if(_state.getDateTime() != getInitialStateTime()){
			String errMsg = "Initial state time from state meta file [" +
			            DbTimeHelper.getDateTimeStringFromLongTime(_state.getDateTime()) + " GMT] and from run info file [" +
			            DbTimeHelper.getDateTimeStringFromLongTime(getInitialStateTime()) + " GMT] are not equal";
			_logger.log(2, errMsg);
		}
		
		//Check to see that each rts has enough data, from driver before passing off to implementer
		_drivingTs.trimTimeSeriesAtStartWithCheck(getComputationStartTime());
		_drivingTs.trimTimeSeriesAtEndWithCheck(getComputationEndTime());
		for(RegularTimeSeries rts : _tsList){
				// Other inputs must cover the wider window that starts at the initial state time,
				// and each must be in sync with the trimmed driving series.
				rts.checkHasEnoughData(getInitialStateTime(), getComputationEndTime());
				_logger.log(4, "Input time series "+rts.getTimeSeriesType()+" has enough data.");
			    rts.checkSyncness(_drivingTs);
			    _logger.log(4, "Input time series "+rts.getTimeSeriesType()+" is in sync with "+_drivingTs.getTimeSeriesType());
		}
		   //make sure all the time series modifiers are in sync with the driving ts
		   if (getInputModsList().size()>0)
			{
			   // The mod list must be non-null here. setInputModsList can replace it with any
			   // list.
			   for(RegularTimeSeries rts : getInputModsList())
			   {
				    rts.checkSyncness(_drivingTs);
			        _logger.log(4, "Input MOD time series "+rts.getTimeSeriesType()+" is in sync with "+_drivingTs.getTimeSeriesType());
			   }
			}

		_logger.log(3, "ModelDriver validation has passed");
	}
	

	/**
	 * This method is meant to be overridden -- Only non-java models need this since it only makes sense for
	 * wrapping a tslist and mapping that to a string with mods embedded in the string
	 * @param tslist
	 * @return
	 * @throws Exception
	 */
	public String getModsStringFromTS(List<RegularTimeSeries> tslist) throws Exception{
		// The default returns this text instead of throwing, so a driver that does not override it
		// hands this message on as its mods string.
		return "This method should be overriden by non java models";
	}
	
	/**
	 * This method is meant to be overridden -- Only non-java models need this since it only makes sense for
	 * wrapping a list of mod values and mapping that to a string with mods embedded in the string
	 * @param modVals
	 * @return
	 * @throws Exception
	 */
	public String getModsStringFromModValues(List<ModValues> modVals) throws Exception{
		return "This method should be overriden by non java models";
	}

	/**
	 * getter flag of need for carryover/rolling variable file transfer.
	 * @return
	 */
	public boolean needCarryoverTransfer() {
		// Defaults to false until setNeedCarryoverTransfer is called.
		return _needCarryoverTransfer;
	}
	
	
	/**
	 * setter flag of need for carryover/rolling variable file transfer.
	 */
	public void setNeedCarryoverTransfer(boolean value) {
		_needCarryoverTransfer = value;
	}
	
}
