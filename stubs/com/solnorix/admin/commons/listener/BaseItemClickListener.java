/* Stand-in for the host's BaseItemClickListener (not available here): the same listener as OnSingleItemClickListener. */
package com.solnorix.admin.commons.listener;

import android.view.View;
import android.widget.AdapterView;

public abstract class BaseItemClickListener extends OnSingleItemClickListener {

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);

    @Override
    public final void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(parent, view, position, id);
    }
}
