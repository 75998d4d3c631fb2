/*
 * Keeps one static list of AuthListener objects and calls each of them, in the order they were
 * added, when a login succeeds or fails.
 */
package eu.alritra.baktiv.helper.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners how a Facebook login ended.
 */
public class SessionEvents {

	/**
	 * Copy-on-write, so a listener added or cleared during a dispatch does not disturb the loop,
	 * which walks a snapshot.
	 */
	private static final List<AuthListener> authListeners = new CopyOnWriteArrayList<AuthListener>();

	private SessionEvents() {
	}

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void clearAll() {
		authListeners.clear();
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	public interface AuthListener {

		void onAuthSucceed();

		void onAuthFail(String error);
	}
}
