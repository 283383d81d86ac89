/*
 * Checked exception a viewer may declare when one of its transform groups cannot be handed out;
 * each constructor only passes its message and cause to Exception.
 */
package ch.obtarel.j3d.framework;

public class TransformNotAllowedException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransformNotAllowedException() {
		super();
	}

	public TransformNotAllowedException(String message) {
		super(message);
	}

	public TransformNotAllowedException(Throwable cause) {
		super(cause);
	}

	public TransformNotAllowedException(String message, Throwable cause) {
		super(message, cause);
	}

}
