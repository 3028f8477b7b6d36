/*
 * A Snow17 model exception that can be created empty, with a message, or wrapping another
 * exception.
 */
package ohd.hseb.ohdmodels.snow17;

import ohd.hseb.ohdmodels.ModelException;

/*
*Custom exception for the Snow17 model.
**/
final class Snow17Exception extends ModelException
{
	private static final long serialVersionUID = 42L;
	
	public Snow17Exception(){
		
	}
	
	public Snow17Exception(Exception e)
	{
		super(e);
	}
	
	public Snow17Exception(String errorDescription)
	{
		super(errorDescription);
	}
}
