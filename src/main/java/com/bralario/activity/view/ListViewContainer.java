/*
 * One ListView; AreaCityFragment returns its bound list here.
 */
package com.bralario.activity.view;

import android.widget.ListView;

public interface ListViewContainer {

    ListView getListView();
}
