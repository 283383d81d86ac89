/*
 * Checked exception thrown when a viewer is looked up by an id with none registered; each
 * constructor only passes its message and cause to Exception.
 */
package ch.obtarel.j3d.framework;

public class ViewerNotRegisteredException extends Exception {

	private static final long serialVersionUID = 1L;

	public ViewerNotRegisteredException() {
		super();
	}

	public ViewerNotRegisteredException(String message) {
		super(message);
	}

	public ViewerNotRegisteredException(Throwable cause) {
		super(cause);
	}

	public ViewerNotRegisteredException(String message, Throwable cause) {
		super(message, cause);
	}

}
