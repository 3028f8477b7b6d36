/*
 * Holds Tatum model state and writes it to a text file.
 */
package ohd.hseb.ohdmodels.tatum;

import java.io.BufferedWriter;
import java.io.FileWriter;

import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.utils.StringIntegerComparator;
import ohd.hseb.util.Logger;

public class TatumModelState extends ModelState{
	
	public TatumModelState(){
		//do nothing
	}
	
	public TatumModelState(int stateTimeStartIndex){
		super(stateTimeStartIndex);
	}

	@Override
	public void writeState(String tatumModelStateFile, Logger logger) throws Exception {
		BufferedWriter output = new BufferedWriter(new FileWriter(tatumModelStateFile));
		try {
			// States are sorted with StringIntegerComparator(false) and written as one string; the
			// map is cleared only after the file closes without error, so a failed write leaves
			// the states in place.
			String sortedModelStates = getStringsFromState(new StringIntegerComparator(false), getStateMap());
			output.write(sortedModelStates);
		}
		finally {
			output.close();
		}															
		getStateMap().clear();
		logger.log
		(3, "Output the state to the file: " + tatumModelStateFile);												
	}
}
