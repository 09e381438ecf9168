/*
 * One ListView and one ExpandableListView, reached through two getters.
 */
package com.bralario.activity.view;

import android.widget.ExpandableListView;
import android.widget.ListView;

public interface ListAndExpandableProvider {

    ListView getListView();

    ExpandableListView getExpandableListView();
}
