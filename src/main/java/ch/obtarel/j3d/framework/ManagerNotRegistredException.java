/*
 * Checked exception thrown when a branch manager is looked up by an id with none registered; each
 * constructor only passes its message and cause to Exception.
 */
package ch.obtarel.j3d.framework;

public class ManagerNotRegistredException extends Exception {

	private static final long serialVersionUID = 1L;

	public ManagerNotRegistredException() {
		super();
	}

	public ManagerNotRegistredException(String message) {
		super(message);
	}

	public ManagerNotRegistredException(Throwable cause) {
		super(cause);
	}

	public ManagerNotRegistredException(String message, Throwable cause) {
		super(message, cause);
	}

}
