package ohd.hseb.ohdfewsadapter.model.ssarresv;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/** Tests the success of SSARRESV Adapter.
 * "DWRI1" - is an example of a typical run where no pra file is involved.
 * "DWRI1_0508" - has sshp_misc inputs - the model is run in a mode where no
 *                pra file is involved.
 * "KERM8" - is a typical run where pra file is involved.                
 */
public class SsarresvSuccessTest extends FewsTestCase
{

	@Override
	public void setUp()
	{
		// Same values as SsarresvFailureTest, apart from the capitalised model name.
		super.setUp("Ssarresv", 
				    "Modules/ssarresv/", 
				    0.08f, 
				    0.08f, 
				    "run_info.xml", 
				    "ssarresv.properties");
	}
	
	public void testSsarresvForDwri1WithRunFile(){
		// Per the class comment, dwri1 runs without a pra file.
		runModelCompletionTest("dwri1");
	}
	
	public void testSsarresvForDwri1_0508WithRunFile(){
		runModelCompletionTest("dwri1_0508");
	}
	
	public void testSsarresvForKerm8WithRunFile(){
		// Per the class comment, kerm8 is the case that involves a pra file.
		runModelCompletionTest("kerm8");
	}
	
	public void testSsarresvForQbyq2WithRunFile(){
		runModelCompletionTest("qbyq2");
	}
	
	public void testSsarresvForQbyq2_0508WithRunFile(){
		runModelCompletionTest("qbyq2_0508");
	}

    public void testSsarresvForDwri1_0508_cox_change_units(){
    	//alters the sshp_misc input file using different units then specified in the 
    	//ssarresv_operating_options.txt, to make sure units are being interpreted correctly 
		runModelCompletionTest("dwri1_0508_cox_change_units");
	}
    
    public void testSsarresvForQbyq2_0508_cox_not_affected(){
    	//alters the sshp_misc input file using different units then specified in the 
    	//ssarresv_operating_options.txt, in a way that does not affect the sshp_misc records, 
    	//just in case the unit designator is unhandled
		runModelCompletionTest("qbyq2_0508_cox_not_affected");
	}
    
    public void testSsarresvForQbyq2_0508_cox_change_units(){
    	//alters the sshp_misc input file using different units then specified in the 
    	//ssarresv_operating_options.txt, to make sure units are being interpreted correctly  
		runModelCompletionTest("qbyq2_0508_cox_change_units");
	}
    
    
    public void testSsarresvStopRestartRunForDWRI1()
    {
    	String startTimeString = "2007-10-23";
    	String startTimeOffsetString = "12:00:00";
    	String stopInputFileName = "Stop_inputs.xml";
    	String restartInputFileName = "Restart_inputs.xml";
    	
    	// Unlike the SELWE stop/restart test, no mod file property is set.
    	runStopRestartCompletionTest("dwri1", startTimeString, startTimeOffsetString, stopInputFileName, restartInputFileName);
    	
    }
	

	    
}
