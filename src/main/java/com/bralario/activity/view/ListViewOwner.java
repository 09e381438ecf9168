package com.bralario.activity.view;

import android.widget.ListView;

/**
 * One ListView; AreaFragment answers with its bound list.
 */
public interface ListViewOwner {

    ListView getListView();
}
