package main;

import java.io.OutputStream;

/**
 * Base of the converters: holds the lines to convert, the stream that receives the result and the
 * options the subclass reads in convert().
 */
public abstract class Converter {

	protected String[] inStr;
	protected OutputStream outStream;
	protected boolean bHorizontal;
	protected String cabecera;
	protected boolean showMessages;
	protected boolean closeStreamsWhenComplete;

	public Converter(String[] inStr, OutputStream outStream, boolean bHorizontal, String cabecera, boolean showMessages, boolean closeStreamsWhenComplete) {
		this.inStr = inStr;
		this.outStream = outStream;
		this.bHorizontal = bHorizontal;
		this.cabecera = cabecera;
		this.showMessages = showMessages;
		this.closeStreamsWhenComplete = closeStreamsWhenComplete;
	}

	public abstract void convert() throws Exception;
}
