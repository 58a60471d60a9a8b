/* Stand-in for the host's OnSingleClickListener (not available here): the same listener as SafeClickListener. */
package com.solnorix.admin.commons.listener;

public abstract class OnSingleClickListener extends SafeClickListener {
}
