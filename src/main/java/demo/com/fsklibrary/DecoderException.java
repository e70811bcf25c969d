/*
 * Checked exception that carries only a detail message and no cause.
 */
package demo.com.fsklibrary;

public class DecoderException extends Exception {

	public DecoderException(String detailMessage) {
		super(detailMessage);
	}

}

// class DecoderException end
