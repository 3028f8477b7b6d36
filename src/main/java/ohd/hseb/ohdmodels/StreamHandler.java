/*
 * Reads an input stream to its end and keeps all of its text in memory; getOutput returns the full
 * text only once run has finished.
 */
package ohd.hseb.ohdmodels;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamHandler {

	// reads everything from str until empty and
	// stores it in output
	InputStream inStream;
	String output;
	Object obj;

	StreamHandler(InputStream str, Object obj)  {
		inStream = str;
		output = "";
		this.obj = obj;
	}
     
	
	public void run() throws IOException {
		InputStreamReader isrdr = new InputStreamReader(inStream);
		BufferedReader brdr = new BufferedReader(isrdr);

		try {
			String line = "";
			while( (line = brdr.readLine()) != null ) {
				// Every line gets a "\n" in place of its original terminator, so "a\r\nb" becomes
				// "a\nb\n".
				output = output + line + "\n";
			}
		} catch(IOException ioE) {
			throw ioE;

		} finally {
			brdr.close();
			isrdr.close();
		}
	}
	public String getOutput() {
		return output;
	}
}
