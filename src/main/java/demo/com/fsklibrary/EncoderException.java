package demo.com.fsklibrary;

/**
 * An exception indicating that something went wrong during encoding.
 * 
 */
public class EncoderException extends Exception {

	/**
	 * Constructs an instance with the specified detailed message.
	 */
	public EncoderException(String detailMessage) {
		super(detailMessage);
	}

}

// class EncoderException end
