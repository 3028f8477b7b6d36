package ohd.hseb.ohdmodels;

import java.io.IOException;
import java.util.Map;

import ohd.hseb.util.Logger;

/**
 * Model state that can be round-tripped through a file by loadState and writeState. It carries a
 * nominal date-time, name, id and version, and is checked against a parameter set by
 * validateState.
 */
public interface IModelState {

    /**
     * Load the model state into bins
     * @param stateFileName  the name of the file where the state is located
     * @param logger Logger object to log information to
     * @throws java.io.IOException
     * @throws ModelException
     */
    public void loadState(String stateFileName, Logger logger) throws IOException, ModelException;

    /**
     * Write the model state from bins to a file
     * @param outputFileName the output file name
     * @param logger Logger
     * @throws Exception
     */
    public void writeState(String outputFileName, Logger logger) throws Exception;

    /**
     * Takes one location, while the getter below returns locations keyed by name.
     */
    public void setStateLocation(ModelState.StateLocation stateLocation);
    public Map<String, ModelState.StateLocation> getStateLocation();

    /**
     * Get the dateTime of the model state
     * @return the model state nominal datetime
     */
    public long getDateTime();

    /**
     * Get the Name of the model state
     * @return the model state Name
     */
    public String getName();

    /**
     * Get the Id of the model state
     * @return the model state Id
     */
    public String getId();

    /**
     * Set the dateTime of the model state
     * @param dateTime
     */
    public void setDateTime( long dateTime );

    /**
     * Set the Name of the model state
     * @param nameStr
     */
    public void setName( String nameStr );

    /**
     * Set the Id of the model state
     * @param idStr
     */
    public void setId( String idStr );

    /**
     * validate the state of the model
     * @param params parameters for the model
     * @throws ModelException
     */
    public void validateState( IModelParameters params )
            throws ModelException;

    /**
     * Set the version
     */
    public void setVersion(String newVersion);

    /**
     * Get the version
     */
    public String getVersion();

    /**
     * Set the logger
     */
    public void setLogger( Logger newLogger );

    /**
     * New values arrive as doubles, and a rejected name or value surfaces as ModelException.
     */
    void updateState(String variableName, double newValueAsDouble) throws ModelException;

    /**
     * Get the named state variable as a string
     */
    String getStateAsString(String variableName);

}
