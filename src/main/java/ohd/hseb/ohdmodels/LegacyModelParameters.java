package ohd.hseb.ohdmodels;

import java.io.IOException;

/**
 * This class is a simple wrapper to the Hashtable held in ModelParameters. The purpose of this class, rather
 * than putting the getOptFile() method in ModelParameters is two-fold:
 *   1) To encapsulate everything to do with legacy model parameter files
 *   2) To handle the Exceptions thrown in a single place
 * 
 * The optFile is simply stored as a String and is returned when requested.
 */
public class LegacyModelParameters extends ModelParameters{

	//CONSTRUCTORS: Everything will just work with the super() constructors
	//              So nothing needs to be defined	

	//We effectively just make a wrapper to the getSD(OPERATION_CONTENTS) value.
	public String getOptFile() throws Exception{
		// A null result is treated as a missing tag and turned into an exception, so this method
		// never returns null.
		String optFile = getStringDataParameter("OPERATION_CONTENTS");
		if(optFile == null){
			throw new Exception("Error reading legacy parameters: No parameter with tag OPERATION_CONTENTS exists");
		}
		return optFile;
	}
	
	/**
	 * This overload ignores this object's own data and writes the driver's parameters and state
	 * through the converter. The casts require the driver to hold a ModelParameters and a
	 * ModelState, or a ClassCastException is thrown.
	 */
	public void getOptFile(ModelDriver driver, OptFileConverter converter) throws IOException {
		converter.writeParametersAndStatesToFile((ModelParameters) driver.getParameters(), (ModelState) driver.getState());
	}
}
