package jex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The context of the current thread. Ending it releases what was added to its resource manager.
 */
public class JexContext {
	/**
	 * Each thread sees only its own context, and it stays set on that thread until end() is called
	 * on it.
	 */
	private static final ThreadLocal<JexContext> CONTEXT = new ThreadLocal<JexContext>();

	private ResourceManager _resourceManager = new ResourceManager();

	/**
	 * @param create whether to make a context when the thread has none
	 * @return the context of the thread, or null
	 */
	public static JexContext getContext(boolean create) {
		if (CONTEXT.get() == null && create) {
			CONTEXT.set(new JexContext());
		}
		return CONTEXT.get();
	}

	/**
	 * @return the context of the thread, made when it has none
	 */
	public static JexContext getContext() {
		return getContext(true);
	}

	public static boolean hasContext() {
		return CONTEXT.get() != null;
	}

	public ResourceManager getResourceManager() {
		return _resourceManager;
	}

	/**
	 * Ends the context of this thread and releases its resources.
	 */
	public void end() {
		// Clears the thread's slot only when it still holds this object, so ending an older or
		// foreign context leaves the current one in place.
		if (CONTEXT.get() == this) CONTEXT.remove();
		_resourceManager.release();
	}

	/**
	 * Resources released when the context ends: what can be closed is closed, files and folders
	 * are deleted.
	 */
	public static class ResourceManager {
		private List<Object> _list = new ArrayList<Object>();

		public synchronized void addExtResource(Object resource) {
			_list.add(resource);
		}

		synchronized void release() {
			// Resources are released in reverse order of adding, so one added later, such as a
			// stream on a file, is closed before the file is deleted.
			for (int i = _list.size() - 1; i >= 0; i--) {
				try {
					Object o = _list.get(i);
					if (o instanceof AutoCloseable) ((AutoCloseable) o).close();
					if (o instanceof File) delete((File) o);
				} catch (Exception ignored) {
					// a resource that fails to release does not stop the others
				}
			}
			// Cleared so that a second release does nothing.
			_list.clear();
		}

		/**
		 * Deletes depth first, since a folder with content is not deleted; a failed delete is
		 * ignored.
		 */
		private static void delete(File file) {
			File[] children = file.listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				delete(children[i]);
			}
			file.delete();
		}
	}
}
