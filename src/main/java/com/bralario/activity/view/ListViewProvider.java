/*
 * A ListView together with an ExpandableListView, one getter each.
 */
package com.bralario.activity.view;

import android.widget.ExpandableListView;
import android.widget.ListView;

public interface ListViewProvider {

    ListView getListView();

    ExpandableListView getExpandableListView();
}
