/*
 * Runs an external command from an argument array, waits for it to exit, and turns a nonzero exit
 * code into an Exception carrying the captured output. invoke is synchronized and overwrites the
 * shared fields, so the getters report only the latest call and throw NullPointerException before
 * the first call.
 */
package ohd.hseb.ohdmodels;

import java.util.ArrayList;

public final class CommandAdapter {

	private final ArrayList<String> _execCommand = new ArrayList<String>();
	private ProcessBuilder _procBuilder;
	private Process _proc;
	private StreamHandler _output;
	private int _exitCode = 0;
	private StreamHandler _error;

	public void run(String[] argList) throws Exception {
		try {
			invoke(argList);
		} catch (Throwable e) {
			throw e;
		}
	}

	public String getCommandOutput() {
		return _output.getOutput();
	}

	public String getErrorOutput() {
		return _error.getOutput();
	}

	public synchronized void invoke(String[] argList) throws Exception {
		// each call runs its own command line
		_execCommand.clear();
		for (int i = 0; i < argList.length; ++i) {
			_execCommand.add(argList[i]);
		} 

		_procBuilder = new ProcessBuilder(_execCommand);
		// Standard error is merged into standard output, so the combined text is read through
		// _output.
		_procBuilder.redirectErrorStream(true);
		_proc = _procBuilder.start();
		
		_output = new StreamHandler(_proc.getInputStream(), this);
		_error = new StreamHandler(_proc.getErrorStream(), this);

		_output.run();

		_exitCode = _proc.waitFor();

		if (_exitCode != 0)
			throw new Exception(argList[0] + " terminated abnormally with "
					+ "error: " + getCommandOutput());

	}
}
