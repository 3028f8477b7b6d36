/*
 * Writes primitive values to a wrapped stream, optionally reversing their byte order. One
 * constructor takes the reversal flag directly; the other sets it from the JVM's reported CPU byte
 * order, so a little-endian host gets reversed output. Each *Swap method serializes its value
 * big-endian into a scratch buffer, reverses it in place through reverseBytes when the flag is
 * set, then writes it. The flag can change between writes, and the inherited DataOutputStream
 * methods ignore it.
 */
package ohd.hseb.util.io;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EndianConvertingOutputStream extends DataOutputStream {

	private static final long serialVersionUID = 1L;
	public static final String CLASSNAME = "HBinaryInputStream";
	/**
	 * When true, every *Swap method emits the reverse of DataOutputStream's big-endian layout; it
	 * defaults to false.
	 */
	boolean _reversebytesflag = false;

	
	public EndianConvertingOutputStream( OutputStream stream ) {
		super( stream );
	
		
		// If not byte swap flag was given then we will look @ the system
		// to figure it out.
		String sysendian = System.getProperty("sun.cpu.endian" );
		
		// A missing or empty property leaves the flag false, so output stays big-endian.
		if ( sysendian == null || sysendian.length() == 0) {
			
		}
		else if ( sysendian.equalsIgnoreCase("little")) {
			// Could be either windows, dec or le linux.
			_reversebytesflag = true;
		}
	} // constructor
	
	public EndianConvertingOutputStream( OutputStream stream, boolean swapBytes ) {
		super( stream );
		_reversebytesflag = swapBytes; 
	} // constructor		
    
	  
	/**
	 * Returns the bytes flipped. Does it inplace.
	 */
	public byte[] reverseBytes(byte[] bytes) {
		// Indices move inward until they meet; an odd-length middle byte stays put, and arrays of
		// length zero or one come back unchanged.
		int i = 0;
		int j = bytes.length - 1;
		byte temp;

		while (i < j) { // swap them
			temp = bytes[i];
			bytes[i] = bytes[j];
			bytes[j] = temp;
			j--;
			i++;
		}
		return bytes;
	}
	
	public void writeFloatSwap( float flt ) throws IOException {		
		// For writeIntSwap(1) the buffer holds 00 00 00 01; with the flag set, 01 00 00 00 is
		// written.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(4);			
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeFloat(flt);			
		byte[] bytes = baos.toByteArray( );			
		if ( _reversebytesflag ) {				
			bytes = reverseBytes( bytes );
		}
		write( bytes);				
	 }

	public void writeDoubleSwap( double dbl) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(8);			
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeDouble(dbl);			
		byte[] bytes = baos.toByteArray( );			
		if ( _reversebytesflag ) {				
			bytes = reverseBytes( bytes );
		}
		write( bytes);				
	}
	
	public void writeIntSwap( int number) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(4);			
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeInt( number );			
		byte[] bytes = baos.toByteArray( );			
		if ( _reversebytesflag ) {				
			bytes = reverseBytes( bytes );
		}
		write( bytes);				
	}

	public void writeLongSwap( long number) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(8);			
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeLong( number );			
		byte[] bytes = baos.toByteArray( );			
		if ( _reversebytesflag ) {				
			bytes = reverseBytes( bytes );
		}
		write( bytes);				
		
	}
	
	public void writeShortSwap(short number) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(2);		
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeShort( number );			
		byte[] bytes = baos.toByteArray( );			
		if ( _reversebytesflag ) {				
			bytes = reverseBytes( bytes );
		}
		write( bytes);				
		
	}	
	
	/**
	 * Same effect as setReverseBytesFlag.
	 */
	public void setEndianFlag( boolean reverseBytes ) {
		setReverseBytesFlag( reverseBytes );
	}

	
	public void setReverseBytesFlag( boolean reverseBytes ) {
		_reversebytesflag = reverseBytes;
	}
	
	public boolean getEndianFlag( ) {
		return getReverseBytesFlag();
	}
	
	public boolean getReverseBytesFlag(  ) {
		return _reversebytesflag;
	}

} // end EndianConvertingOutputStream
