package ohd.hseb.ohdmodels;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.util.Logger;

/**
 * Contract for a model driver: it holds the state, the current parameters and, when parameter
 * carryover is enabled, the parameters from before mods or carryover. It also holds the input and
 * mod time series and the run times. LegacyModelAdapter reads the initial state, computation
 * start, computation end and observed-to-forecast switch times from this interface. It compares
 * the initial state and computation end times directly with measurement times that are passed to
 * java.util.Date, so those times must be on the same millisecond scale. needCarryoverTransfer
 * decides whether the legacy arguments point to a saved parameter file and whether that file is
 * written. The work and output directories may differ, so callers must not assume outputs land in
 * the work directory.
 */
public interface IModelDriver {

    /**
     * Gets the ModelState object
     * @return ModelState object
     */
    IModelState getState();

    /**
     * Get the ModelParameters Object
     * @return ModelParameters object
     */
    IModelParameters getParameters();

    /**
     * Gets the ModelParameters object for the original model run preceding any adjustments from mods or carryover.
     * The object is normally only present when parameter carryover is enabled for the model run.
     * @return ModelParameters object
     */
    IModelParameters getPreviousParameters();

    /**
     * Get the model driver input time series
     * @return The model driver time series list
     */
    List<RegularTimeSeries> getTsList();

    /**
     * This method is used to determine if we always allow the model
     * driver to run with missing data or if the model driver can only
     * run with missing data the first time it is called (presumably prior
     * to missing data conditions being present).
     * @return
     */

    boolean getAreMissingValuesAlwaysAllowed();

    /**
     * Gets the ModelRunInfo object
     * @return ModelRunInfo object
     */
    ModelRunInfo getModelRunInfo();

    /**
     * Sets the info about model run
     * @param modelRunInfo
     */
    void setModelRunInfo(ModelRunInfo modelRunInfo);

    /**
     * Set the new model state
     * @param newState the new model state
     */
    void setModelState(IModelState newState);

    /**
     * Set the model concrete parameter implementation object.
     * @param params the model parameter object
     */
    void setModelParameters(IModelParameters params);

    /**
     * Set model parameters that were used prior to any parameter adjustment or carryover. This is normally only needed
     * when parameter carryover is enabled for the model.
     * @param prevParams the previous model parameter object (before any changes due to carryover or mods)
     */
    void setPreviousParameters(IModelParameters prevParams);

    /**
     * Set the input time series data
     * @param inputModelTs the list of time series objects
     */
    void setTsList(List<RegularTimeSeries> inputModelTs);

    /**
     * This where the model runs
     */
    void execute(Map<String, RegularTimeSeries> outputTsMap) throws Exception;

    /**
     * Set the logger
     * @param logger
     */
    public void setLogger(Logger logger);

    /**
     * Get the logger
     * @return
     */
    public Logger getLogger();

    /**
     * Set the working directory where should be ran.
     * @param workDir
     */
    void setWorkDir(String workDir);

    /**
     * This set the the location where the outputs goes. In some
     * cases this might be different from the workDir
     * @param outputDir output directory
     */
    void setOutputDir(String outputDir);

    /**
     * Set the model properties
     * @param modelProps
     */
    void setModelProperties(Properties modelProps);

    /**
     * Get the initial model state time
     * @return the initial model state time
     */
    long getInitialStateTime();

    /**
     * Get the computation start time
     * @return computation start time
     */
    long getComputationStartTime();

    /**
     * Get the computation end time
     * @return computation end time
     */
    long getComputationEndTime();

    /**
     * Get the switch from observed to forecast data time
     * @return the switch from observation to forecastime
     */
    long getSwitchFromObservedToForecastTime();

    /**
     * Find out if parameter carryover processing is done by the model and if so, carryover processing
     * steps should be taken around parameter tracking in the interactive portion of the ModifiableModelAdapter.
     */
    public boolean needCarryoverTransfer();

    /** Indicate whether to perform carryover processing. If carryover processing occurs, some additional
     *   parameter processing tasks should be taken.
     */
    public void setNeedCarryoverTransfer( boolean needCarryoverTransfer );

    /**
     * Get the input mods time series
     * @return the input MODS series
     */
    public List<RegularTimeSeries> getInputModsList();

    /**
     * Set the input mods timeseries
     * @param modTs
     */
    public void setInputModsList( List<RegularTimeSeries> modTs );

    /**
     * Returns Map of outputMods timeseries for cases where binary time series are used when
     * mods and time series are used.
     * @return the Map of mods time series
     */
    public Map<String, RegularTimeSeries> getOutputModsMap();

    /**
     * Sets the map of mods time series
     * @param outputModsMap
     */
    public void setOutputModsMap( Map<String, RegularTimeSeries> outputModsMap );

}
