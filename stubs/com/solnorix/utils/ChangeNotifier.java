/* Stand-in for the host's ChangeNotifier (not available here): one load callback told of each change. */
package com.solnorix.utils;

public class ChangeNotifier<T> {
    private ChangeListener<T> loadCallback;

    public void setLoadCallback(ChangeListener<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    protected void notifyChanged(T data) {
        if (loadCallback != null) {
            loadCallback.onChange(data);
        }
    }

    public interface ChangeListener<T> {
        void onChange(T data);
    }
}
