/* Stand-in for the host's DebouncedItemClickListener (not available here): its callers use it as a text watcher. */
package com.solnorix.admin.commons.listener;

import com.solnorix.admin.commons.text.SimpleTextWatcher;

public abstract class DebouncedItemClickListener extends SimpleTextWatcher {
}
